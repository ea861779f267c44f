// Stand-in for the HMS ML kit's cloud speech recognizer. No cloud is reached: the recognised text
// is the system property educenter.asr.text, delivered on the main thread shortly after
// startRecognizing; with the property unset the listener gets an error instead.
package com.huawei.hms.mlsdk.asr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class MLAsrRecognizer {
    public static final String RESULTS_RECOGNIZED = "results_recognized";
    public static final String RESULTS_RECOGNIZING = "results_recognizing";
    public static final int STATE_LISTENING = 1;
    public static final int STATE_WAITING = 9;
    public static final int ERR_NO_UNDERSTAND = 11204;
    public static final String TEXT_PROPERTY = "educenter.asr.text";
    private static final long SPEECH_DELAY_MS = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MLAsrListener listener;

    private MLAsrRecognizer() {
    }

    public static MLAsrRecognizer createAsrRecognizer(Context context) {
        return new MLAsrRecognizer();
    }

    public void setAsrListener(MLAsrListener listener) {
        this.listener = listener;
    }

    /**
     * The intent's settings, such as the language, are ignored, and no microphone is opened,
     * unlike the ML kit recognizer, which records audio and needs the record-audio permission.
     */
    public void startRecognizing(Intent intent) {
        MLAsrListener target = listener;
        if (target == null) {
            return;
        }
        String text = System.getProperty(TEXT_PROPERTY);
        handler.post(() -> {
            target.onStartListening();
            target.onState(STATE_LISTENING, null);
        });
        // onRecognizingResults and onVoiceDataReceived are never called here, unlike the ML kit
        // recognizer, which passes partial text and audio data while the user speaks.
        handler.postDelayed(() -> {
            if (text == null || text.isEmpty()) {
                target.onError(ERR_NO_UNDERSTAND, "no speech recognised");
                return;
            }
            target.onStartingOfSpeech();
            target.onState(STATE_WAITING, null);
            Bundle results = new Bundle();
            results.putString(RESULTS_RECOGNIZED, text);
            target.onResults(results);
        }, SPEECH_DELAY_MS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
