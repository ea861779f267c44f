/*
 * Events that the background player raises to the callback it was given; onPause also reports
 * failures, so it means playback stopped for any reason.
 */
package com.huawei.appmarket.support.audio;

import com.huawei.educenter.AudioBean;

/**
 * Events of the background audio player.
 */
public interface AudioPlayCallback {
    /**
     * The current audio played to its end.
     */
    void onComplete();

    void onStartPlay(AudioBean audio);

    /**
     * Playing stopped (paused by the user or failed).
     */
    void onPause();

    /**
     * Buffered share of the current audio, 0 to 100.
     */
    void onBufferingUpdate(int percent);

    /**
     * The play state changed; offset is the position in ms.
     */
    void onPlayStateChanged(int playState, int offset);
}
