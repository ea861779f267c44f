/*
 * Logs page enter and leave events, and page load events, through AppLog. reportPageEnter records
 * the entry time per page name in a shared map, and reportPageLeave removes that time to compute
 * the stay. Both are synchronized on the class because the map is not thread-safe. Event collects
 * fields in insertion order and logs them on one line when reported.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

/**
 * Reports a page being shown and left. Each leave reports how long the page was shown.
 */
public final class PageReporter {
    private static final String TAG = "PageReporter";

    private static final LinkedHashMap<String, Long> ENTER_TIMES = new LinkedHashMap<>();

    private PageReporter() {
    }

    public static synchronized void reportPageEnter(String pageName, LinkedHashMap params) {
        // A second enter with the same name overwrites the time, so the duration counts from the
        // latest enter.
        ENTER_TIMES.put(pageName, System.currentTimeMillis());
        AppLog.info(TAG, "enter " + pageName + " " + params);
    }

    public static synchronized void reportPageLeave(String pageName, LinkedHashMap params) {
        Long enter = ENTER_TIMES.remove(pageName);
        // A leave without a matching enter reports 0 ms; entering at 1000 and leaving at 3500
        // reports 2500 ms.
        long duration = enter == null ? 0L : System.currentTimeMillis() - enter;
        AppLog.info(TAG, "leave " + pageName + " after " + duration + " ms " + params);
    }

    /** Start of a page load. */
    public static Event startEvent() {
        return new Event("page_load_start");
    }

    /** Outcome of a page load: errorCode and responseCode. */
    public static Event resultEvent() {
        return new Event("page_load_result");
    }

    /** A page load event, reported to the log. */
    public static final class Event {
        private final String name;
        private final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

        Event(String name) {
            this.name = name;
        }

        public Event put(String key, Object value) {
            fields.put(key, value);
            // Returns this, so put calls can be chained before report.
            return this;
        }

        public Event with(android.content.Context context) {
            return this;
        }

        public void report() {
            AppLog.info(TAG, name + " " + fields);
        }
    }
}
