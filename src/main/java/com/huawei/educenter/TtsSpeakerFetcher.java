/*
 * For a logged-in user, requests the list of TTS speakers and stores the first speaker's id in the
 * TtsWrapper singleton. The reply is handled in notifyResult, which stores the id or logs and
 * ignores failed responses and empty ids.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.aienglish.net.request.GetSpeakerListRequest;
import com.huawei.educenter.service.aienglish.net.response.GetSpeakerListResponse;

/**
 * 文语转换语言类型的管理类
 */
public class TtsSpeakerFetcher {
    private static final String TAG = "TtsSpeakIDUtil";

    //请求TTS服务中支持的语音类型并保存第一个
    public static void fetchAndSaveSpeakerId() {
        //如果用户没有登录则直接返回
        if (!UserSession.getInstance().isLoginSuccessful()) {
            // Without a login no request is sent, and any id stored earlier stays as it is.
            return;
        }
        //发送请求
        RequestSender.send(new GetSpeakerListRequest(), new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                String msg;
                //服务器有正确响应
                if (responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode() == 0
                        && responseBean instanceof GetSpeakerListResponse) {
                    GetSpeakerListResponse response = (GetSpeakerListResponse) responseBean;
                    //id列表为空，直接返回
                    if (response.getData() == null
                            || response.getData().getSpeakerList() == null
                            || response.getData().getSpeakerList().size() <= 0) {
                        return;
                    }
                    //获取id列表中第一个id值
                    GetSpeakerListResponse.SpeakerInfo speakerInfo =
                            response.getData().getSpeakerList().get(0);
                    String speakerId = speakerInfo.getSpeakerId();
                    //非法值的判断
                    if (!TextUtils.isEmpty(speakerId)) {
                        //保存第一个id值
                        AppLog.info(TAG, "get speakId name [" + speakerInfo.getSpeakerName() + "]");
                        TtsWrapper.getInstance().setSpeakId(speakerId);
                        // Returning here skips the debug log at the end.
                        return;
                    } else {
                        msg = "empty speakId!";
                    }
                } else {
                    msg = "error response!";
                }
                AppLog.debug(TAG, msg);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }
}
