/*
 * Looks up a PlaybackController by integer key and falls back to DefaultProviderFactory.create()
 * for unknown keys.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;

public class ProviderRegistry2 {
    private static final Map<Integer, PlaybackController> registry = new HashMap<>();

    public static PlaybackController getProvider(int key) {
        PlaybackController provider;
        Map<Integer, PlaybackController> map = registry;
        // containsKey is used, so a key mapped to null returns null instead of the fallback.
        if (map.containsKey(key)) {
            provider = map.get(key);
        } else {
            provider = DefaultProviderFactory.create();
        }
        return provider;
    }
}
