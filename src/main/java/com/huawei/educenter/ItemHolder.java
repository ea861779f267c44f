/*
 * Declares objects that hold one Item, read and replaced through a getter and a setter.
 */
package com.huawei.educenter;

public interface ItemHolder {
    Item getItem();

    void setItem(Item item);
}
