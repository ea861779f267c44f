/*
 * Formats numbers as plain decimals or percentages using the default locale's NumberFormat, and
 * reads the is_tablet boolean resource.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.educenter.wear.R;

import java.text.NumberFormat;

public abstract class NumberFormatUtils {
    public static String formatDecimal(double value) {
        return NumberFormat.getInstance().format(value);
    }

    public static String formatPercent(int percent) {
        return formatPercentDigits(percent, 0);
    }

    public static String formatPercentDigits(int percent, int digits) {
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(digits);
        // The int is whole percent: 45 becomes 0.45f, printed as 45% with zero digits or 45.0%
        // with one.
        return numberFormat.format(percent / 100.0f);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }
}
