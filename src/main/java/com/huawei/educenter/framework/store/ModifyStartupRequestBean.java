package com.huawei.educenter.framework.store;

import com.huawei.appgallery.serverreqkit.api.annotiation.ModifyParam;
import com.huawei.appgallery.serverreqkit.api.annotiation.ModifyType;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * 用于对接口请求额外参数进行标记的实体类
 */
public class ModifyStartupRequestBean extends RequestBean {

    // 该字段需要从请求参数中移除
    @ModifyParam(paramType = ModifyType.REMOVE)
    public String deviceSpecParams_;
}
