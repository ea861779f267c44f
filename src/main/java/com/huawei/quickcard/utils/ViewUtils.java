/*
 * Converts dp to pixels and moves focus. It also links views to their CardContext through a weak
 * map, so a child view finds its card by walking up the view tree.
 */
package com.huawei.quickcard.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.huawei.quickcard.CardContext;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * View helpers of the card engine.
 */
public final class ViewUtils {
    private static final Map<View, CardContext> CONTEXTS = new WeakHashMap<>();

    private ViewUtils() {
    }

    public static float dip2FloatPx(Context context, float dip) {
        // At density 2.5, 16 dp gives 40 px.
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static float dip2FloatPx(View view, float dip) {
        return dip2FloatPx(view.getContext(), dip);
    }

    /**
     * Takes the focus when focus is true, gives it up otherwise.
     */
    public static void doFocus(View view, boolean focus) {
        if (focus) {
            // The view is made focusable first, also in touch mode, since requestFocus does not
            // take focus for a view that cannot hold it.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        } else {
            view.clearFocus();
        }
    }

    public static synchronized void bindCardContext(View view, CardContext cardContext) {
        if (cardContext == null) {
            // Null unbinds; the weak keys let bound views be collected.
            CONTEXTS.remove(view);
        } else {
            CONTEXTS.put(view, cardContext);
        }
    }

    /**
     * The card context bound to the view or to the nearest parent that has one.
     */
    public static synchronized CardContext getCardContext(View view) {
        View current = view;
        while (current != null) {
            CardContext cardContext = CONTEXTS.get(current);
            // The nearest binding wins, so a nested card's context hides its outer card.
            if (cardContext != null) {
                return cardContext;
            }
            // The walk ends at the first parent that is not a View, such as the window root.
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
