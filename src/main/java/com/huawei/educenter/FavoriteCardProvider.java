/*
 * On completion it only calls PlaybackReporter.report; no result or state is passed along.
 */
package com.huawei.educenter;

/**
 * The click handler of the favourites lantern on the audio home page: the lantern opens the
 * favourites page, which is reported.
 */
public class FavoriteCardProvider implements CompletionCallback {
    @Override
    public void onComplete() {
        PlaybackReporter.report();
    }
}
