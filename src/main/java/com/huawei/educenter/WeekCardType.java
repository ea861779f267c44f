/*
 * Card descriptor that ties the name "weekcard" to the WeekCard class and to WeekCardData as its
 * data class.
 */
package com.huawei.educenter;

import com.huawei.educenter.framework.card.WeekCard;
import com.huawei.educenter.framework.card.WeekCardData;

/**
 * 周卡片类型。
 *
 */
public final class WeekCardType extends CardDescriptor {

    /**
     * 获取卡片类。
     *
     * @return 卡片类
     */
    @Override
    public Class getCardClass() {
        return WeekCard.class;
    }

    /**
     * 获取周卡片数据类。
     *
     * @return 周卡片数据类
     */
    @Override
    public Class getDataClass() {
        return WeekCardData.class;
    }

    /**
     * 获取周卡片类型名。
     *
     * @return 周卡片类型名
     */
    @Override
    public String getCardName() {
        // This string must match the card type name used wherever week cards are looked up by
        // name.
        return "weekcard";
    }
}
