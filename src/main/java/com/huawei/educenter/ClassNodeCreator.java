/*
 * Holds the Card class from which the node cards of a registered name are made; it only stores
 * that class and returns it.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.card.Card;

/** Makes the node cards of a name from a card class; see FLayoutRegistry.registerNode. */
public class ClassNodeCreator {
    private final Class<? extends Card> cardClass;

    public ClassNodeCreator(Class<? extends Card> cardClass) {
        this.cardClass = cardClass;
    }

    public Class<? extends Card> getCardClass() {
        return cardClass;
    }
}
