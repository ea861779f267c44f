/*
 * Row of the VideoProgressData table, storing a media id, a progress value and a user id.
 */
package com.huawei.educenter.service.audio.db;

import com.huawei.appgallery.datastorage.database.RecordBean;
import com.huawei.educenter.DbColumn;
import com.huawei.educenter.IdCodec;

public class VideoProgressInfo extends RecordBean {

  @DbColumn
  public String mediaId_;

  @DbColumn
  public int progress_;

  @DbColumn
  private String userId_;

  @Override
  public String getTableName() {
    return "VideoProgressData";
  }

  public String getUserId() {
    return userId_;
  }

  public void setUserId(String userId) {
    // Stores the encoded form, so getUserId returns IdCodec's output, not the string passed in.
    this.userId_ = IdCodec.encode(userId);
  }
}
