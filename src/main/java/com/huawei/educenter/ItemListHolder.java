package com.huawei.educenter;

import java.util.List;

/**
 * setItems returns a holder so calls can be chained. create returns the default implementation.
 */
public abstract class ItemListHolder {
    public abstract List<ListItem> getItems();

    public abstract ItemListHolder setItems(List<ListItem> list);

    public static ItemListHolder create() {
        return new DefaultItemListHolder();
    }
}
