package com.huawei.educenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Abstract collection that keeps items in a HashSet, so duplicates collapse and getItems returns a
 * read-only snapshot in no fixed order; subclasses supply clone.
 */
public abstract class ItemCollection<C> {
    private Set<C> items = new HashSet();

    public void addItems(List<C> list) {
        this.items.addAll(list);
    }

    public List<C> getItems() {
        return Collections.unmodifiableList(new ArrayList(this.items));
    }

    @Override // java.lang.Object
    public abstract ItemCollection<C> clone();
}
