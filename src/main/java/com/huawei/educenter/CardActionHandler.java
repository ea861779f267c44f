/*
 * A contract for reacting to view actions on flexible-layout cards. The handler receives the
 * layout context, the card and an ActionInfo naming the action, and its result says whether it
 * consumed the action.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.card.Card;
import com.huawei.flexiblelayout.data.FLCardData;

/**
 * Handles the actions of the cards' views (click, long-click); registered in FLayoutRegistry.
 */
public interface CardActionHandler {
    /**
     * Returns true when the action was handled.
     */
    boolean handleAction(FLContext context, Card<? extends FLCardData> card, ActionInfo info);

    /**
     * Which action happened, e.g. FL_CARD_CLICK_ACTION.
     */
    class ActionInfo {
        private final String action;

        public ActionInfo(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }
}
