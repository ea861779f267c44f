/*
 * The controls of the single background player: set the callback and the audio, then play, pause
 * or stop; the update methods pass a list state or an audio state through.
 */
package com.huawei.appmarket.support.audio;

import com.huawei.educenter.AudioBean;

/**
 * The player that AudioPlayService hands out through its binder.
 */
public interface AudioPlayer {
    void setCallback(AudioPlayCallback callback);

    /**
     * Makes the audio current; play() starts it.
     */
    void setAudio(AudioBean audio);

    void play();

    void pause();

    void stop();

    /**
     * The play state of the list (e.g. 1 auto-advance, 6 list finished); passed on to the callback.
     */
    void updatePlayState(int playState);

    void updateAudioState(int audioState);
}
