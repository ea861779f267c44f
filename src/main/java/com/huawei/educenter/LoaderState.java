/*
 * Backed by a plain HashMap, so putting a name again replaces its instance, unknown names give
 * null and access is not synchronized.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;

/** The page instances of one frame card's data, by page name. */
public class LoaderState implements PageInstanceCache {
    private final Map<String, PageInstance> instances = new HashMap<>();

    @Override
    public PageInstance get(String pageName) {
        return instances.get(pageName);
    }

    @Override
    public void put(String pageName, PageInstance instance) {
        instances.put(pageName, instance);
    }
}
