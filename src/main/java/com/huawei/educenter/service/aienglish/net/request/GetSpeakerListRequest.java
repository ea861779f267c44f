/*
 * Builds the request for the speaker list, sent to "server.des" under client.getSpeakerList, with
 * GetSpeakerListResponse registered for the reply.
 */
package com.huawei.educenter.service.aienglish.net.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.service.aienglish.net.response.GetSpeakerListResponse;
import com.huawei.educenter.RequestSender;

/**
 * 获取发音人列表请求bean。
 */
public class GetSpeakerListRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.getSpeakerList";
    private static final int SYSTEM_TYPE = 2;

    static {
        RequestSender.registerResponse(APIMETHOD, GetSpeakerListResponse.class);
    }

    @JsonField
    private int type;

    public GetSpeakerListRequest() {
        targetServer = "server.des";
        setMethod(APIMETHOD);
        // Every new request starts with type 2. A caller can overwrite it with setType before
        // sending.
        setType(2);
    }

    /**
     * 设置发音人类型。
     *
     * @param type 发音人类型
     */
    public void setType(int type) {
        this.type = type;
    }
}
