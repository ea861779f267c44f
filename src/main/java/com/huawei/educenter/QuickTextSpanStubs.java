/*
 * Fixed-answer span accessors: every text reports spans enabled at index -1, and both setters
 * ignore their arguments, so nothing is stored.
 */
package com.huawei.educenter;

import com.huawei.quickcard.views.text.view.IQuickText;

/**
 * QuickText串
 */
public final class QuickTextSpanStubs {
    public static boolean isSpanEnabled(IQuickText quickText) {
        return true;
    }

    public static int getSpanIndex(IQuickText quickText) {
        return -1;
    }

    public static void setSpanEnabled(IQuickText quickText, boolean enabled) {
    }

    public static void setSpanIndex(IQuickText quickText, int index) {
    }

}
