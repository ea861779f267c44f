package com.huawei.educenter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/**
 * Helper class for providing theme context.
 */
public class ThemeContextHelper {

    /**
     * wrap context with custom theme.
     * @param context original context
     * @param attrRes attr resource for checking
     * @param styleRes style resource for wrap
     * @return context with expected theme applied
     *
     */
    public static Context wrapWithTheme(Context context, int attrRes, int styleRes) {
        // If the theme already resolves attrRes, the context is returned as is; otherwise it is
        // wrapped with styleRes.
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrRes, typedValue, false)) {
            return context;
        }

        return new ContextThemeWrapper(context, styleRes);
    }
}
