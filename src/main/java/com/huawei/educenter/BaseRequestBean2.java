/*
 * Abstract request bean that forwards the Context to RequestBean, which may throw
 * FLRequestException, and makes subclasses supply a request name and an integer request type.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.flrequest.api.FLRequestException;
import com.huawei.flrequest.impl.bean.RequestBean;

public abstract class BaseRequestBean2 extends RequestBean {
    public BaseRequestBean2(Context context) throws FLRequestException {
        super(context);
    }

    public abstract String getRequestName();

    public abstract int getRequestType();
}
