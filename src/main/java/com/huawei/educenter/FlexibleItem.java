/*
 * An item in a flexible layout, giving its type, its data group and its position.
 */
package com.huawei.educenter;

public interface FlexibleItem {
    int getItemType();

    com.huawei.flexiblelayout.data.FLDataGroup getData();

    int getPosition();
}
