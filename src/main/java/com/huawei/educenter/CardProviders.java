/*
 * Finds an engine's CardProvider by looking through the registry's flow configuration, and falls
 * back to a new provider over the same registry.
 */
package com.huawei.educenter;

import android.content.Context;

/** The card providers of the engine. */
public final class CardProviders {
    private CardProviders() {
    }

    public static CardProvider create(FLayoutRegistry registry) {
        return new CardProvider(registry);
    }

    /** The provider the engine's flow configuration names, else a new one. */
    public static CardProvider getCardProvider(Context context) {
        FLayoutRegistry registry = FLayoutRegistry.getInstance(context);
        ItemListHolder config = registry.getFlowConfig();
        if (config != null) {
            // The first CardProvider among the items wins. With no configuration or no provider in
            // it, every call makes a new provider that is not put into the configuration.
            for (ListItem item : config.getItems()) {
                if (item instanceof CardProvider) {
                    return (CardProvider) item;
                }
            }
        }
        return create(registry);
    }
}
