/*
 * Resolves the app's server URLs and registers them in BackupUrlHelper, driven by a shared static
 * table from short server names to property keys. initServerUrls must run first, since it
 * registers four resource-based domains and fills that table; until then the other methods loop
 * over nothing. initServerUrl resolves each entry for a site from device properties or defaults,
 * appends a server-specific path and saves it to IsFlagPreferences, which applyServerUrls later
 * reads back into BackupUrlHelper.
 */
package com.huawei.educenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.educenter.wear.R;
import com.huawei.secure.android.common.util.SafeString;

import java.util.HashMap;
import java.util.Map;

public class ServerUrlConfig {
    /**
     * Short names such as STORE map to the keys under which their URLs are looked up, registered
     * and saved.
     */
    private static final Map<String, String> serverKeys = new HashMap<>();

    /**
     * A key present in the map wins even when its value is null or empty; the default applies only
     * for a null map, null key or absent key.
     */
    private static String valueOrDefault(Map<String, String> propertiesMap, String key, String defaultValue) {
        if (propertiesMap == null || key == null) {
            return defaultValue;
        }
        return !propertiesMap.containsKey(key) ? defaultValue : propertiesMap.get(key);
    }

    public static int getKeyCount() {
        return serverKeys.size();
    }

    /**
     * Puts use fixed keys, so repeated calls overwrite the same nine entries.
     */
    public static void initServerUrls(Context ctx) {
        initDomains(ctx);
        Map<String, String> map = serverKeys;
        map.put("STORE", "server.store");
        map.put("MW", "mobileweb.url");
        map.put("OTAHOST", "ota.host");
        map.put("DPS", "server.dps");
        map.put("DES", "server.des");
        map.put("FLXSTORE", "server.flex");
        map.put("AT", "server.at");
        map.put("QUICK", "server.quick");
        map.put("CDN", "server.cdn");
    }

    /**
     * Returns false if any key has no saved value, but keeps going so the remaining URLs are still
     * registered, here without a site id.
     */
    public static boolean applyServerUrls() {
        boolean result = true;
        for (Map.Entry<String, String> entry : serverKeys.entrySet()) {
            String serverDomain = IsFlagPreferences.getInstance().getString(entry.getValue(), "");
            if (!TextUtils.isEmpty(serverDomain)) {
                BackupUrlHelper.BackupUrlResult backupUrlResult = new BackupUrlHelper.BackupUrlResult();
                backupUrlResult.setUrl(serverDomain);
                BackupUrlHelper.putUrl(entry.getValue(), backupUrlResult);
            } else {
                AppLogger.warn("ServerUrl", "address = " + entry.getValue() + " has not url");
                result = false;
            }
        }
        return result;
    }

    /**
     * Each call produces one verbose line with every resolved URL, built up in logBuf across
     * entries.
     */
    public static void initServerUrl(Map<String, String> defaultValues, Integer siteId) {
        Map<String, String> propertiesMap = PhoneModeChecker.getProperties();
        StringBuilder logBuf = new StringBuilder();
        logBuf.append("initServerUrl for siteId = ");
        logBuf.append(siteId);
        logBuf.append(",");
        AppLogger.verbose("ServerUrl", "propertiesMap:" + propertiesMap);
        for (Map.Entry<String, String> entry : serverKeys.entrySet()) {
            initServerUrlEntry(defaultValues, propertiesMap, entry.getKey(), entry.getValue(), siteId, logBuf);
        }
        AppLogger.verbose("ServerUrl", logBuf.toString());
    }

    /**
     * An empty or null resolved value gets no path appended but is still registered for the site
     * and saved.
     */
    private static void initServerUrlEntry(Map<String, String> defaultValues, Map<String, String> propertiesMap,
            String key, String urlKey, Integer siteId, StringBuilder logBuf) {
        // defaultValues is keyed by short name and propertiesMap by property key; a null
        // defaultValues throws NullPointerException here.
        String value = valueOrDefault(propertiesMap, urlKey, defaultValues.get(key));
        if (!TextUtils.isEmpty(value)) {
            if ("STORE".equals(key)) {
                // The path is added before the signed copy is made, so both keys get the full API
                // URL.
                value = value + "/educenter/api/";
                // The signed variant is registered under its own key as well.
                BackupUrlHelper.BackupUrlResult signedResult = new BackupUrlHelper.BackupUrlResult();
                signedResult.setUrl(value);
                BackupUrlHelper.putSiteUrl("server.store.signed", signedResult, siteId);
            } else if ("DPS".equals(key)) {
                StringBuilder sb = new StringBuilder();
                sb.append(value);
                sb.append("/dps/openapi");
                value = sb.toString();
            } else if ("DES".equals(key)) {
                // As with STORE, the signed key receives the string with the path already added.
                value = value + "/edu/app/v1/hwmarket/api/";
                BackupUrlHelper.BackupUrlResult signedResult = new BackupUrlHelper.BackupUrlResult();
                signedResult.setUrl(value);
                BackupUrlHelper.putSiteUrl("server.des.signed", signedResult, siteId);
            } else if ("OTAHOST".equals(key)) {
                if (value.contains("https://")) {
                    value = SafeString.substring(value, 8);
                }
            } else if ("FORUMAPI".equals(key)) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(value);
                sb2.append("/apigateway/");
                value = sb2.toString();
            } else if ("MW".equals(key)) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(value);
                sb3.append("");
                value = sb3.toString();
            } else if ("GEETESTSTATIC".equals(key)) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(value);
                sb4.append("/static/appweb/hw-app3.html");
                value = sb4.toString();
            } else if ("FLXSTORE".equals(key)) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append(value);
                sb5.append("");
                value = sb5.toString();
            } else if ("QUICK".equals(key)) {
                StringBuilder sb6 = new StringBuilder();
                sb6.append(value);
                sb6.append("/hwmarket/api/");
                value = sb6.toString();
            } else if ("AT".equals(key)) {
                StringBuilder sb7 = new StringBuilder();
                sb7.append(value);
                sb7.append("/oauth2/v3/silent_token");
                value = sb7.toString();
            }
        }
        // The final value is registered for this site and saved under the same property key in
        // IsFlagPreferences.
        BackupUrlHelper.BackupUrlResult backupUrlResult = new BackupUrlHelper.BackupUrlResult();
        backupUrlResult.setUrl(value);
        BackupUrlHelper.putSiteUrl(urlKey, backupUrlResult, siteId);
        IsFlagPreferences.getInstance().putString(urlKey, value);
        // With logging off nothing is appended, and backupUrlResult's toString supplies the logged
        // text.
        if (AppLogger.isEnabled()) {
            logBuf.append("[");
            logBuf.append(urlKey);
            logBuf.append(":");
            logBuf.append(backupUrlResult);
            logBuf.append("]");
        }
    }

    /**
     * Each of these four URLs comes from a string resource and is registered under a fixed key
     * without a site id, apart from serverKeys.
     */
    private static void initDomains(Context context) {
        BackupUrlHelper.BackupUrlResult userProtocolUrl = new BackupUrlHelper.BackupUrlResult();
        userProtocolUrl.setUrl(context.getResources().getString(R.string.agreement_domain_url));
        BackupUrlHelper.putUrl("user.protocol.domian", userProtocolUrl);
        BackupUrlHelper.BackupUrlResult privacyUrl = new BackupUrlHelper.BackupUrlResult();
        privacyUrl.setUrl(context.getResources().getString(R.string.app_privacy_config));
        BackupUrlHelper.putUrl("app.privacy.domain", privacyUrl);
        BackupUrlHelper.BackupUrlResult personalPrivacyUrl = new BackupUrlHelper.BackupUrlResult();
        personalPrivacyUrl.setUrl(context.getResources().getString(R.string.consumer_privacy_config));
        BackupUrlHelper.putUrl("consumer.privacy.domain", personalPrivacyUrl);
        BackupUrlHelper.BackupUrlResult infoNotificationUrl = new BackupUrlHelper.BackupUrlResult();
        infoNotificationUrl.setUrl(context.getResources().getString(R.string.app_agreement_change_details));
        BackupUrlHelper.putUrl("agreement.changes.domain", infoNotificationUrl);
    }
}
