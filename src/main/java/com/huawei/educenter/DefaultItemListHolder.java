/*
 * Keeps its own list. setItems replaces the contents with the given items, or empties the list for
 * null, and getItems returns the live list.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.List;

/** The flow configuration ItemListHolder.create makes: a plain list of items. */
public class DefaultItemListHolder extends ItemListHolder {
    private final List<ListItem> items = new ArrayList<>();

    @Override
    public List<ListItem> getItems() {
        return items;
    }

    @Override
    public ItemListHolder setItems(List<ListItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        return this;
    }
}
