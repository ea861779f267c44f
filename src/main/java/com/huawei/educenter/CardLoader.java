/*
 * Declares how a card loader reports its name and builds a card from data.
 */
package com.huawei.educenter;

/**
 * 卡片加载器接口
 *
 */
interface CardLoader {
    String getCardName();

    BaseCard2 createCard(CardData iCardData);
}
