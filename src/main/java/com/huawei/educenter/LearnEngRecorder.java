/*
 * Records a spoken English word, sends it for scoring, reports the score, and passes the outcome
 * to a RecordCallback. readAudioSlices reads from AudioRecord until recording stops, the thread is
 * interrupted, or five seconds pass, then resamples if needed and hands Base64 audio to
 * submitSpokenTest. A successful scoring response goes through checkAndReport into
 * reportWordScore, and failures from either request go to handleErrorCode2. The callback receives
 * 0 on success, 4 for abortCodes or missing data, 5 for retryCodes, and 2 otherwise.
 */
package com.huawei.educenter;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.learn.eng.request.EngWordTestSpokenRequest;
import com.huawei.educenter.service.learn.eng.request.ReportWordScoreRequest;
import com.huawei.educenter.service.learn.eng.response.EngWordTestSpokenRespone;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class LearnEngRecorder extends AssessmentRecorder {

    private static final String TAG = "LearnEngRecorder";

    private RecordCallback callback;
    private byte[] audioData;

    public LearnEngRecorder(RecordCallback mCallback) {
        super(mCallback);
        callback = mCallback;
        initErrorCodes();
    }

    /**
     * Server return codes added here make handleErrorCode2 report result 5 instead of 2.
     */
    private void initErrorCodes() {
        retryCodes.add(2001);
        retryCodes.add(2002);
        retryCodes.add(2003);
        retryCodes.add(2004);
        retryCodes.add(2006);
    }

    @Override
    protected void readAudioSlices() {
        int sampleRate = audioRecord.getSampleRate();
        // Two thirds of a second per read, rounded up to an even byte count
        int bufferSize = sampleRate / 3 * 2;
        bufferSize += bufferSize % 2;
        // For example, at 16000 Hz the buffer is 16000 / 3 * 2 = 10666 bytes.
        byte[] buffer = new byte[bufferSize];
        recordStartTime = System.currentTimeMillis();
        // The initial capacity fits five seconds of two-byte samples at the field rate, which
        // matches the timeout below.
        ByteArrayOutputStream audioManager = new ByteArrayOutputStream(this.sampleRate * 5 * 2);
        int numBytesRead;
        while (recording && !Thread.currentThread().isInterrupted()) {
            numBytesRead = audioRecord.read(buffer, 0, buffer.length);
            // Empty or failed reads are skipped, and the loop reads again at once without waiting.
            if (numBytesRead < 1) {
                AppLogger.debug2(TAG, "recording error,not record data ");
                continue;
            }
            audioManager.write(buffer, 0, numBytesRead);
            // This check runs after the write, so a slice read just before stopping is still kept.
            if (!recording || Thread.currentThread().isInterrupted()) {
                AppLogger.warn2(TAG, "End recording:" + recording);
                break;
            }
            final long totalTime = System.currentTimeMillis() - recordStartTime;
            // Recording stops on its own after five seconds
            if (totalTime > 5000L) {
                stopRecording();
                AppLogger.info2(TAG, "Over time end, totalTime: " + totalTime + " ms");
                break;
            }
        }
        // The local sampleRate is the device's actual rate. Audio at or below the field rate is
        // sent unchanged, and faster audio is resampled down to the field rate.
        if (sampleRate <= this.sampleRate) {
            audioData = audioManager.toByteArray();
        } else {
            audioData = resample(this.sampleRate, sampleRate, audioManager.toByteArray(), audioManager.toByteArray().length);
        }
        // NO_WRAP keeps the Base64 string on one line. The same string is later returned to the
        // callback as recordFile.
        submitSpokenTest(Base64.encodeToString(audioData, Base64.NO_WRAP));
    }

    /**
     * abortCodes is checked first, so a code that is in both sets gives 4. This method does not
     * check callback for null, so callers must guard it.
     */
    protected void handleErrorCode2(int errorKey) {
        if (abortCodes.contains(errorKey)) {
            callback.onResult(4, null);
        } else if (retryCodes.contains(errorKey)) {
            callback.onResult(5, null);
        } else {
            AppLogger.debug2(TAG, "error code: " + errorKey);
            callback.onResult(2, null);
        }
    }

    public byte[] getAudioData() {
        return audioData;
    }

    /**
     * If the score or the file id is missing, the callback gets 4 and nothing is reported.
     */
    protected void checkAndReport(String overallScore, String userRecordFileId, String recordFile) {
        if (TextUtils.isEmpty(overallScore) || TextUtils.isEmpty(userRecordFileId)) {
            if (callback != null) {
                callback.onResult(4, null);
            }
            return;
        }
        reportWordScore(overallScore, userRecordFileId, recordFile);
    }

    /**
     * On success, the callback gets 0 and a bean carrying the score, the file id and the Base64
     * audio.
     */
    private void reportWordScore(final String score, final String userRecordFileId, final String recordFile) {
        ReportWordScoreRequest request = new ReportWordScoreRequest();
        request.setWord(questionId);
        request.setScore(score);
        request.setUserRecordFileId(userRecordFileId);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    AppLogger.info2(TAG, "report word success");
                    // The callback is checked here because release may have cleared it while the
                    // request was in flight.
                    if (callback != null) {
                        EnglishDicBean dicBean = new EnglishDicBean();
                        dicBean.setScore(score);
                        dicBean.setUserRecordFileId(userRecordFileId);
                        dicBean.setRecordFile(recordFile);
                        callback.onResult(0, dicBean);
                    }
                } else {
                    AppLogger.debug2(TAG, "report word error");
                    if (callback != null) {
                        handleErrorCode2(responseBean.getRtnCode());
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Clearing the callback drops any server responses that arrive later.
     */
    public void release() {
        callback = null;
    }

    /**
     * Subclasses implement only onResult, because onDetailResult is a no-op here.
     */
    public abstract static class RecordCallback implements AssessmentCallback {
        public abstract void onResult(int result, EnglishDicBean bean);

        @Override
        public void onDetailResult(int result, Map<Integer, String> map) {
            // Do nothing
        }
    }

    /**
     * The audio format sent is fixed at 16000 Hz, one channel and 16 bits, and is not read from
     * the recorder.
     */
    protected void submitSpokenTest(final String audioData) {
        EngWordTestSpokenRequest request = new EngWordTestSpokenRequest();
        request.setAudioId(audioId);
        request.setAudioData(audioData);
        request.setRefText(questionId);
        request.setAudioRate(16000);
        request.setAudioChannel("1");
        request.setAudioBit(16);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // A successful response of any other type is handled as an error.
                if (responseBean.isSuccess() && responseBean instanceof EngWordTestSpokenRespone) {
                    EngWordTestSpokenRespone respone = (EngWordTestSpokenRespone) responseBean;
                    checkAndReport(respone.getOverallScore(), respone.getUserRecordFileId(), audioData);
                } else {
                    AppLogger.debug2(TAG, "test spoken word error");
                    if (callback != null) {
                        handleErrorCode2(responseBean.getRtnCode());
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }
}
