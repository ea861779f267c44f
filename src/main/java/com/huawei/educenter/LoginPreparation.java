/*
 * Loads the saved session from SessionCache and, when one comes back, hands it to the shared
 * UserSession; a null result leaves the session untouched.
 */
package com.huawei.educenter;

import com.huawei.appgallery.foundation.account.bean.UserSession;

/**
 * Runs before each login: brings back a saved, unexpired session, so a signed-in user need not
 * sign in again. UserSession takes it only once per process.
 */
public class LoginPreparation {
    public static void prepare() {
        UserSession cached = SessionCache.getInstance().load();
        if (cached != null) {
            UserSession.getInstance().loadCache(cached);
        }
    }
}
