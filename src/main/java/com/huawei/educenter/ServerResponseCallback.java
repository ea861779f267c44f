/*
 * A callback that receives a finished server request and its response bean in one onComplete call.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public interface ServerResponseCallback {
    void onComplete(RequestBean requestBean, ResponseBean responseBean);
}
