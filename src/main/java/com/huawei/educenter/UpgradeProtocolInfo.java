/*
 * Process-wide flags, set together by setUpgradeState and read by the upgrade page; both are false
 * until set and are not kept on disk.
 */
package com.huawei.educenter;

/**
 * Which agreements have a newer version for the upgrade page to show.
 */
public class UpgradeProtocolInfo {
    private static boolean userProtocolUpgraded;
    private static boolean privacyUpgraded;

    /**
     * Both flags are replaced on each call.
     */
    public static void setUpgradeState(boolean userProtocol, boolean privacy) {
        userProtocolUpgraded = userProtocol;
        privacyUpgraded = privacy;
    }

    public static boolean isUserProtocolUpgraded() {
        return userProtocolUpgraded;
    }

    public static boolean isPrivacyUpgraded() {
        return privacyUpgraded;
    }
}
