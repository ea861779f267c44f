/*
 * Keeps the Item passed to setItem and returns it from getItem; it is null until the first set.
 */
package com.huawei.educenter;

/**
 * The engine's ItemHolder service: keeps the image loader the application registers.
 */
public class ImageLoaderHolder implements ItemHolder {
    /**
     * Volatile so a loader set on one thread is seen by getItem on another.
     */
    private volatile Item item;

    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public void setItem(Item item) {
        this.item = item;
    }
}
