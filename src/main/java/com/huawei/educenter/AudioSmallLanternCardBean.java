/*
 * Card descriptor tying the name "audiosmalllanterncard" to the AudioSmallLanternCard view class
 * and the EntranceCardData data class; each getter returns a constant.
 */
package com.huawei.educenter;

import com.huawei.educenter.service.homepage.AudioSmallLanternCard;
import com.huawei.educenter.service.homepage.carddata.EntranceCardData;

/**
 * AudioSmallLanternCard config bean
 *
 */
public final class AudioSmallLanternCardBean extends CardDescriptor {
    @Override
    public Class getCardClass() {
        return AudioSmallLanternCard.class;
    }

    @Override
    public Class getDataClass() {
        return EntranceCardData.class;
    }

    @Override
    public String getCardName() {
        return "audiosmalllanterncard";
    }
}
