package com.huawei.educenter;

import android.os.Build;
import android.view.View;

/**
 * setTooltipText/setTooltip函数工具类
 */
public class TooltipUtils {
    public static void setTooltip(final View view, final CharSequence tooltipText) {
        // View.setTooltipText exists only from API 26 (O); older devices go through TooltipCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setTooltipText(tooltipText);
        } else {
            androidx.appcompat.widget.TooltipCompat.setTooltipText(view, tooltipText);
        }
    }
}
