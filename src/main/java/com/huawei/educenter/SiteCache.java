/*
 * A static volatile int, so a value written on one thread is seen by reads on any other.
 */
package com.huawei.educenter;

/**
 * The site id that the last startup reply named.
 */
public final class SiteCache {
    private static volatile int siteId;

    private SiteCache() {
    }

    public static void setSiteId(int id) {
        siteId = id;
    }

    /** 0 until a startup reply has named a site. */
    public static int getSiteId() {
        return siteId;
    }
}
