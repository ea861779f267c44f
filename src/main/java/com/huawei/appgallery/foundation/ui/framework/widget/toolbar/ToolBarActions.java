/*
 * Maps toolbar action codes to enum constants and holds a static listener that toolbar icons
 * notify when XML declares an action on them.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.toolbar;

public class ToolBarActions {
    static ToolBarIcon.ActionListener listener;

    public enum ToolBarAction {
        REFRESH(0), CLEAN(1), UNINSTALL(2), SELECTALL(3), UNSELECTALL(4), UNINSTALLALL(5), DELETE(
                6), INSTALL(7), INSTALL_BATCH(8), CLEAN_BATCH(9), EMPTY(10), SPACECLEAN(11);

        ToolBarAction(int code) {
            this.code = code;
        }

        int code;

        /**
         * Searches values() linearly, and an unknown code throws IllegalArgumentException instead
         * of returning null.
         */
        static ToolBarAction fromCode(int code) {
            for (ToolBarAction x : values()) {
                if (x.code == code) {
                    return x;
                }
            }
            throw new IllegalArgumentException();
        }
    }
}
