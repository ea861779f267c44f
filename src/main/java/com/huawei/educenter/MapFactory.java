/*
 * Static facade whose capacity, empty, copy and unmodifiable map methods each forward straight to
 * CapacityCalculator or MapHelper, adding no logic of their own.
 */
package com.huawei.educenter;

import java.util.Map;

public final class MapFactory extends MapFactoryBase {
    public static int computeCapacity(int size) {
        return CapacityCalculator.computeCapacity(size);
    }

    public static Map emptyMap() {
        return MapHelper.emptyMap();
    }

    public static Map copyOf(Map map) {
        return MapHelper.copyOf(map);
    }

    public static Map unmodifiableMap(Map map) {
        return MapHelper.unmodifiableMap(map);
    }
}
