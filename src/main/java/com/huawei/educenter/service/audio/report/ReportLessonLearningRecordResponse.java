/*
 * Reply to the lesson learning-record report. Its result field is typed with the Result nested in
 * ReportCourseLearningRecordResponse, which has the same two fields as the Result declared here.
 */
package com.huawei.educenter.service.audio.report;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

public class ReportLessonLearningRecordResponse extends BaseResponseBean {
    @JsonField
    private ReportCourseLearningRecordResponse.Result result;

    public static class Result extends JsonBean {
        @JsonField
        private int resultCode;
        @JsonField
        private String resultDesc;
    }
}
