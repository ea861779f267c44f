/*
 * ActionsHelper makes a fresh instance for every call and sets its card context, which may be
 * null, before invoking the method.
 */
package com.huawei.quickcard.action;

import com.huawei.quickcard.CardContext;

/**
 * Base of the host actions that card scripts call as "name.method(args)". An action's methods may
 * take the card's Android context as their first parameter.
 */
public abstract class AbsQuickCardAction {
    private CardContext cardContext;

    public CardContext getCardContext() {
        return cardContext;
    }

    public void setCardContext(CardContext cardContext) {
        this.cardContext = cardContext;
    }
}
