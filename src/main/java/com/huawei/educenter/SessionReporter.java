/*
 * Reports session start, session end and button clicks as analytics events, each carrying the
 * current session id. Start times are kept in static fields shared across the process, so
 * startSession should come before endSession and startButtonTimer before reportButtonClick(1) for
 * the durations to mean anything, and each later start call overwrites the earlier time.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

/**
 * 会话统计上报
 */
public class SessionReporter {
    /**
     * 会话开始时间
     */
    private static long sessionStartTime;

    /**
     * 按钮计时开始时间
     */
    private static long buttonStartTime;

    /**
     * 开始会话并上报
     */
    public static void startSession() {
        sessionStartTime = System.currentTimeMillis();
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("sessionId", String.valueOf(SessionManager.getSessionId()));
        AnalyticsReporter.report(0, "11040401", data);
    }

    /**
     * 上报会话操作
     *
     * @param operateType 操作类型
     */
    public static void endSession(int operateType) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("sessionId", String.valueOf(SessionManager.getSessionId()));
        data.put("operateType", String.valueOf(operateType));
        if (operateType != 2) {
            // Duration is added for every operateType except 2; e.g. a session started at 1000 ms
            // and ended at 4500 ms reports "3500".
            data.put("duration", String.valueOf(System.currentTimeMillis() - sessionStartTime));
        }
        AnalyticsReporter.report(0, "11040403", data);
    }

    /**
     * 上报按钮点击
     *
     * @param buttonType 按钮类型
     */
    public static void reportButtonClick(int buttonType) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("sessionId", String.valueOf(SessionManager.getSessionId()));
        data.put("buttonType", String.valueOf(buttonType));
        if (buttonType == 1) {
            // Only buttonType 1 carries a duration, measured from the most recent startButtonTimer
            // call.
            data.put("duration", String.valueOf(System.currentTimeMillis() - buttonStartTime));
        }
        AnalyticsReporter.report(0, "11040402", data);
    }

    /**
     * 开始按钮上报计时器
     */
    public static void startButtonTimer() {
        buttonStartTime = System.currentTimeMillis();
    }

}
