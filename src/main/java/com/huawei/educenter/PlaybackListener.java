/*
 * Callbacks for playback start, state changes, seeks, and position and duration updates.
 */
package com.huawei.educenter;

public interface PlaybackListener {
    void onStart();

    void onStateChanged(int state);

    void onSeek(int position);

    void onPosition(long position);

    void onDuration(long duration);
}
