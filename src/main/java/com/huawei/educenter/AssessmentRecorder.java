package com.huawei.educenter;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Base64;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.aienglish.net.request.AnswerSpokenTestQuestionRequest;
import com.huawei.educenter.service.aienglish.net.response.AnswerSpokenTestQuestionResponse;
import com.huawei.educenter.service.aienglish.net.response.EndSpokenTestResponse;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Generic audio recording and collection class.
 */
public class AssessmentRecorder implements IntReceiver {
    private static final String TAG = "AssessmentRecorder";

    /**
     * Return codes that handleErrorCode turns into status 4 (abort codes) or 5 (retry codes). Any
     * other code becomes the generic status 2.
     */
    protected final List<Integer> abortCodes = new ArrayList<>();
    protected final List<Integer> retryCodes = new ArrayList<>();

    // The thread responsible for reading data
    private Thread recordingThread;

    // Working sign
    protected volatile boolean recording;
    protected AudioRecord audioRecord;

    // Caches segmented data after receiving it.
    private final HashMap<Integer, byte[]> audioSlices = new HashMap<>();

    protected String audioId;
    protected String questionId;
    private String sessionId;

    // Sample rate. The default value is 16000. (16,000 data records are collected per second.)
    protected int sampleRate = 16000;

    // Recording start time
    protected long recordStartTime = 0L;

    /**
     * Bytes left over from the previous resample call. They are put in front of the next buffer so
     * that no sample is lost between slices.
     */
    private byte[] pendingBytes = new byte[0];

    /**
     * Index of the newest cached slice, starting at -1 so the first slice gets order 0. After
     * recording it is advanced once more to number the final placeholder request.
     */
    private int sliceIndex = -1;
    /**
     * Stays -1 while recording. When reading ends it becomes the slice count, which is the order
     * right after the last real slice.
     */
    private int lastOrder = -1;

    /**
     * Last code passed to dispatchResult. handleResponse reads it so the final request is retried
     * at most once.
     */
    private int status = 0;

    /**
     * Held weakly so the recorder does not keep the callback alive. If the callback has been
     * collected, the result is only logged.
     */
    private final WeakReference<AssessmentCallback> callbackRef;

    /**
     * Constructor method.
     *
     * @param callback callback
     */
    public AssessmentRecorder(AssessmentCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
        initAbortCodes();
        initRetryCodes();
    }

    private void initAbortCodes() {
        this.abortCodes.add(-3017);
        this.abortCodes.add(-3019);
    }

    private void initRetryCodes() {
        this.retryCodes.add(-7001);
        this.retryCodes.add(-7002);
        this.retryCodes.add(-7004);
        this.retryCodes.add(-4004);
        this.retryCodes.add(-4005);
    }

    /**
     * Notify the encoding result to the callback.
     */
    private void dispatchResult(int assessmentCode, Map<Integer, String> info) {
        // Code 0 with no info means the audio is used up: a final placeholder request is sent
        // instead of notifying. Code 3 resends that final request. Any other code, or a result
        // map, goes to the callback.
        this.status = assessmentCode;
        // The callback should be notified only when the data is received for the last time.
        if (status != 0 || info != null) {
            if (assessmentCode == 3) {
                // Network instability: resend the last request
                try {
                    // Short pause before the one retry of the final request.
                    Thread.sleep(100);
                } catch (InterruptedException exception) {
                    AppLogger.info2(TAG, "Last request, retry delay exception");
                }
                // sliceIndex is not advanced here, so the retry reuses the order of the failed
                // final request.
                sendAudioSlice(sliceIndex, sessionId, audioId, Base64.encodeToString("AAAAAAA=".getBytes(StandardCharsets.UTF_8),
                        Base64.NO_WRAP), questionId, true, AssessmentRecorder.this);
            } else {
                if (callbackRef != null && callbackRef.get() != null) {
                    AssessmentCallback callback = callbackRef.get();
                    if (callbackRef != null) {
                        callback.onDetailResult(assessmentCode, info);
                        return;
                    }
                }
                AppLogger.warn2(TAG, "callback lost");
            }
            return;
        }
        // Sends invalid data to the server to obtain the processing result of the last packet.
        sliceIndex += 1;
        AppLogger.verbose(TAG, "Last request " + sliceIndex);
        // The placeholder takes the order after the last slice, e.g. slices 0..4 give order 5. It
        // is flagged as last so the server replies with the word estimates.
        sendAudioSlice(sliceIndex, sessionId, audioId, Base64.encodeToString("AAAAAAA=".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), questionId, true, this);
    }

    private void handleErrorCode(int errCode) {
        int statusCode = 2;
        if (abortCodes.contains(errCode)) {
            statusCode = 4;
        } else if (retryCodes.contains(errCode)) {
            statusCode = 5;
        }
        dispatchResult(statusCode, null);
    }

    private int getStatus() {
        return status;
    }

    /**
     * Real recording logic
     */
    private void runRecording() {
        if (!recording) {
            return;
        }
        // Start using streaming recording.
        try {
            readAudioSlices();
        } catch (Exception ex) {
            AppLogger.debug2(TAG, "An exception occurs during recording: " + ex);
            // A reading failure reports status 1. The finally block still sets lastOrder so
            // waiting sends can finish.
            dispatchResult(1, null);
        } finally {
            // Slices are numbered from 0, so the size is the order after the last slice, e.g. 3
            // slices give lastOrder 3. accept compares against it to stop waiting.
            lastOrder = audioSlices.size();
            AppLogger.verbose(TAG, "read data slice finish, lastOrder = " + lastOrder);
        }
    }

    @Override
    public void accept(int order) {
        AppLogger.verbose(TAG, "onNext order = " + order + "  lastOrder = " + lastOrder + " autoSliceData = " + audioSlices.size());
        // All data has been sent and the returned result is used as the final result.
        if (order == lastOrder) {
            dispatchResult(0, null);
            return;
        }
        // Sending can get ahead of recording. Poll every 10 ms until the slice is cached or
        // recording has ended.
        if (!audioSlices.containsKey(order)) {
            AppLogger.verbose(TAG, "<<<Warn>>> onNext autoSliceData NO KEY= " + order + " now autoSliceData size : " + audioSlices.size());
            long time = System.currentTimeMillis();
            while (!audioSlices.containsKey(order)) {
                // lastOrder changes only when reading ends. This is the only way out of a wait for
                // a slice that will never arrive.
                if (order == lastOrder) {
                    AppLogger.verbose(TAG, "<<<Warn>>> onNext query finish when timeout or stop recording");
                    dispatchResult(0, null);
                    return;
                }
                try {
                    AppLogger.verbose(TAG, "<<<Warn>>> onNext WAIT ");
                    Thread.sleep(10);
                } catch (InterruptedException exception) {
                    AppLogger.info2(TAG, "query next slice data , sleep exception");
                }
            }
            time = System.currentTimeMillis() - time;
            AppLogger.verbose(TAG, "<<<Warn>>> onNext time " + time);
        }
        // Slices go out one at a time: the next is sent only after this one's response succeeds.
        sendAudioSlice(order, sessionId, audioId, Base64.encodeToString(audioSlices.get(order), Base64.NO_WRAP), questionId, false, this);
    }

    /**
     * Caches audio recording data.
     *
     * @param data audio recording data
     */
    protected void addSlice(byte[] data) {
        audioSlices.put(++sliceIndex, data);
        AppLogger.verbose(TAG, "add Next " + sliceIndex + ", now autoSliceData size : " + audioSlices.size());
        // Automatically trigger the first packet of sending logic when there is data for the first time.
        if (sliceIndex == 0) {
            // Later slices are sent from response handling, not from here.
            accept(0);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Logic of processing and responding to the HTTP API
     *
     * @param order    order
     * @param isLast   whether this is the last request
     * @param response response
     */
    protected void handleResponse(int order, boolean isLast, ResponseBean response, IntReceiver receiver) {
        // Other response types are ignored, so no further slice is sent and no result is reported.
        if (!(response instanceof AnswerSpokenTestQuestionResponse)) {
            return;
        }
        // Success needs both the response code and the return code to be 0.
        AnswerSpokenTestQuestionResponse answerSpokenTestQuestionResponse = (AnswerSpokenTestQuestionResponse) response;
        // success
        if (answerSpokenTestQuestionResponse.getResponseCode() == 0 && answerSpokenTestQuestionResponse.getRtnCode() == 0) {
            AppLogger.info2(TAG, "Order " + order + " success! " + "is last order: " + isLast);
            if (isLast) {
                // After processing the last packet,
                // set the callback to an error or success according to the result of the last packet.
                List<EndSpokenTestResponse.WordEstimate> wordEstimates = answerSpokenTestQuestionResponse.getEstimateResult();
                // Processing data on the last packet
                if (wordEstimates != null) {
                    Map<Integer, String> result = OralResultHelper.buildFilteredMap(wordEstimates);
                    dispatchResult(0, result);
                } else {
                    AppLogger.info2(TAG, "Order " + order + " wordEstimates is null, error!");
                    // A successful last response without estimates counts as the generic error 2.
                    dispatchResult(2, null);
                }
            } else {
                // Send the next packet.
                receiver.accept(order + 1);
            }
        } else {
            AppLogger.info2(TAG, "Order " + order + " failed! " + answerSpokenTestQuestionResponse.getResponseCode() + " , " + answerSpokenTestQuestionResponse.getRtnCode());

            if (isLast) {
                // Status 0 means this is the first try of the final request. dispatchResult(3)
                // changes the status, so a second failure goes to handleErrorCode instead of
                // retrying again.
                if (getStatus() == 0) { // Network instability
                    AppLogger.info2(TAG, "Last request. Network error. Retry is required.");
                    dispatchResult(3, null);
                    return;
                }
            }
            handleErrorCode(answerSpokenTestQuestionResponse.getRtnCode());
        }
    }

    /**
     * Recognize audio data recording and conversion logic during recording.
     */
    // read slice data
    protected void readAudioSlices() {
        // Rate actually used by the device, which may differ from the target in the sampleRate
        // field.
        int sampleRate = audioRecord.getSampleRate();
        // PCM 16, 2 bytes for each recording
        int bufferLen = sampleRate / 1 * 2;
        if (bufferLen % 2 != 0) {
            bufferLen += bufferLen % 2;
        }
        // One second of 16-bit mono audio, e.g. 16000 Hz gives 32000 bytes, so each slice covers
        // at most a second.
        byte[] buffer = new byte[bufferLen];

        recordStartTime = System.currentTimeMillis();

        while (recording) {
            if (Thread.currentThread().isInterrupted()) {
                break;
            }

            int lenSrc = this.audioRecord.read(buffer, 0, buffer.length);
            // The interface may be blocked when called, and the recording may have been stopped when it returns data.
            if (!recording || Thread.currentThread().isInterrupted()) {
                AppLogger.warn2(TAG, "End recording:" + recording);
                break;
            }
            long totalTime = System.currentTimeMillis() - recordStartTime;
            // Hard limit of 30 seconds per recording. Leaving the loop lets runRecording mark the
            // end.
            if (totalTime > 30000) {
                AppLogger.info2(TAG, "Over time end, totalTime: " + totalTime + " ms");
                break;
            }
            // Zero or negative results (no data or a read error) produce no slice and are retried
            // after 10 ms.
            if (lenSrc < 1) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException exception) {
                    AppLogger.info2(TAG, "handlerSliceDataLogic sleep exception");
                }
                continue;
            }

            byte[] resBuffer;
            int sampleRateCallback = sampleRate;
            // Rates at or below the target pass through unchanged. Only higher rates are
            // resampled.
            if (sampleRate <= this.sampleRate) {
                // Sample rate required by the interface
                resBuffer = new byte[lenSrc];
                // Copy only the bytes read, because the buffer is reused by the next read.
                System.arraycopy(buffer, 0, resBuffer, 0, lenSrc);
            } else {
                // Resample down to the required sample rate.
                resBuffer = resample(this.sampleRate, sampleRate, buffer, lenSrc);
                sampleRateCallback = this.sampleRate;
            }

            AppLogger.verbose(TAG, "The " + sliceIndex + " recording data is obtained: " + "len:" + resBuffer.length + " lenSrc:" + lenSrc + " bufferLen:" + bufferLen
                    + " sampleRateReq:" + this.sampleRate + " sampleRateSrc:" + sampleRate + " sampleRateCallback:" + sampleRateCallback);
            addSlice(resBuffer);
        }
    }

    /**
     * Audio conversion algorithm
     *
     * @param newSampleRate  Required sample rate
     * @param sampleRate     Sample rate returned by the API
     * @param sampleInBuffer sample data
     * @param bufferLen      data length
     * @return converted data
     */
    // transform sampleRate
    protected byte[] resample(int newSampleRate, int sampleRate, byte[] sampleInBuffer, int bufferLen) {
        // Integrate the data of the previous processing, which consisted of single bytes.
        // Data needs to be converted to integer
        int sampleLen = (pendingBytes.length + bufferLen) / 2;
        // Samples are little-endian 16-bit, and <<16>>16 sign-extends the low 16 bits. E.g. 3
        // pending bytes plus 96000 new bytes give 48001 samples.
        int[] sampleInInt = new int[sampleLen];

        int sampleIndex = 0;
        int bufferIndex = 0;
        int max = pendingBytes.length - 1;
        int i = 0;
        while (i <= max) {
            if (i == max) {
                // A single leftover byte is paired with the first byte of the new buffer.
                sampleInInt[sampleIndex++] = (pendingBytes[i] & 0xff | (sampleInBuffer[0] & 0xff) << 8) << 16 >> 16;
                i++;
                bufferIndex = 1;
                continue;
            }
            sampleInInt[sampleIndex++] = (pendingBytes[i] & 0xff | (pendingBytes[i + 1] & 0xff) << 8) << 16 >> 16;
            i += 2;
        }

        for (; sampleIndex < sampleLen; sampleIndex++) {
            sampleInInt[sampleIndex] = ((sampleInBuffer[bufferIndex++] & 0xff) | (sampleInBuffer[bufferIndex++] & 0xff) << 8) << 16 >> 16;
        }

        // step is a floating point number
        double step = sampleRate * 1.0 / newSampleRate;
        // Output count is floor(input samples / step). E.g. 48000 samples at 48000 to 16000 Hz
        // (step 3.0) give 16000 samples, which is 32000 bytes.
        int newBufferLen = (int) Math.floor(sampleLen / step) * 2;
        byte[] sampleOutBuffer = new byte[newBufferLen];
        double index = 0.0;
        sampleIndex = 0;

        while (sampleIndex < newBufferLen) {
            int left = (int) Math.floor(index);
            // When index is a whole number, left equals right and the input sample is copied as
            // is.
            int right = (int) Math.ceil(index);

            // Algorithm: Q = leftValue + (rightValue - leftValue) * (index - left)
            int value = (int) (sampleInInt[left] + (sampleInInt[right] - sampleInInt[left]) * (index - left));
            sampleOutBuffer[sampleIndex++] = (byte) (value & 0xff);
            sampleOutBuffer[sampleIndex++] = (byte) (value >> 8 & 0xff);

            index += step;
        }

        // Cache data to be processed next time
        int pendingLength = bufferLen + pendingBytes.length - (int) Math.ceil(index) * 2;
        // Bytes past the last sample touched (ceil(index) * 2) are kept for the next call. In the
        // step 3.0 example index ends at 48000, so nothing is kept.
        if (pendingLength <= 0) {
            pendingBytes = new byte[]{};
        } else {
            pendingBytes = new byte[pendingLength];
            // The leftover is always taken from the tail of the new buffer.
            System.arraycopy(sampleInBuffer, bufferLen - pendingLength, pendingBytes, 0, pendingLength);
        }
        return sampleOutBuffer;
    }

    /**
     * Sends audio data to the server.
     *
     * @param order           sequence number of data
     * @param sessionId       conversation ID
     * @param audioId         ID of each question
     * @param audioDataBase64 A Base64-encoded audio byte stream of the question.
     * @param refText         question text
     * @param isLastPiece     whether the data is the last data of the question.
     * @param receiver        result callback
     */
    // Send audio data to the server.
    protected void sendAudioSlice(int order, String sessionId, String audioId, String audioDataBase64, String refText, boolean isLastPiece, IntReceiver receiver) {
        AnswerSpokenTestQuestionRequest request = new AnswerSpokenTestQuestionRequest();
        request.setSessionId(sessionId);
        request.setAudioId(audioId);
        request.setOrder(order);
        request.setAudioData(audioDataBase64);
        request.setRefText(refText);
        request.setLastPieceFlag(isLastPiece);
        AppLogger.verbose(TAG, "Audio send to server order " + order + " audioId = " + audioId);
        // Calculate the time.
        long startTime = System.currentTimeMillis();
        // Sent asynchronously. order and isLastPiece are captured so the response is handled for
        // this slice.
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogger.info2(TAG, "Send audio order[" + order + "] Async end, cost " + (System.currentTimeMillis() - startTime) + " ms");
                handleResponse(order, isLastPiece, responseBean, receiver);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {}
        });
    }

    /**
     * Start recording
     */
    public void startRecording2(String sessionId, String refText) {
        // Ends any running recording before the fields are reset for the new one.
        stopRecording();

        this.sessionId = sessionId;
        this.audioSlices.clear();
        this.lastOrder = -1;
        this.pendingBytes = new byte[0];
        // New id for each recording: a UUID with its dashes removed.
        this.audioId = UUID.randomUUID().toString().replace("-", "");
        this.questionId = refText;
        // Reset so the first slice is order 0 and starts the sending.
        this.sliceIndex = -1;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int minBufferSize = AudioRecord.getMinBufferSize(16000, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // Minimum of 480000 bytes, which is 15 seconds of 16 kHz 16-bit mono.
        if (minBufferSize < 480000) {
            minBufferSize = 480000;
        }
        try {
            this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            this.audioRecord.startRecording();
        } catch (Exception exception) {
            AppLogger.debug2(TAG, "start record error! " + exception.getMessage());
            if (this.audioRecord != null) {
                this.audioRecord.release();
                this.audioRecord = null;
            }
            // A creation or start failure reports status 1 and leaves recording false.
            dispatchResult(1, null);
            return;
        }

        if (this.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            AppLogger.debug2(TAG, "start error failed!");
            this.audioRecord.release();
            this.audioRecord = null;
            dispatchResult(1, null);
            return;
        }

        // Set before the thread starts, because runRecording returns at once when it is false.
        recording = true;
        recordingThread = new Thread(this::runRecording);
        recordingThread.start();
    }

    /**
     * Stop recording
     */
    public void stopRecording() {
        // Calling this when not recording does nothing.
        if (!recording) {
            return;
        }
        AppLogger.info2(TAG, "Stop audio record");
        // Cleared first so the read loop exits even if read returns after the stop.
        recording = false;
        if (audioRecord != null) {
            // stop and release are guarded separately so release still runs when stop throws.
            try {
                audioRecord.stop();
            } catch (Exception ex) {
                AppLogger.debug2(TAG, "Audio record stop error");
            }

            try {
                audioRecord.release();
            } catch (Exception ex) {
                AppLogger.debug2(TAG, "Audio record release error");
            }

            audioRecord = null;
        }
        if (recordingThread != null) {
            // The interrupt wakes the read loop's sleep and trips its interrupt checks.
            recordingThread.interrupt();
            recordingThread = null;
        }
    }


}
