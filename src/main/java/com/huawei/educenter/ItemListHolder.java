/*
 * Abstract holder of a list of ListItem. withItems copies a given list into a new ArrayList before
 * calling setItems and passes null through, and withProviders reuses withItems.
 */
package com.huawei.educenter;

import java.util.List;

public abstract class ItemListHolder {
    public abstract List<ListItem> getItems();

    public abstract ItemListHolder setItems(List<ListItem> list);

    public ItemListHolder withItems(List<? extends ListItem> list) {
        return setItems(list == null ? null : new java.util.ArrayList<>(list));
    }

    public ItemListHolder withProviders(List<CardProvider> providers) {
        return withItems(providers);
    }

    public static ItemListHolder create() {
        return new DefaultItemListHolder();
    }
}
