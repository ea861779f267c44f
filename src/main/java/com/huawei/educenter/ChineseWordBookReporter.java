/*
 * Sends the vocabulary book's events to AnalyticsReporter, each under its own event id with its
 * fields as strings: a word added with its result, a removal with its result, and the time spent.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

/**
 * Analytics of the Chinese vocabulary book. A result is 1 for success, 2 for failure.
 */
public final class ChineseWordBookReporter {
    private ChineseWordBookReporter() {
    }

    public static void reportAddResult(String word, int result) {
        // The LinkedHashMap keeps the fields in the order they are put, word before result.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("word", word);
        map.put("result", String.valueOf(result));
        AnalyticsReporter.report("11151601", map);
    }

    public static void reportRemoveResult(int result) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("result", String.valueOf(result));
        AnalyticsReporter.report("11151602", map);
    }

    /**
     * Time spent in the vocabulary book, in milliseconds.
     */
    public static void reportDuration(long duration) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("duration", String.valueOf(duration));
        AnalyticsReporter.report("11151603", map);
    }
}
