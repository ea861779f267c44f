/*
 * A process-wide registry of click handlers keyed by detail id, kept in a static concurrent map so
 * that handlers can be registered and looked up from any thread. handleCardClick looks up the
 * bean's detail id, first as a whole and then by its part before '|', and runs the handler it
 * finds. The singleton instance has no state of its own; the static methods act on the same map.
 */
package com.huawei.educenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Card clicks that open something other than the card's detail page. A handler is registered under
 * a detail id, or under the part of a detail id before its first '|' (the rest then carries the
 * handler's argument, e.g. "qrcode|https://...").
 */
public final class CardEventHelper {
    private static final CardEventHelper INSTANCE = new CardEventHelper();

    private static final Map<String, CardClickListener> LISTENERS = new ConcurrentHashMap<>();

    /**
     * Handles a click on a card whose detail id it was registered under.
     */
    public interface CardClickListener {
        void onClick(Context context, BaseCardBean cardBean);
    }

    private CardEventHelper() {
    }

    public static CardEventHelper getInstance() {
        return INSTANCE;
    }

    public static void register(String detailId, CardClickListener listener) {
        // Empty ids and null listeners are ignored, and a second registration under the same id
        // replaces the first.
        if (!TextUtils.isEmpty(detailId) && listener != null) {
            LISTENERS.put(detailId, listener);
        }
    }

    /**
     * Checks the exact id only, without the fallback to the part before '|' that find uses.
     */
    public static boolean contains(String detailId) {
        return !TextUtils.isEmpty(detailId) && LISTENERS.containsKey(detailId);
    }

    public static void remove(String detailId) {
        if (!TextUtils.isEmpty(detailId)) {
            LISTENERS.remove(detailId);
        }
    }

    private static CardClickListener find(String detailId) {
        if (TextUtils.isEmpty(detailId)) {
            return null;
        }
        CardClickListener listener = LISTENERS.get(detailId);
        int split = detailId.indexOf('|');
        // An exact match wins. split > 0 skips ids that start with '|'; for example, "qrcode|abc"
        // falls back to the handler registered under "qrcode".
        if (listener == null && split > 0) {
            listener = LISTENERS.get(detailId.substring(0, split));
        }
        return listener;
    }

    /**
     * True when a registered handler took the click; false leaves it to the caller.
     */
    public boolean handleCardClick(Context context, BaseCardBean cardBean) {
        CardClickListener listener = cardBean == null ? null : find(cardBean.getDetailId());
        if (listener == null) {
            return false;
        }
        listener.onClick(context, cardBean);
        return true;
    }
}
