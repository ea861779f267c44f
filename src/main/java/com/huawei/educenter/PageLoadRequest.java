/*
 * Immutable value of a page set request: the three fields are set once in the constructor and are
 * only read after that.
 */
package com.huawei.educenter;

/** What a page set is asked for with: its name, request data and page settings. */
public class PageLoadRequest {
    private final String pageName;
    private final Object requestData;
    /**
     * Typed as Object, so any form of settings can pass; PageLoader passes null for both the data
     * and the settings.
     */
    private final Object pageConfig;

    public PageLoadRequest(String pageName, Object requestData, Object pageConfig) {
        this.pageName = pageName;
        this.requestData = requestData;
        this.pageConfig = pageConfig;
    }

    public String getPageName() {
        return pageName;
    }

    public Object getRequestData() {
        return requestData;
    }

    public Object getPageConfig() {
        return pageConfig;
    }
}
