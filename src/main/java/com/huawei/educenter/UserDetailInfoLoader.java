/*
 * A singleton that builds a detail-info request for the current user and passes it to
 * RequestSender, leaving the reply to the caller's callback.
 */
package com.huawei.educenter;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.personinfo.GetUserDetailInfoRequest;

/**
 * Loads the signed-in user's detail info (login name, nickname, portrait) from the server.
 */
public final class UserDetailInfoLoader {
    private static final UserDetailInfoLoader INSTANCE = new UserDetailInfoLoader();

    private UserDetailInfoLoader() {
    }

    public static UserDetailInfoLoader getInstance() {
        return INSTANCE;
    }

    /** Sends the request for the current user; the callback receives the reply. */
    public void load(IServerCallBack callback) {
        // The user id is read at call time, so a load after a new sign-in asks for the new user.
        RequestSender.send(new GetUserDetailInfoRequest(UserSession.getInstance().getUserId()), callback);
    }
}
