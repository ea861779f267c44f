/*
 * Card data provider of the flexible layout that keeps the FLayoutRegistry it was made with; as a
 * ListItem it can sit among the items of a flow configuration.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLBaseDataProvider;

/**
 * Makes the card data of layout items with the cards registered in the engine; flow lists take
 * it as an item of their configuration.
 */
public class CardProvider extends FLBaseDataProvider implements ListItem {
    private final FLayoutRegistry registry;

    public CardProvider(FLayoutRegistry registry) {
        this.registry = registry;
    }

    public FLayoutRegistry getRegistry() {
        return registry;
    }
}
