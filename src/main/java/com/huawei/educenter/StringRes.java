/*
 * Re-exports string resource ids from the wear module's R class as constants, so shared code can
 * reference them through one class.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Ids of the shared widgets' and prompts' strings.
 */
public final class StringRes {
    /**
     * Each field is copied from R when the class loads. The values are int resource ids, not the
     * text itself.
     */
    public static final int default_title = R.string.default_title;

    public static final int mobile_network_prompt = R.string.mobile_network_prompt;

    public static final int no_available_network_prompt_toast = R.string.no_available_network_prompt_toast;

    public static final int no_network_prompt = R.string.no_network_prompt;

    public static final int pull_down_hint = R.string.pull_down_hint;

    public static final int pull_up_hint = R.string.pull_up_hint;

    private StringRes() {
    }
}
