/*
 * Holds the speaker list returned for GetSpeakerListRequest, nested one level down. The response's
 * data field holds a SpeakerData, whose speakerList holds the SpeakerInfo entries. Reaching a
 * speaker therefore takes getData().getSpeakerList(), and either step is null if that part was not
 * parsed.
 */
package com.huawei.educenter.service.aienglish.net.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.util.List;

/**
 * 获取发音人列表响应bean。
 */
public class GetSpeakerListResponse extends BaseResponseBean {
    @JsonField
    private SpeakerData data;

    /**
     * 发音人响应bean。
     */
    public static class SpeakerInfo extends JsonBean {
        /**
         * Of the SpeakerInfo fields, only speakerId and speakerName have getters. The others are
         * parsed but cannot be read outside the class.
         */
        @JsonField
        private String extInfo;

        @JsonField
        private int failCode;

        @JsonField
        private String materialFileId;

        @JsonField
        private String modelPath;

        @JsonField
        private String speakerId;

        @JsonField
        private String speakerName;

        @JsonField
        private int status;

        @JsonField
        private int type;

        public String getSpeakerId() {
            return this.speakerId;
        }

        public String getSpeakerName() {
            return this.speakerName;
        }
    }

    /**
     * 发音人列表。
     */
    public static class SpeakerData extends JsonBean {
        @JsonField
        private List<SpeakerInfo> speakerList;

        public List<SpeakerInfo> getSpeakerList() {
            return this.speakerList;
        }
    }

    public SpeakerData getData() {
        return this.data;
    }
}
