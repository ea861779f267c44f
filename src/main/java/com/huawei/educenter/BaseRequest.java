/*
 * A mutable holder for where a request's data comes from and the body it sends.
 */
package com.huawei.educenter;

/** A request: where its data comes from (RequestSource) and the body it sends. */
public abstract class BaseRequest {
    /**
     * Requests go to the server unless a mode is set.
     */
    private RequestSource requestMode = RequestSource.REQUEST_SERVER;

    /**
     * Any type may be stored as the body; it stays null until set.
     */
    private Object requestBody;

    public RequestSource getRequestMode() {
        return requestMode;
    }

    public void setRequestMode(RequestSource requestMode) {
        this.requestMode = requestMode;
    }

    public Object getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(Object requestBody) {
        this.requestBody = requestBody;
    }
}
