/*
 * Layout strategy contract: clear drops all cards, addAll adds a batch and update handles one
 * changed card.
 */
package com.huawei.educenter;

import java.util.Collection;

/** Layout strategy of a data group: it is told the group's cards as they change. */
public interface DataRefresher {
    void clear();

    void addAll(Collection<? extends com.huawei.flexiblelayout.data.FLCardData> items);

    void update(com.huawei.flexiblelayout.data.FLCardData item);
}
