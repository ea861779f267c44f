package com.huawei.educenter;

/**
 * CompletionListener gets the engine itself, so it can read getPlayingId and getText. The error
 * and playback listeners get only an id string.
 */
public interface TtsEngine {

    /**
     * getPlayingId.
     *
     * @return play id
     */
    String getPlayingId();

    /**
     * getText.
     *
     * @return text
     */
    String getText();

    /**
     * isReady.
     *
     * @return boolean
     */
    boolean isReady();

    /**
     * setListener.
     *
     * @param pidId String
     * @param listener CompletionListener
     */
    void setListener(String pidId, CompletionListener listener);

    /**
     * Callback that receives the engine on completion.
     */
    interface CompletionListener {
        /**
         * onComplete.
         *
         * @param engine engine
         */
        void onComplete(TtsEngine engine);
    }

    /**
     * Callback for errors.
     */
    interface ErrorListener {
        /**
         * onError.
         *
         * @param pidId String
         */
        void onError(String pidId);
    }

    /**
     * Callback for playback start and progress.
     */
    interface PlaybackListener {
        /**
         * onStart.
         *
         * @param pidId String
         */
        void onStart(String pidId);

        /**
         * onProgress.
         *
         * @param pidId String
         * @param progress progress
         */
        void onProgress(String pidId, long progress);
    }
}
