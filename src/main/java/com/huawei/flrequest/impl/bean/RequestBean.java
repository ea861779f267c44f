/*
 * Mutable request holder with a required context, the requested data and a page number that starts
 * at 1.
 */
package com.huawei.flrequest.impl.bean;

import android.content.Context;

import com.huawei.flrequest.api.FLRequestException;

/**
 * A flexible-layout request: its data (the page name or list dataId it asks for) and page number.
 * FLRequestConfigService turns it into the request body.
 */
public class RequestBean {
    private final Context context;
    private Object data;
    private int reqPageNum = 1;

    public RequestBean(Context context) throws FLRequestException {
        // Rejecting null here with error code 4 means getContext never returns null.
        if (context == null) {
            throw new FLRequestException(4, "context must not be null");
        }
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getReqPageNum() {
        return reqPageNum;
    }

    /**
     * No range check; any value, including 0 or negatives, is kept.
     */
    public void setReqPageNum(int reqPageNum) {
        this.reqPageNum = reqPageNum;
    }
}
