/*
 * Keeps an ordered list of card data and mirrors it into a DataRefresher. Inserts and removals
 * rebuild the refresher from the whole list by clearing it and adding every item. Append instead
 * hands only the new item to update, before the item is stored in the list. Lookups and size read
 * the list without touching the refresher.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CardDataList<T extends com.huawei.flexiblelayout.data.FLCardData> {
    private final List<T> items = new ArrayList<>();
    private DataRefresher refresher;

    public CardDataList(DataRefresher refresher) {
        this.refresher = refresher;
    }

    public T get(int index) {
        return items.get(index);
    }

    public void insert(int index, T data) {
        items.add(index, data);
        refresh();
    }

    public boolean append(T data) {
        refresher.update(data);
        return items.add(data);
    }

    public int size() {
        return items.size();
    }

    public int indexOf(T data) {
        return items.indexOf(data);
    }

    public T removeAt(int pos) {
        // An out-of-range pos throws before anything is refreshed, and a stored null comes back
        // without a refresh.
        com.huawei.flexiblelayout.data.FLCardData removed = items.remove(pos);
        if (removed != null) {
            refresh();
        }
        return (T) removed;
    }

    public void refresh() {
        refresher.clear();
        refresher.addAll((Collection) items);
    }

    public boolean remove(T item) {
        boolean res = items.remove(item);
        if (res) {
            refresh();
        }
        return res;
    }
}
