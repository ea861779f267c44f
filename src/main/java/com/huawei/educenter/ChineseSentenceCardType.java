/*
 * Describes the card named "chinesesentencecard" by pairing it with the view class
 * ChineseSentenceCard and the data class ChineseSentenceCardData; each getter returns a constant.
 */
package com.huawei.educenter;

import com.huawei.educenter.framework.card.wordbook.ChineseSentenceCard;
import com.huawei.educenter.framework.card.wordbook.carddata.ChineseSentenceCardData;

public final class ChineseSentenceCardType extends CardDescriptor {
    @Override
    public Class getCardClass() {
        return ChineseSentenceCard.class;
    }

    @Override
    public Class getDataClass() {
        return ChineseSentenceCardData.class;
    }

    @Override
    public String getCardName() {
        return "chinesesentencecard";
    }
}
