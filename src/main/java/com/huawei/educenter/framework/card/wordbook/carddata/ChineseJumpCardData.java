/*
 * Card data carrying a single pageId string, which is read through getPageId.
 */
package com.huawei.educenter.framework.card.wordbook.carddata;

import com.huawei.educenter.CardMarker;
import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

/**
 * 跳转详情页实体
 */
public class ChineseJumpCardData extends FLCardData implements CardMarker {
    @FieldAlias("pageId")
    private String pageId;

    public ChineseJumpCardData(String cardId) {
        super(cardId);
    }

    public String getPageId() {
        return pageId;
    }
}
