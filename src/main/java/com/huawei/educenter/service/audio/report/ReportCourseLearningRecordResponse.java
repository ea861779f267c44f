/*
 * Reply to the course learning-record report, wrapping a nested Result that holds the returned
 * code and description; neither has accessors here.
 */
package com.huawei.educenter.service.audio.report;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

public class ReportCourseLearningRecordResponse extends BaseResponseBean {
    @JsonField
    private Result result;

    public static class Result extends JsonBean {
        @JsonField
        private int resultCode;
        @JsonField
        private String resultDesc;
    }
}
