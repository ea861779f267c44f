/*
 * Re-exports dimension ids from the wear module's R class as constants, so shared widget code
 * refers to them here; the private constructor allows no instances.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Ids of the shared widgets' dimensions.
 */
public final class DimenRes {
    public static final int appgallery_card_elements_margin_s = R.dimen.appgallery_card_elements_margin_s;

    public static final int appgallery_card_elements_margin_xl = R.dimen.appgallery_card_elements_margin_xl;

    public static final int appgallery_hwtoolbar_split_menu_height = R.dimen.appgallery_hwtoolbar_split_menu_height;

    public static final int spinner_dropdown_item_height = R.dimen.spinner_dropdown_item_height;

    private DimenRes() {
    }
}
