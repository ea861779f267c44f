/*
 * Request that reports a word's pronunciation score with the id of the user's recording.
 * BaseResponseBean is registered as the reply type when the class loads; callers set the word,
 * score and file id through the setters.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;

public class ReportWordScoreRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.ecdts.putWordScore";

    private static final String SERVER_DES = "server.des";

    @JsonField
    private String word;

    @JsonField
    private String score;

    @JsonField
    private String description;

    @JsonField
    private int star;

    @JsonField
    private String userRecordFileId;

    static {
        RequestSender.registerResponse(APIMETHOD,
                BaseResponseBean.class);
    }

    public ReportWordScoreRequest() {
        this.targetServer = SERVER_DES;
        setMethod(ReportWordScoreRequest.APIMETHOD);
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUserRecordFileId(String userRecordFileId) {
        this.userRecordFileId = userRecordFileId;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
