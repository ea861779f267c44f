/*
 * Builds the play-list request with its method, target server and ids. The reply is parsed as
 * AudioPlayListResponse, which is registered when the class loads.
 */
package com.huawei.appmarket.support.audio;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.RequestSender;

/**
 * Asks for the audios of one play list.
 */
public class AudioPlayListRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.getAudioPlayList";

    static {
        // The static block registers the reply type before any instance can exist, so the reply to
        // the first request is already mapped.
        RequestSender.registerResponse(APIMETHOD, AudioPlayListResponse.class);
    }

    private int playListId_;

    private int listType_;

    public AudioPlayListRequest(int playListId, int listType) {
        setMethod(APIMETHOD);
        this.targetServer = "server.des";
        this.playListId_ = playListId;
        this.listType_ = listType;
    }

    public int getPlayListId() {
        return playListId_;
    }

    public int getListType() {
        return listType_;
    }
}
