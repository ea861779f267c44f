package com.huawei.educenter;

import android.view.Menu;

/**
 * An interface for preparing menu.
 *
 */
public interface MenuPreparer {
    /**
     * Prepare menu.
     *
     * @param menu the menu to prepare.
     */
    void prepareMenu(Menu menu);
}
