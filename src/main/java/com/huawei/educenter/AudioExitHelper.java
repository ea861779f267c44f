/*
 * Static entry points for shutting down playback. exitAudio only stops course playback, and exit
 * also cancels the countdown and finishes every activity in the stack.
 */
package com.huawei.educenter;

/**
 * Leaving the app: stops the course audio and closes every page. The main page also frees the
 * player when it goes while nothing plays.
 */
public final class AudioExitHelper {
    private static final String TAG = "AudioExitHelper";

    private AudioExitHelper() {
    }

    /**
     * The app starts (again): a pending exit countdown is dropped.
     */
    public static void prepare() {
        CountdownController.stop();
    }

    public static void exitAudio() {
        AppLog.info(TAG, "exitAudio");
        CoursePlaybackManager.getInstance().stopPlayback();
    }

    public static void exit() {
        AppLog.info(TAG, "exit");
        exitAudio();
        CountdownController.stop();
        ActivityStack.getInstance().finishAll();
    }

    public static void release() {
        // A player that is still playing is left alone, because releasing it would cut the audio
        // off; only an idle player is freed.
        if (!CoursePlaybackManager.getInstance().isPlaying()) {
            AppLog.info(TAG, "release player");
            CoursePlaybackManager.getInstance().release();
        }
    }
}
