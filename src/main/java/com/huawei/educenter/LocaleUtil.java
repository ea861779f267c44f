/*
 * Builds language and locale strings from the JVM default locale; the language is lowercased with
 * Locale.ROOT, so the result does not depend on the default locale's case rules.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The device's language and locale as the servers take them.
 */
public class LocaleUtil {
    public static String getLanguage() {
        return Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT);
    }

    /**
     * language_COUNTRY, e.g. zh_CN; only the language when no country is set.
     */
    public static String getLocale() {
        String country = Locale.getDefault().getCountry();
        return TextUtils.isEmpty(country) ? getLanguage() : getLanguage() + "_" + country;
    }
}
