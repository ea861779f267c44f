/*
 * The callback interface the course player uses to report preparation, completion and failure of a
 * source.
 */
package com.huawei.educenter;

/**
 * Told by the course player when a source is prepared (buffering started), when it plays to the
 * end, and when it fails.
 */
public interface PlaybackListener2 {
    void onPrepared();

    void onCompletion();

    void onError();
}
