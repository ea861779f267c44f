/*
 * Lets the main page ask the home list to return to its top.
 */
package com.huawei.educenter;

/**
 * The home list, which the main page scrolls back to the top.
 */
public interface ListController {
    void notifyRecyclerViewTop();
}
