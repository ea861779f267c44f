/*
 * Data bean for one hot-word entry of a card, with name, icon, position and detail id, each mapped
 * by @FieldAlias to the same-named key.
 */
package com.huawei.educenter.service.audio.bean;

import com.huawei.educenter.CardMarker;
import com.huawei.educenter.FieldAlias;

public class HotWords implements CardMarker {

  // 热词
  @FieldAlias("name")
  public String name;

  // 热词图标
  @FieldAlias("icon")
  public String icon;

  @FieldAlias("position")
  public int position;

  @FieldAlias("detailId")
  public String detailId;

  @Override
  public String toString() {
    // Leaves out detailId.
    return "HotWords{" +
        "name='" + name + '\'' +
        ", icon='" + icon + '\'' +
        ", position=" + position +
        '}';
  }
}
