/*
 * Bridges a server reply to a UserInfoListener. notifyResult forwards the three user fields only
 * when the reply is a GetUserDetailInfoResponse and both its response code and return code are 0;
 * any other reply is dropped silently. The listener must be set before the reply arrives.
 */
package com.huawei.educenter.service.personinfo;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

public class UserDetailCallback implements IServerCallBack {

    /**
     * Read once per reply; if it is still null at that point, the user data is discarded.
     */
    UserInfoListener listener;

    @Override
    public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
        // All three checks must pass; for example, a response code of 0 with a return code of 1
        // calls nothing.
        if ((responseBean instanceof GetUserDetailInfoResponse)
                && responseBean.getResponseCode() == 0
                && responseBean.getRtnCode() == 0) {
            GetUserDetailInfoResponse userDetailResponse = (GetUserDetailInfoResponse) responseBean;

            if (listener != null) {

                listener.onUserInfo(userDetailResponse.getLoginUserName(), userDetailResponse.getNickName(), userDetailResponse.getPortraitUrl());
            }

        }
    }

    /**
     * Does nothing; all handling happens in notifyResult.
     */
    @Override
    public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

    }

    public void setListener(UserInfoListener listener) {
        this.listener = listener;
    }

    public interface UserInfoListener {
        void onUserInfo(String loginUserName, String nickname, String imageUrl);
    }
}
