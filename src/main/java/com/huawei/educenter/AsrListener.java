/*
 * Connects the ML Kit speech recognizer to a screen's AsrResultCallback. Partial and final results
 * update the held text, errors clear it, and start-of-speech and state codes pass straight
 * through. The end is delivered through notifyEnd at most once per setCallback, once the result
 * has arrived and stop has been called; in mode 1 the result alone ends it.
 */
package com.huawei.educenter;

import android.os.Bundle;

import com.huawei.hms.mlsdk.asr.MLAsrListener;
import com.huawei.hms.mlsdk.asr.MLAsrRecognizer;

/**
 * Collects the recognizer's text and hands the end of recognition to the screen's callback. The
 * end (a final result, or an error with empty text) is handed on only once the user has stopped
 * speaking (stop), as the screens expect the outcome after the end of their turn.
 */
public class AsrListener implements MLAsrListener {
    private static final String TAG = "AsrListener";

    private final int mode;
    private AsrResultCallback callback;
    private String text = "";
    private boolean resultReady;
    private boolean stopped;
    private boolean ended;

    public AsrListener(int mode) {
        this.mode = mode;
    }

    /**
     * Resets the text and all flags, so one listener can be reused for the next turn; call it
     * before each recognition starts.
     */
    public void setCallback(AsrResultCallback callback) {
        this.callback = callback;
        text = "";
        resultReady = false;
        stopped = false;
        ended = false;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    /**
     * The user has finished speaking: the result is handed on now, or as soon as it arrives.
     */
    public void stop() {
        stopped = true;
        // If the result came first it is delivered now; otherwise onFinished delivers it when it
        // arrives.
        if (resultReady) {
            notifyEnd();
        }
    }

    public void release() {
        // After release the end is no longer passed on, though the flags still change.
        callback = null;
    }

    private void notifyEnd() {
        // Prevents a second delivery; e.g. mode 1 ends on the result, and a later stop would
        // otherwise notify again.
        if (ended) {
            return;
        }
        ended = true;
        // The callback is read into a local, so a release on another thread cannot null it between
        // the check and the call.
        AsrResultCallback target = callback;
        if (target != null) {
            target.onRecognitionEnd();
        }
    }

    @Override
    public void onResults(Bundle results) {
        // A null bundle or a missing key gives empty text.
        text = results != null ? results.getString(MLAsrRecognizer.RESULTS_RECOGNIZED, "") : "";
        AppLog.info2(TAG, "mode " + mode + " result: " + text);
        onFinished();
    }

    /**
     * A voice search (mode 1) ends with the recognizer's result, as its screen hides the button
     * while it waits; a dialogue turn ends when the user stops.
     */
    private void onFinished() {
        resultReady = true;
        // In mode 0, a result that comes before stop only sets resultReady, and stop then
        // notifies; in mode 1 the callback is notified at once.
        if (stopped || mode == 1) {
            notifyEnd();
        }
    }

    @Override
    public void onRecognizingResults(Bundle partialResults) {
        if (partialResults != null) {
            // Keeps the previous text when the bundle lacks the key.
            text = partialResults.getString(MLAsrRecognizer.RESULTS_RECOGNIZING, text);
        }
    }

    @Override
    public void onError(int error, String errorMessage) {
        AppLog.warn2(TAG, "recognition error " + error + ": " + errorMessage);
        // An error ends recognition like a result does, but with empty text.
        text = "";
        onFinished();
    }

    @Override
    public void onStartListening() {
    }

    @Override
    public void onStartingOfSpeech() {
        AsrResultCallback target = callback;
        if (target != null) {
            target.onStartingOfSpeech();
        }
    }

    @Override
    public void onVoiceDataReceived(byte[] data, float energy, Bundle bundle) {
    }

    @Override
    public void onState(int state, Bundle params) {
        AsrResultCallback target = callback;
        if (target != null) {
            target.onState(state);
        }
    }
}
