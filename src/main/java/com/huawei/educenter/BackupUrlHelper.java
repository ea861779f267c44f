/*
 * Two thread-safe static tables of base URLs: one shared by all sites and one per site id. Lookups
 * try the site's table first, then fall back to the shared one.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base URLs of the app's servers and web pages by key (e.g. "server.store"), as the server
 * lookup set them: for every site, or for one site id.
 */
public final class BackupUrlHelper {
    private static final Map<String, BackupUrlResult> URLS = new ConcurrentHashMap<>();
    /**
     * Maps a site id to its own key-to-URL table.
     */
    private static final Map<Integer, Map<String, BackupUrlResult>> SITE_URLS = new ConcurrentHashMap<>();

    private BackupUrlHelper() {
    }

    public static class BackupUrlResult {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Valid when it holds a URL.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(url);
        }

        @Override
        public String toString() {
            return String.valueOf(url);
        }
    }

    public static void putUrl(String key, BackupUrlResult result) {
        URLS.put(key, result);
    }

    /**
     * A null site id sets the URL for every site.
     */
    public static void putSiteUrl(String key, BackupUrlResult result, Integer siteId) {
        if (siteId == null) {
            putUrl(key, result);
            return;
        }
        // computeIfAbsent creates a site's table only once, even when two threads add the first
        // key of the same site at the same time.
        SITE_URLS.computeIfAbsent(siteId, id -> new ConcurrentHashMap<>()).put(key, result);
    }

    /**
     * The site's URL, else the one for every site; a result holding no URL when neither is set.
     */
    public static BackupUrlResult getBackupUrlResult(Integer siteId, String key) {
        Map<String, BackupUrlResult> site = siteId == null ? null : SITE_URLS.get(siteId);
        BackupUrlResult result = site == null ? null : site.get(key);
        // An entry for the site that holds no URL also falls back. For example, if site 5 has an
        // empty URL under a key and the shared table has a URL, the shared URL is returned.
        if (result == null || !result.isValid()) {
            result = URLS.get(key);
        }
        // Never returns null; callers always get a result object whose url may be null.
        return result != null ? result : new BackupUrlResult();
    }

    /**
     * Returns null when the URL is not set.
     */
    public static String getServerUrl(Integer siteId, String key) {
        return getBackupUrlResult(siteId, key).getUrl();
    }

    public static String getServerUrl(String key) {
        return getServerUrl(null, key);
    }

    /**
     * Same lookup as getServerUrl(key), using the table shared by all sites.
     */
    public static String getUrl(String key) {
        return getServerUrl(null, key);
    }

    /**
     * Returns the same full value as getUrl; nothing is cut down to a host.
     */
    public static String getDomain(String key) {
        return getServerUrl(null, key);
    }
}
