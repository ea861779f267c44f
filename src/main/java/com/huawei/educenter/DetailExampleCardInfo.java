/*
 * Describes the example-sentence card: it pairs the DetailExampleItemCard view class with
 * ExampleSentenceCardData under the fixed card name "detailexampleitemcard".
 */
package com.huawei.educenter;

import com.huawei.educenter.framework.card.wordbook.DetailExampleItemCard;
import com.huawei.educenter.framework.card.wordbook.carddata.ExampleSentenceCardData;

/**
 * 例句卡
 */

public final class DetailExampleCardInfo extends CardDescriptor {
    @Override
    public Class getCardClass() {
        return DetailExampleItemCard.class;
    }

    @Override
    public Class getDataClass() {
        return ExampleSentenceCardData.class;
    }

    @Override
    public String getCardName() {
        return "detailexampleitemcard";
    }
}
