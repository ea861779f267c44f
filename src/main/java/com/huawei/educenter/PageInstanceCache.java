/*
 * Lookup by page name, where put stores an instance for later get calls.
 */
package com.huawei.educenter;

/** Page instances kept by page name, so a page shown again reuses its instance. */
public interface PageInstanceCache {
    PageInstance get(String pageName);

    void put(String pageName, PageInstance instance);
}
