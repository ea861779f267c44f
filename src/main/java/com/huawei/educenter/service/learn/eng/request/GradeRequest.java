/*
 * Request for a category's child list that reuses the fields of GetCategoryRequest but registers
 * GradeRespone as its reply type. The constructor runs after the superclass one, so the method and
 * server it sets are the ones sent.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.educenter.RequestSender;
import com.huawei.educenter.service.aienglish.net.request.GetCategoryRequest;
import com.huawei.educenter.service.learn.eng.response.GradeRespone;

public class GradeRequest extends GetCategoryRequest {
    public static final String APIMETHOD = "client.ecdts.getChildListCategory";

    private static final String SERVER_DES = "server.des";

    static {
        RequestSender.registerResponse(APIMETHOD, GradeRespone.class);
    }

    public GradeRequest() {
        this.targetServer = SERVER_DES;
        setMethod(GradeRequest.APIMETHOD);
    }
}
