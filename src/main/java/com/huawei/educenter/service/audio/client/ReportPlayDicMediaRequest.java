/*
 * Request that reports a played media URL under the client.playDicMedia method. The class
 * registers BaseResponseBean as its reply type when it is first initialised.
 */
package com.huawei.educenter.service.audio.client;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.RequestSender;

public class ReportPlayDicMediaRequest extends BaseRequestBean {

  public static final String APIMETHOD = "client.playDicMedia";

  static {
    RequestSender.registerResponse(APIMETHOD,
        BaseResponseBean.class);
  }

  @JsonField
  @FieldSecurity(security = SecurityLevel.PRIVACY)
  String mediaUrl;

  public ReportPlayDicMediaRequest(String url) {
    targetServer = "server.des";
    // The URL is the only payload field and is fixed at construction.
    mediaUrl = url;
    setMethod(APIMETHOD);
  }

}
