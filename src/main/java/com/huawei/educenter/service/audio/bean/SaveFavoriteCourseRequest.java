/*
 * Builds a form-encoded request that adds a single course to the current user's favourites.
 * create() is the only way to get an instance. The private constructor fixes the method, target
 * server and content type. create() then sets the course id and copies the user id from
 * UserSession at the moment it is called.
 */
package com.huawei.educenter.service.audio.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.RequestSender;

public class SaveFavoriteCourseRequest extends BaseRequestBean {

  public static final String APIMETHOD = "client.user.saveFavoriteCourse";

  static {
    // Registers BaseResponseBean as the reply type for this method name when the class is first
    // initialised.
    RequestSender.registerResponse(APIMETHOD, BaseResponseBean.class);
  }

  @JsonField
  private String courseId;

  @FieldSecurity(security = SecurityLevel.PRIVACY)
  private String userId;
  
  private SaveFavoriteCourseRequest() {
    setMethod(APIMETHOD);
    this.targetServer = "server.des";
    setContentType(RequestBean.ContentType.FORM);
  }

  public static SaveFavoriteCourseRequest create(String courseId) {
    SaveFavoriteCourseRequest request = new SaveFavoriteCourseRequest();
    request.setCourseId(courseId);
    request.setUserId(UserSession.getInstance().getUserId());
    return request;
  }


  public void setCourseId(String courseId) {
    this.courseId = courseId;
  }

  public void setUserId(String userId){
    this.userId = userId;
  }
}
