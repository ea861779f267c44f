/*
 * Request bean that asks for a media URL by media, course and lesson id, plus a preview flag, and
 * goes to the "server.des.signed" target. Loading the class registers GetMediaUrlResponse as the
 * reply type for this method. Callers use the public constructor and fill the fields through
 * setters; only the media id can be read back.
 */
package com.huawei.educenter.service.audio.client;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.RequestSender;

public class GetMediaUrlRequest extends BaseRequestBean {

  public static final String APIMETHOD = "client.getMediaUrlV2";

  static {
    RequestSender.registerResponse(APIMETHOD, GetMediaUrlResponse.class);
  }

  @FieldSecurity(security = SecurityLevel.PRIVACY)
  private String mediaId_;

  @FieldSecurity(security = SecurityLevel.PRIVACY)
  private String courseId_;

  @FieldSecurity(security = SecurityLevel.PRIVACY)
  private String lessonId_;

  private boolean previewVersion_;

  public GetMediaUrlRequest() {
    setMethod(APIMETHOD);
    this.targetServer = "server.des.signed";
  }

  public String getMediaId() {
    return mediaId_;
  }

  public void setCourseId(String courseId) {
    courseId_ = courseId;
  }

  public void setLessonId(String lessonId) {
    lessonId_ = lessonId;
  }

  public void setMediaId(String mediaId) {
    mediaId_ = mediaId;
  }

  public void setPreviewVersion(boolean previewVersion) {
    previewVersion_ = previewVersion;
  }
}
