/*
 * Card data holding the hot-word entries read from the card's "list" key; the constructor starts
 * it with an empty list, so it is non-null until replaced.
 */
package com.huawei.educenter.service.audio.bean;

import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

import java.util.ArrayList;
import java.util.List;

public class HotWordsCardData extends FLCardData {

  @FieldAlias("list")
  public List<HotWords> list;


  public HotWordsCardData(String layoutId) {
    super(layoutId);
    list = new ArrayList<HotWords>();
  }

}
