/*
 * Collects page settings through setters; build then makes a PageRequest whose API name and data
 * are both the page name.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.flrequest.api.FLRequestException;

/** Builds the request of a frame's page set. */
public class FLPageRequestBuilder {
    private final Context context;
    private String pageName;
    private Object requestData;
    private Object pageConfig;
    private String referrer;

    public FLPageRequestBuilder(Context context) {
        this.context = context;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setRequestData(Object requestData) {
        this.requestData = requestData;
    }

    public void setPageConfig(Object pageConfig) {
        this.pageConfig = pageConfig;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public PageRequest build() throws FLRequestException {
        // Fails with code 4 on a null or empty page name, before any request object is made.
        if (pageName == null || pageName.isEmpty()) {
            throw new FLRequestException(4, "pageName must not be empty");
        }
        // Copied to a local so the anonymous class can capture it; setPageName calls after build
        // do not change a request already built.
        String name = pageName;
        PageRequest request = new PageRequest(context) {
            @Override
            public String getApiName() {
                return name;
            }
        };
        request.setData(pageName);
        return request;
    }
}
