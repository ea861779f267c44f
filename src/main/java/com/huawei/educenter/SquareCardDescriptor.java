/*
 * Describes the card named "SquareCard", with SquareCard as its view class and Course as its data
 * class.
 */
package com.huawei.educenter;

import com.huawei.educenter.service.audio.search.SquareCard;
import com.huawei.educenter.service.playbackpage.carddata.Course;

public final class SquareCardDescriptor extends CardDescriptor {
    @Override
    public Class getCardClass() {
        return SquareCard.class;
    }

    @Override
    public Class getDataClass() {
        return Course.class;
    }

    @Override
    public String getCardName() {
        return "SquareCard";
    }
}
