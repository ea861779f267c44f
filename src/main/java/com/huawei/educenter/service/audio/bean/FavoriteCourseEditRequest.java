/*
 * Builds a form-encoded request that deletes the given courses from the current user's favourites.
 * Instances come only from create(). It runs the private constructor to fix the method, target
 * server, content type and service type, then sets the course ids. It also copies the user id from
 * the UserSession as it stands at that moment.
 */
package com.huawei.educenter.service.audio.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.educenter.AppConfig;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.RequestSender;

import java.util.List;

public class FavoriteCourseEditRequest extends BaseRequestBean {

  public static final String APIMETHOD = "client.user.deleteFavoriteCourse";

  static {
    // Runs once when the class is initialised, registering BaseResponseBean as the reply type for
    // this method name.
    RequestSender.registerResponse(APIMETHOD, BaseResponseBean.class);
  }

  @JsonField
  private List<String> courseIds;

  @FieldSecurity(security = SecurityLevel.PRIVACY)
  private String userId;
  
  private FavoriteCourseEditRequest() {
    setMethod(APIMETHOD);
    this.targetServer = "server.des";
    setContentType(RequestBean.ContentType.FORM);
    setServiceType(AppConfig.getCode());
  }

  public static FavoriteCourseEditRequest create(List<String> courseIds) {
    FavoriteCourseEditRequest request = new FavoriteCourseEditRequest();
    request.setCourseIds(courseIds);
    request.setUserId(UserSession.getInstance().getUserId());
    return request;
  }

  public void setCourseIds(List<String> courseIds) {
    this.courseIds = courseIds;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
