/*
 * Keeps a data group, its position and an item type for a flexible list; the two-argument
 * constructor sets the type to 1.
 */
package com.huawei.educenter;

public class PositionedItem implements FlexibleItem {
    private final com.huawei.flexiblelayout.data.FLDataGroup data;
    private final int position;
    private final int span;

    public PositionedItem(com.huawei.flexiblelayout.data.FLDataGroup data, int position) {
        this(data, position, 1);
    }

    public PositionedItem(com.huawei.flexiblelayout.data.FLDataGroup data, int position, int itemType) {
        this.data = data;
        this.position = position;
        // The span field holds the itemType argument, which getItemType returns unchanged.
        this.span = itemType;
    }

    @Override
    public int getItemType() {
        return this.span;
    }

    @Override
    public com.huawei.flexiblelayout.data.FLDataGroup getData() {
        return this.data;
    }

    @Override
    public int getPosition() {
        return this.position;
    }
}
