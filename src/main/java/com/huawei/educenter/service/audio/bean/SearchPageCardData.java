/*
 * Card data for one search result, carrying its title and detail id under the same-named keys;
 * toString prints only the title.
 */
package com.huawei.educenter.service.audio.bean;

import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

public class SearchPageCardData extends FLCardData {

  @FieldAlias("title")
  public String title;

  @FieldAlias("detailId")
  public String detailId;

  public SearchPageCardData(String layoutId) {
    super(layoutId);
  }

  @Override
  public String toString() {
    return "SearchPageCardData{" +
        "title='" + title + '\'' +
        '}';
  }
}
