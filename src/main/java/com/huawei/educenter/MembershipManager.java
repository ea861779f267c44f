/*
 * Eager singleton around one volatile flag, so a set on one thread is seen by reads on other
 * threads. The flag lives only in memory and starts false, so each new process asks again.
 */
package com.huawei.educenter;

/**
 * Whether the user has agreed to use the mobile network (not Wi-Fi) for audio and pages in this
 * run of the app. Asked again after the app restarts.
 */
public final class MembershipManager {
    private static final MembershipManager INSTANCE = new MembershipManager();

    private volatile boolean mobileNetworkAllowed;

    private MembershipManager() {
    }

    public static MembershipManager getInstance() {
        return INSTANCE;
    }

    public boolean isMobileNetworkAllowed() {
        return mobileNetworkAllowed;
    }

    public void setMobileNetworkAllowed(boolean allowed) {
        this.mobileNetworkAllowed = allowed;
    }
}
