/*
 * Adapter contract: refresh redraws, and observers are added or removed to hear of data changes.
 */
package com.huawei.educenter;

/** An adapter that redraws on demand and tells listeners when its data changed. */
public interface DataChangeNotifier {
    void refresh();

    void registerObserver(ChangeListener listener);

    void unregisterObserver(ChangeListener listener);
}
