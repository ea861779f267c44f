/*
 * Collects page fields through chained setters and turns them into an ItemHolder2, returned as
 * SessionInfo. build can be called any number of times, and each call gives a new session from the
 * current fields.
 */
package com.huawei.educenter;

import android.text.TextUtils;

/**
 * Builds the session of a list page request: the list's dataId (token), the page number (type),
 * the page or method name (id) and an optional sub type; the url keys cached pages.
 */
public class ServerRequestBuilder {
    private final int pageNum;
    private final String dataId;
    private String pageId;
    private String method;
    private String subType;

    public ServerRequestBuilder(int pageNum, String dataId) {
        this.pageNum = pageNum;
        this.dataId = dataId;
    }

    public ServerRequestBuilder setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public ServerRequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }

    public ServerRequestBuilder setSubType(String subType) {
        this.subType = subType;
        return this;
    }

    public SessionInfo build() {
        ItemHolder2 session = new ItemHolder2(dataId, pageNum);
        // When method is null or empty, pageId is used, even if pageId is null too.
        session.setKey(!TextUtils.isEmpty(method) ? method : pageId);
        session.setValue(subType);
        // Example: dataId "list", pageNum 2 and subType "a" give "list?pageNum=2&subType=a".
        // Without a subType the text ends at "pageNum=2".
        session.setTitle(dataId + "?pageNum=" + pageNum + (TextUtils.isEmpty(subType) ? "" : "&subType=" + subType));
        return session;
    }
}
