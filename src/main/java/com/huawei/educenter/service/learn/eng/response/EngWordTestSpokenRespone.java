/*
 * Holds a spoken-test reply made of rank, result, score, a recording file and that file's id, all
 * as JSON strings; only the score and the file id have getters.
 */
package com.huawei.educenter.service.learn.eng.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.FieldSecurity;

public class EngWordTestSpokenRespone extends BaseResponseBean {
    @JsonField
    private String overallRank;
    @JsonField
    private String overallResult;
    @JsonField
    private String overallScore;
    /**
     * FieldSecurity marks both recording fields as PRIVACY.
     */
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    @JsonField
    private String recordFile;
    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String userRecordFileId;

    public String getOverallScore() {
        return this.overallScore;
    }

    public String getUserRecordFileId() {
        return this.userRecordFileId;
    }
}
