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
        ENTER_TIMES.put(pageName, System.currentTimeMillis());
        AppLog.info(TAG, "enter " + pageName + " " + params);
    }

    public static synchronized void reportPageLeave(String pageName, LinkedHashMap params) {
        Long enter = ENTER_TIMES.remove(pageName);
        long duration = enter == null ? 0L : System.currentTimeMillis() - enter;
        AppLog.info(TAG, "leave " + pageName + " after " + duration + " ms " + params);
    }
}
