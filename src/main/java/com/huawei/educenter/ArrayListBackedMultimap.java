/*
 * A list multimap whose values for each key go in an ArrayList presized to expectedValuesPerKey;
 * create() sizes the backing map for 12 keys and each list for 3 values.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.List;

public final class ArrayListBackedMultimap<K, V> extends ListMultimapBase<K, V> {
    /**
     * transient, so default Java serialization skips it.
     */
    transient int expectedValuesPerKey;

    private ArrayListBackedMultimap() {
        this(12, 3);
    }

    private ArrayListBackedMultimap(int i, int i2) {
        super(MapFactory.newMapWithExpectedSize(i));
        NullChecks2.checkNonNegative(i2, "expectedValuesPerKey");
        this.expectedValuesPerKey = i2;
    }

    public static <K, V> ArrayListBackedMultimap<K, V> create() {
        return new ArrayListBackedMultimap<>();
    }

    @Override
    List<V> createCollection() {
        return new ArrayList<>(this.expectedValuesPerKey);
    }
}
