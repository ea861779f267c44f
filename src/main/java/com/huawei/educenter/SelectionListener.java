/*
 * Notifies a selection by index, passing an int named selectedCount.
 */
package com.huawei.educenter;

public interface SelectionListener {
    void onIndexSelected(int selectedCount);
}
