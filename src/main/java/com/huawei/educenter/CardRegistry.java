/*
 * Keeps two static concurrent maps: card names to CardRef, and lower-cased layout names to card
 * bean classes. Registering a name again replaces the earlier entry. Lookups with a null name
 * return null before reaching the map, which would throw on a null key.
 */
package com.huawei.educenter;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of card names: each name of a page's layout ("flowlist", "tabitem", "weekcard", ...)
 * maps to the card class that shows it and the data class that holds it. The list framework's
 * card beans are kept by layout name as well.
 */
public final class CardRegistry {
    private static final Map<String, CardRef> CARDS = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends CardBean>> CARD_BEANS = new ConcurrentHashMap<>();

    private CardRegistry() {
    }

    public static void register(String name, CardRef card) {
        CARDS.put(name, card);
    }

    public static void register(CardDescriptor descriptor) {
        CARDS.put(descriptor.getCardName(), new CardRef(descriptor));
    }

    public static boolean isRegistered(String name) {
        return name != null && CARDS.containsKey(name);
    }

    /** The card registered under the name, or null. */
    public static CardRef find(String name) {
        return name == null ? null : CARDS.get(name);
    }

    /** The card registered under the type, or null. */
    public static CardRef getCreator(String type) {
        // Same lookup as find, with the type used as the card name.
        return find(type);
    }

    public static void registerCardBean(String layoutName, Class<? extends CardBean> beanClass) {
        // Keys are lower-cased with Locale.US, so "WeekCard" and "weekcard" share one entry, and
        // getCardBeanClass lower-cases the same way; a null layoutName throws here.
        CARD_BEANS.put(layoutName.toLowerCase(Locale.US), beanClass);
    }

    public static Class<? extends CardBean> getCardBeanClass(String layoutName) {
        return layoutName == null ? null : CARD_BEANS.get(layoutName.toLowerCase(Locale.US));
    }
}
