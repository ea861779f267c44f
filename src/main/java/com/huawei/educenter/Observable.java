/*
 * Contract for data that reports changes to registered Observer callbacks; removeListener takes
 * the same instance that was added.
 */
package com.huawei.educenter;

/**
 * Data whose changes can be observed.
 */
public interface Observable {
    /**
     * Told each change: the source, the changed path ("" for the whole value), and the old and new
     * values.
     */
    interface Observer {
        void onDataChanged(Object source, String path, Object oldVal, Object newVal);
    }

    void addListener(Observer observer);

    void removeListener(Observer observer);
}
