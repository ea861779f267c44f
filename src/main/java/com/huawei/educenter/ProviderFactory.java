/*
 * Returns a new list holding a FirstMarker32 and then a SecondMarker32, each only when its
 * isAvailable check passes; the list can be empty.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.List;

/**
 * provider的提供工厂
 *
 */
public class ProviderFactory {
    static List<Marker32> createProviders() {
        List<Marker32> providers = new ArrayList<Marker32>();
        if (FirstMarker32.isAvailable()) {
            providers.add(new FirstMarker32());
        }

        if (SecondMarker32.isAvailable()) {
            providers.add(new SecondMarker32());
        }

        return providers;
    }
}
