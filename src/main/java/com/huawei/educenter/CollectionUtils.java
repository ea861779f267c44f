/*
 * Null-safe emptiness checks: a null list or map counts as empty, the same as one with no entries.
 */
package com.huawei.educenter;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * 集合工具
 *
 */
public final class CollectionUtils {
    public static <V> boolean isListEmpty(List<V> list) {
        return list == null || list.isEmpty();
    }

    public static <V, K> boolean isMapEmpty(@Nullable Map<V, K> map) {
        return map == null || map.isEmpty();
    }
}
