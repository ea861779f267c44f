/*
 * Each report builds an ordered map of string values and passes it to AnalyticsReporter with a
 * fixed event id for that action. The methods share no state and can be called in any order.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

/**
 * Analytics of the English vocabulary book. A result is 1 for success, 2 for failure; source
 * tells the page the word was opened from.
 */
public final class WordBookReporter {
    private WordBookReporter() {
    }

    public static void reportAdd(String word, int source, int result) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("word", word);
        map.put("source", String.valueOf(source));
        map.put("result", String.valueOf(result));
        AnalyticsReporter.report("11151203", map);
    }

    /**
     * The parameters are in the order result then source, the reverse of reportAdd, but the map
     * still puts result first.
     */
    public static void reportRemove(int result, int source) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("result", String.valueOf(result));
        map.put("source", String.valueOf(source));
        AnalyticsReporter.report("11151204", map);
    }

    public static void reportJumpDetail(String word) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("word", word);
        AnalyticsReporter.report("11151209", map);
    }

    /**
     * Time spent in the vocabulary book, in milliseconds.
     */
    public static void reportDuration(long duration) {
        // The value is written exactly as given, so a zero or negative duration is reported too.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("duration", String.valueOf(duration));
        AnalyticsReporter.report("11151210", map);
    }
}
