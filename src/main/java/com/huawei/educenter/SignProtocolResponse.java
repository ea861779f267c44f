package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * Answer to client.signAgreementV2: only the return codes.
 */
public class SignProtocolResponse extends BaseResponseBean {
}
