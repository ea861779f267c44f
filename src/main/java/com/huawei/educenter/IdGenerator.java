/*
 * Static helpers for random request ids and for the country the app serves. Every country getter
 * resolves to getHomeCountry, which reads the service zone from DeviceSession on each call. A zone
 * stored later therefore changes all of them at once, and "CN" stands in for them until a zone is
 * stored.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Request ids, and the country the app serves: the service zone the startup request stored, else
 * the default country, China.
 */
public final class IdGenerator {
    private static final String DEFAULT_COUNTRY = "CN";

    private IdGenerator() {
    }

    public static String newId() {
        // A random version-4 UUID: 36 characters, including its hyphens.
        return UUID.randomUUID().toString();
    }

    public static String getDefaultCountry() {
        return DEFAULT_COUNTRY;
    }

    public static String getHomeCountry() {
        String zone = DeviceSession.getInstance().getServiceZone();
        // A null or empty zone falls back to "CN".
        return TextUtils.isEmpty(zone) ? DEFAULT_COUNTRY : zone;
    }

    public static String getCountryCode() {
        return getHomeCountry();
    }

    /**
     * The zone of the signed-in account; the app knows only its home country.
     */
    public static String getAccountZone() {
        return getHomeCountry();
    }

    /**
     * The startup flow is finished for one country: a new home country runs it again.
     */
    public static String getAgreementKey() {
        return getHomeCountry();
    }

    public static String getCountryName(String countryCode) {
        // With an empty language, the locale names only the country, shown in the device's default
        // locale.
        return new Locale("", countryCode).getDisplayCountry();
    }

    /**
     * The app only serves within a service zone, so the startup request asks for one until stored.
     */
    public static boolean isServiceZoneRequired() {
        return true;
    }

    /**
     * True when the app serves the default country.
     */
    public static boolean isDefaultRegion() {
        // The comparison ignores case, so a stored zone "cn" also counts as the default.
        return DEFAULT_COUNTRY.equalsIgnoreCase(getHomeCountry());
    }

    /**
     * The zone asked for until the startup reply names one.
     */
    public static String getDefaultZone() {
        return DEFAULT_COUNTRY;
    }
}
