/*
 * Provides binary searches over the first n entries of sorted int and long arrays, a null-tolerant
 * equality check, and helpers that round a requested array capacity up to a size just under a
 * power of two.
 */
package com.huawei.educenter;

class ArrayUtils {
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    static int binarySearchInt(int[] iArr, int i, int i2) {
        int i3 = 0;
        int i4 = i - 1;
        while (i3 <= i4) {
            // The unsigned shift keeps the midpoint correct even when low plus high overflows int.
            int i5 = (i3 + i4) >>> 1;
            int i6 = iArr[i5];
            if (i6 < i2) {
                i3 = i5 + 1;
            } else if (i6 <= i2) {
                return i5;
            } else {
                i4 = i5 - 1;
            }
        }
        // When the value is absent, the result is the bitwise complement of the insertion point,
        // so it is always negative; e.g. searching 5 in {1,3,7} with n=3 narrows low to 2 and
        // returns ~2 = -3.
        return ~i3;
    }

    static int binarySearchLong(long[] jArr, int i, long j) {
        int i2 = 0;
        int i3 = i - 1;
        while (i2 <= i3) {
            int i4 = (i2 + i3) >>> 1;
            long j2 = jArr[i4];
            if (j2 < j) {
                i2 = i4 + 1;
            } else if (j2 <= j) {
                return i4;
            } else {
                i3 = i4 - 1;
            }
        }
        return ~i2;
    }

    public static boolean objectEquals(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            // The candidates are 2^i minus 12 bytes, which gives 4, 20, 52 and so on, so a need of
            // 30 returns 52; a need above every candidate is returned unchanged.
            int i2 = (1 << i) - 12;
            if (need <= i2) {
                return i2;
            }
        }
        return need;
    }

    public static int idealIntArraySize(int i) {
        return idealByteArraySize(i * 4) / 4;
    }

    public static int idealLongArraySize(int i) {
        return idealByteArraySize(i * 8) / 8;
    }
}
