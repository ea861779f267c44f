/*
 * Null-tolerant byte array helpers for equality, concatenation, copying, hashing and prepending,
 * plus a read-only iterator over an object array. Each method that returns a non-null array builds
 * a new one rather than handing back an input.
 */
package com.huawei.educenter;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteArrayUtils2 {
    public static boolean areEqual(byte[] bArr, byte[] bArr2) {
        return Arrays.equals(bArr, bArr2);
    }

    /**
     * A null side yields a copy of the other side, and the result is null only when both are null.
     */
    public static byte[] concat(byte[] bArr, byte[] bArr2) {
        if (bArr == null) {
            return copyArray(bArr2);
        }
        if (bArr2 == null) {
            return copyArray(bArr);
        }
        byte[] bArr3 = new byte[bArr.length + bArr2.length];
        System.arraycopy(bArr, 0, bArr3, 0, bArr.length);
        System.arraycopy(bArr2, 0, bArr3, bArr.length, bArr2.length);
        return bArr3;
    }

    /**
     * A null argument reduces the call to concat of the other two, in order; with two nulls the
     * result is a copy of the remaining array.
     */
    public static byte[] concat3(byte[] bArr, byte[] bArr2, byte[] bArr3) {
        if (bArr == null) {
            return concat(bArr2, bArr3);
        }
        if (bArr2 == null) {
            return concat(bArr, bArr3);
        }
        if (bArr3 == null) {
            return concat(bArr, bArr2);
        }
        byte[] bArr4 = new byte[bArr.length + bArr2.length + bArr3.length];
        System.arraycopy(bArr, 0, bArr4, 0, bArr.length);
        int length = 0 + bArr.length;
        System.arraycopy(bArr2, 0, bArr4, length, bArr2.length);
        System.arraycopy(bArr3, 0, bArr4, length + bArr2.length, bArr3.length);
        return bArr4;
    }

    public static byte[] copyArray(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        return bArr.clone();
    }

    /**
     * Starts from length + 1 and folds the bytes from last to first as h = h * 257 XOR byte, with
     * bytes sign-extended and int overflow wrapping. {1} gives 2 * 257 ^ 1 = 515, an empty array
     * gives 1 and null gives 0.
     */
    public static int hashArray(byte[] bArr) {
        if (bArr == null) {
            return 0;
        }
        int length = bArr.length;
        int i = length + 1;
        while (true) {
            length--;
            if (length < 0) {
                return i;
            }
            i = (i * 257) ^ bArr[length];
        }
    }

    /**
     * Same fold over the i2 bytes starting at index i, seeded with i2 + 1, so hashArrayRange(a, 0,
     * a.length) equals hashArray(a).
     */
    public static int hashArrayRange(byte[] bArr, int i, int i2) {
        if (bArr == null) {
            return 0;
        }
        int i3 = i2 + 1;
        while (true) {
            i2--;
            if (i2 < 0) {
                return i3;
            }
            i3 = (i3 * 257) ^ bArr[i + i2];
        }
    }

    /**
     * Returns a new array one longer, with b at index 0 and the input shifted right by one.
     */
    public static byte[] prependByte(byte[] bArr, byte b) {
        if (bArr == null) {
            return new byte[]{b};
        }
        int length = bArr.length;
        byte[] bArr2 = new byte[length + 1];
        System.arraycopy(bArr, 0, bArr2, 1, length);
        bArr2[0] = b;
        return bArr2;
    }

    /**
     * Reads the array it was given in place, so later writes to that array show up during
     * iteration; remove is not supported.
     */
    public static class ArrayIterator<T> implements Iterator<T> {
        private final T[] elements;
        private int index = 0;

        public ArrayIterator(T[] tArr) {
            this.elements = tArr;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.index < this.elements.length;
        }

        @Override // java.util.Iterator
        public T next() {
            int i = this.index;
            T[] tArr = this.elements;
            // Calling next past the end throws NoSuchElementException with the index, as the
            // Iterator contract requires.
            if (i == tArr.length) {
                throw new NoSuchElementException("Out of elements: " + this.index);
            }
            this.index = i + 1;
            return tArr[i];
        }

        @Override // java.util.Iterator
        public void remove() {
            throw new UnsupportedOperationException("Cannot remove element from an Array.");
        }
    }
}
