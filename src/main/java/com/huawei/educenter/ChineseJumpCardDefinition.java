/*
 * Ties the name chinesejumpcard to the ChineseJumpCard class and its ChineseJumpCardData data
 * class through three CardDescriptor overrides, each returning a constant.
 */
package com.huawei.educenter;

import com.huawei.educenter.framework.card.wordbook.ChineseJumpCard;
import com.huawei.educenter.framework.card.wordbook.carddata.ChineseJumpCardData;

public final class ChineseJumpCardDefinition extends CardDescriptor {
    @Override
    public Class getCardClass() {
        return ChineseJumpCard.class;
    }

    @Override
    public Class getDataClass() {
        return ChineseJumpCardData.class;
    }

    @Override
    public String getCardName() {
        return "chinesejumpcard";
    }
}
