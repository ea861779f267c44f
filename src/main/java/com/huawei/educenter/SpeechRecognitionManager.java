/*
 * Drives speech recognition through one recognizer, one intent and one listener held on the
 * singleton. prepare builds the intent and a new listener, and startRecognizing starts the
 * recognizer with that intent. destroy releases the listener and drops the recognizer but keeps
 * intent and listener, so a later start rebuilds only the recognizer. Failures while starting are
 * reported through the listener's state and error methods.
 */
package com.huawei.educenter;

import android.content.Intent;

import com.huawei.hms.mlsdk.asr.MLAsrRecognizer;
import com.huawei.hms.mlsdk.common.MLApplication;

/**
 * Process-wide singleton. The recognizer is created once per destroy cycle and reused, while each prepare replaces
 * intent and listener.
 */
public class SpeechRecognitionManager {
    private Intent intent;

    private AsrListener listener;

    private MLAsrRecognizer recognizer;

    private static class InstanceHolder {
        private static SpeechRecognitionManager instance = new SpeechRecognitionManager();
    }

    private SpeechRecognitionManager() {
    }

    public static SpeechRecognitionManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Attaches the new listener only when a recognizer already exists; otherwise startRecognizing
     * attaches it.
     */
    private void initListener(int i) {
        AsrListener asrListener = new AsrListener(i);
        this.listener = asrListener;
        MLAsrRecognizer recognizer = this.recognizer;
        if (recognizer != null) {
            recognizer.setAsrListener(asrListener);
        }
    }

    public void prepare(String language, int i) {
        if (this.recognizer == null) {
            this.recognizer = MLAsrRecognizer.createAsrRecognizer(AppContextHolder2.getInstance().getContext());
        }
        // Rebuilt on every prepare, so language and extras always come from the latest call.
        this.intent = new Intent("com.huawei.hms.mlsdk.action.RECOGNIZE_SPEECH");
        this.intent.putExtra("LANGUAGE", language);
        this.intent.putExtra("FEATURE", 12);
        this.intent.putExtra("scenes", "shopping");
        initListener(i);
    }

    /**
     * Returns an empty string until prepare has created a listener.
     */
    public String getText() {
        AsrListener asrListener = this.listener;
        return asrListener != null ? asrListener.getText() : "";
    }

    public void destroy() {
        AsrListener asrListener = this.listener;
        if (asrListener != null) {
            // The listener is released but not cleared, so getText and setCallback still reach it
            // afterwards.
            asrListener.release();
        }
        MLAsrRecognizer recognizer = this.recognizer;
        if (recognizer != null) {
            recognizer.destroy();
            this.recognizer = null;
        }
    }

    public void setApiKey(String apiKey) {
        MLApplication.getInstance().setApiKey(apiKey);
    }

    /**
     * Has no effect before prepare; the callback applies only to the current listener and is lost
     * when prepare replaces it.
     */
    public void setCallback(AsrResultCallback asrResultCallback) {
        AsrListener asrListener = this.listener;
        if (asrListener != null) {
            asrListener.setCallback(asrResultCallback);
        }
    }

    public void startRecognizing() {
        if (this.recognizer == null && this.intent != null) {
            // destroy ends each turn; the next turn gets a new recognizer with the same listener.
            this.recognizer = MLAsrRecognizer.createAsrRecognizer(AppContextHolder2.getInstance().getContext());
            this.recognizer.setAsrListener(this.listener);
        }
        MLAsrRecognizer recognizer = this.recognizer;
        // Nothing happens when prepare was never called, since intent is still null.
        if (!(recognizer == null || this.intent == null)) {
            try {
                recognizer.startRecognizing(this.intent);
            } catch (Exception e) {
                AppLog.warn("SpeechRealTimeWrapper", "ASR Negative Size error: " + e.getMessage());
                AsrListener asrListener = this.listener;
                if (asrListener != null) {
                    // The listener receives state 1, then state 11203 and an error with the same
                    // code, in that order.
                    asrListener.onState(1, null);
                    this.listener.onState(11203, null);
                    this.listener.onError(11203, e.getMessage());
                }
            }
        }
    }

    public void stopListening() {
        AsrListener asrListener = this.listener;
        if (asrListener != null) {
            asrListener.stop();
        }
    }
}
