/*
 * Reply bean for the media URL request. It holds the URL plus play parameters, a URL list, an app
 * name, a timestamp, a signature and an open id. Only the URL has an accessor here, and
 * courseEditSource_ is initialised to 0.
 */
package com.huawei.educenter.service.audio.client;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.FieldSecurity;

import java.util.List;

public class GetMediaUrlResponse extends BaseResponseBean {

  @FieldSecurity(security = SecurityLevel.PRIVACY)
  private String url_;

  @FieldSecurity(security = SecurityLevel.PRIVACY)
  private String playParam_;

  @FieldSecurity(security = SecurityLevel.PRIVACY)
  private int courseEditSource_ = 0;

  @JsonField
  @FieldSecurity(security = SecurityLevel.PRIVACY)
  private List<String> urlList;

  @JsonField
  private String kitAppName;

  @JsonField
  private String timestamp;

  @JsonField
  @FieldSecurity(security = SecurityLevel.PRIVACY)
  private String sign;

  @JsonField
  @FieldSecurity(security = SecurityLevel.PRIVACY)
  private String openId;

  public String getUrl() {
    return url_;
  }


}
