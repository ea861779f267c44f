/*
 * A string map read under a private lock; getKeys always returns an empty array whatever the map
 * holds, and getValue gives null for absent keys.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;

public final class StringStore implements KeySource {
    private Map<String, String> data = new HashMap<>();
    private Object lock = new Object();

    @Override
    public String[] getKeys() {
        return new String[0];
    }

    public String getValue(String str) {
        synchronized (this.lock) {
            return this.data.get(str);
        }
    }
}
