/*
 * Static helpers that turn audio-course actions into named analytics events. Each is sent through
 * AnalyticsReporter.onEvent with a map of string values. The map keeps insertion order, so fields
 * go out in the order they are put. Numbers and booleans are sent as their decimal or true/false
 * text.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

/**
 * Analytics events of the audio courses. Play actions carry a code (0 play, 1 page shown, 2 next,
 * 3 previous, 4 pause, 5 close, 6 completion or elapsed time, 7 list end, 8 seek, 9 stop), the time
 * since the last action in ms and where it came from ("detailPage", "minibar", "notification").
 */
public final class PlaybackReporter {
    private static final String TAG = "PlaybackReporter";

    private PlaybackReporter() {
    }

    /**
     * action is expected to be one of the codes listed above. The duration and source are passed
     * through without checks.
     */
    public static void report(String courseId, String detailId, int action, long duration, String source) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("courseId", courseId);
        data.put("detailId", detailId);
        data.put("action", String.valueOf(action));
        data.put("duration", String.valueOf(duration));
        data.put("source", source);
        // Only the action and source reach the log; the course and detail ids stay out of it.
        AppLog.verbose(TAG, "play action " + action + " from " + source);
        AnalyticsReporter.onEvent("audio_play_action", data);
    }

    /**
     * The favourites (collection) page was opened.
     */
    public static void report() {
        // The event has no fields, but an empty map is still passed.
        AnalyticsReporter.onEvent("audio_collection_show", new LinkedHashMap<>());
    }

    /**
     * A lesson's media URL came back empty.
     */
    public static void reportError(String courseIds, String lessonId, int displayOrder, String loadedPages) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("courseId", courseIds);
        data.put("lessonId", lessonId);
        data.put("displayOrder", String.valueOf(displayOrder));
        // loadedPages is sent exactly as the caller formats it.
        data.put("loadedPages", loadedPages);
        AnalyticsReporter.onEvent("audio_play_error", data);
    }

    /**
     * action 1 adds, 2 removes a favourite; result 1 success, 2 failure.
     */
    public static void reportFavoriteEvent(String userId, String courseId, int action, int result) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        // The user id goes through IdCodec.encode before it is sent. The other fields go out as
        // given.
        data.put("userId", IdCodec.encode(userId));
        data.put("courseId", courseId);
        data.put("action", String.valueOf(action));
        data.put("result", String.valueOf(result));
        AnalyticsReporter.onEvent("audio_favorite", data);
    }

    public static void reportLanternClick() {
        AnalyticsReporter.onEvent("audio_lantern_click", new LinkedHashMap<>());
    }

    /**
     * A paid lesson was asked to play.
     */
    public static void reportVip(String courseId, String lessonId, boolean purchased) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("courseId", courseId);
        data.put("lessonId", lessonId);
        // true or false tells whether the lesson was already bought.
        data.put("purchased", String.valueOf(purchased));
        AnalyticsReporter.onEvent("audio_vip_play", data);
    }
}
