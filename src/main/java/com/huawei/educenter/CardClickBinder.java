/*
 * Wires a view so that taps and long presses on a flexible-layout card are forwarded to the
 * CardActionHandler registered for the view's context, tagged as a click or a long-click action. A
 * null view is logged and left unbound.
 */
package com.huawei.educenter;

import android.view.View;

public class CardClickBinder {
    public static void bindClickActions(final com.huawei.flexiblelayout.FLContext action, final View view,
            final com.huawei.flexiblelayout.card.Card<? extends com.huawei.flexiblelayout.data.FLCardData> card) {
        if (view == null) {
            AppLogger.d("BaseAction", "bindTo view == null");
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is looked up on each tap rather than at bind time, so a handler
                // registered later is still used and a missing one makes the tap do nothing.
                CardActionHandler handler = FLayoutRegistry.getInstance(view.getContext()).get(CardActionHandler.class);
                if (handler != null) {
                    handler.handleAction(action, card, new CardActionHandler.ActionInfo("FL_CARD_CLICK_ACTION"));
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CardActionHandler handler = FLayoutRegistry.getInstance(view.getContext()).get(CardActionHandler.class);
                if (handler != null) {
                    // The long press is consumed only when the handler returns true; without a
                    // handler it returns false and is left unhandled.
                    return handler.handleAction(action, card, new CardActionHandler.ActionInfo("FL_CARD_LONG_CLICK_ACTION"));
                }
                return false;
            }
        });
    }
}
