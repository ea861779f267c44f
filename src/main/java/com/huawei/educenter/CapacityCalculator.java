/*
 * A static helper that turns an expected entry count into an initial hash-table capacity, and
 * rejects negative counts.
 */
package com.huawei.educenter;

/**
 * Sizes hash tables for an expected number of entries.
 */
final class CapacityCalculator {
    private CapacityCalculator() {
    }

    /**
     * The initial capacity at which a hash map with the default load factor (0.75) holds size
     * entries without resizing.
     */
    static int computeCapacity(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("expectedSize cannot be negative but was: " + size);
        }
        // Small counts take count plus one, so 2 gives 3.
        if (size < 3) {
            return size + 1;
        }
        if (size < (1 << 30)) {
            // For example, 12 gives 12 / 0.75 + 1 = 17. From 2^30 upward the result saturates at
            // Integer.MAX_VALUE.
            return (int) (size / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
