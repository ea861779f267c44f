/*
 * Holds the source given last; each prepare call replaces the one before, null included.
 */
package com.huawei.educenter;

/**
 * Gets a loader ready before it makes its task.
 */
public class LoaderHelper {
    private Object source;

    /**
     * @param source what the loader reads from; null when it has none
     */
    public void prepare(Object source) {
        this.source = source;
    }
}
