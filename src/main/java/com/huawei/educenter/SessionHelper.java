/*
 * A singleton whose one method hands token renewal to AccountTokenUtil, either inline or on
 * ThreadManager.EXECUTOR.
 */
package com.huawei.educenter;

/**
 * Renews the signed-in user's session (service token and access token) when a server says it is
 * no longer valid.
 */
public final class SessionHelper {
    private static final SessionHelper INSTANCE = new SessionHelper();

    private SessionHelper() {
    }

    public static SessionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * force reads the service token again; sync renews on the calling thread, else on a worker.
     */
    public void refresh(boolean force, boolean sync) {
        if (sync) {
            // Blocks the caller for as long as the renewal takes.
            AccountTokenUtil.requestAccessToken(force);
        } else {
            // Returns at once, and anything thrown inside happens on the executor thread, out of
            // the caller's reach.
            ThreadManager.EXECUTOR.execute(() -> AccountTokenUtil.requestAccessToken(force));
        }
    }
}
