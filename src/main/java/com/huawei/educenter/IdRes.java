/*
 * Copies R.id values from the com.huawei.educenter.wear R class into constants of this package;
 * each constant equals its R.id counterpart.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Ids of the shared widgets' views and of the cards' view tags.
 */
public final class IdRes {
    public static final int detailId = R.id.detailId;

    public static final int filter_switch = R.id.filter_switch;

    public static final int filter_title = R.id.filter_title;

    public static final int hint_arrow = R.id.hint_arrow;

    public static final int hint_direction = R.id.hint_direction;

    public static final int hint_next_tab = R.id.hint_next_tab;

    public static final int startTime = R.id.startTime;

    private IdRes() {
    }
}
