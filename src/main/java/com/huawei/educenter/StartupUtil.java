/*
 * Tracks whether the startup flow has finished by comparing a stored preference with the current
 * agreement key. Marking stores the key and breaking removes it. The check is true only when a
 * non-empty stored value equals the current key, so a changed key makes the flow count as
 * unfinished again.
 */
package com.huawei.educenter;

import android.text.TextUtils;

public class StartupUtil {

    private static String getStartupToken() {
        return IdGenerator.getAgreementKey();
    }

    public static synchronized boolean isStartupFlowFinished() {
        String oldToken = getStartupToken();
        String lastToken = IsFlagPreferences.getInstance().getString("agree_online_protocol", "");
        boolean result;
        // An empty stored value fails the check even when the current key is also empty.
        if (!TextUtils.isEmpty(lastToken) && lastToken.equals(oldToken)) {
            result = true;
            AppLogger.info2("StartupUtil", "hasStartupFlowFinished true");
        } else {
            result = false;
            AppLogger.info2("StartupUtil", "hasStartupFlowFinished false");
        }
        return result;
    }

    public static void breakStartupFlow() {
        IsFlagPreferences.getInstance().remove("agree_online_protocol");
        AppLogger.info2("StartupUtil", "startupFlow break");
    }

    public static synchronized void markStartupFlowFinished() {
        String newToken = getStartupToken();
        IsFlagPreferences.getInstance().putString("agree_online_protocol", newToken);
        AppLogger.info2("StartupUtil", "startupFlowFinished");
    }

}
