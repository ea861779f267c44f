/*
 * A stateless singleton that turns playback milestones into bus events. Each method posts one
 * value to its named channel, and pages observe those channels instead of calling the player
 * directly.
 */
package com.huawei.educenter;

/**
 * Tells pages about the background audio player through LiveEventBus: the end of a play list
 * ("audio_play_complete", with the last audio), a newly loaded play list ("audio_play_list_updated")
 * and the player being closed ("audio_play_closed").
 */
public final class AudioPlayStateNotifier {
    public static final String EVENT_PLAY_COMPLETE = "audio_play_complete";
    public static final String EVENT_PLAY_LIST_UPDATED = "audio_play_list_updated";
    public static final String EVENT_PLAY_CLOSED = "audio_play_closed";

    private static final AudioPlayStateNotifier INSTANCE = new AudioPlayStateNotifier();

    private AudioPlayStateNotifier() {
    }

    public static AudioPlayStateNotifier getInstance() {
        return INSTANCE;
    }

    public void onPlayComplete(AudioBean audio) {
        LiveEventBus.get(EVENT_PLAY_COMPLETE).postValue(audio);
    }

    /**
     * The posted TRUE carries no data; it only signals that the list changed.
     */
    public void onPlayListUpdated() {
        LiveEventBus.get(EVENT_PLAY_LIST_UPDATED).postValue(Boolean.TRUE);
    }

    /**
     * Despite its name, clear removes nothing; it only posts the closed event.
     */
    public void clear() {
        LiveEventBus.get(EVENT_PLAY_CLOSED).postValue(Boolean.TRUE);
    }
}
