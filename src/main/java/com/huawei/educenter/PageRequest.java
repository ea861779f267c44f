/*
 * Abstract RequestBean built from a Context, whose construction may throw FLRequestException;
 * subclasses supply the API name through getApiName.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.flrequest.api.FLRequestException;
import com.huawei.flrequest.impl.bean.RequestBean;

public abstract class PageRequest extends RequestBean {

    public PageRequest(Context context) throws FLRequestException {
        super(context);
    }

    public abstract String getApiName();
}
