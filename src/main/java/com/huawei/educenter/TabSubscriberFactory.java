/*
 * Maps an interaction type to the page-side subscriber. Only "messagechannel" gives a new
 * TabContentBridge; anything else, null included, gives null.
 */
package com.huawei.educenter;

/** The way pages talk to their tab bar, by interaction type; null for none. */
public final class TabSubscriberFactory {
    private TabSubscriberFactory() {
    }

    public static TabContentEventSubscriber create(String interactionType) {
        return "messagechannel".equals(interactionType) ? new TabContentBridge() : null;
    }
}
