/*
 * Registers the hot-words card by pairing the HotWordsCard view class with its HotWordsCardData
 * data class under the name "HotWordsCard".
 */
package com.huawei.educenter;

import com.huawei.educenter.service.audio.bean.HotWordsCardData;
import com.huawei.educenter.service.audio.search.HotWordsCard;

public final class HotWordsCardInfo extends CardDescriptor {
    @Override
    public Class getCardClass() {
        return HotWordsCard.class;
    }

    @Override
    public Class getDataClass() {
        return HotWordsCardData.class;
    }

    @Override
    public String getCardName() {
        return "HotWordsCard";
    }
}
