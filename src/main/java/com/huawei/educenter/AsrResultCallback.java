/*
 * Speech recognition events for a screen; only onRecognitionEnd must be implemented, while the
 * state and start-of-speech hooks do nothing by default.
 */
package com.huawei.educenter;

/**
 * What a screen hears from one speech recognition; the text itself is read from
 * SpeechRecognitionManager.getText once it has ended.
 */
public interface AsrResultCallback {
    /**
     * Recognizer state codes as they arrive (1 listening, 3 no sound too long, 9 waiting for the
     * result, 11203 service error).
     */
    default void onState(int state) {
    }

    default void onStartingOfSpeech() {
    }

    /**
     * Recognition is over, with a result or not.
     */
    void onRecognitionEnd();
}
