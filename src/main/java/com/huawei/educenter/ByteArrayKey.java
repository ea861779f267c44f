/*
 * Wraps a byte array with an int tag so the pair can serve as a map or set key. Two keys match
 * only when both the tag and the array contents match, not when they share one array object.
 */
package com.huawei.educenter;

public class ByteArrayKey {
    private byte[] data;
    private int tag;

    public ByteArrayKey(byte[] data, int tag) {
        this.data = ByteArrayUtils2.copyArray(data);
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ByteArrayKey)) {
            return false;
        }
        final ByteArrayKey other = (ByteArrayKey) o;
        if (other.tag != tag) {
            return false;
        }
        return ByteArrayUtils2.areEqual(data, other.data);
    }

    @Override
    public int hashCode() {
        // The XOR of tag and content hash means any two keys that equal() accepts also get the
        // same hash.
        return tag ^ ByteArrayUtils2.hashArray(data);
    }
}
