/*
 * Gathers layout ids for the shared widgets from the wear module's R class as constants; the
 * private constructor keeps this holder from being instantiated.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Ids of the shared widgets' layouts.
 */
public final class LayoutRes {
    public static final int filter_data_layout = R.layout.filter_data_layout;

    public static final int quick_card_container = R.layout.quick_card_container;

    public static final int spinner_dropdown_item = R.layout.spinner_dropdown_item;

    public static final int spinner_item = R.layout.spinner_item;

    public static final int switch_tab_hint_view = R.layout.switch_tab_hint_view;

    private LayoutRes() {
    }
}
