/*
 * Maps an interaction type to the tabs card's binder. Only "messagechannel" gives a new
 * TabMessageBridge on each call; anything else, null included, gives null.
 */
package com.huawei.educenter;

/** The way a tabs card joins its tab bar and pages, by interaction type; null for none. */
public final class TabsEventBinderFactory {
    private TabsEventBinderFactory() {
    }

    public static TabsEventBinder create(String interactionType) {
        return "messagechannel".equals(interactionType) ? new TabMessageBridge() : null;
    }
}
