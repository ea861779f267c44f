/*
 * Writes parcel field headers, either with the size known up front or filled in afterwards.
 */
package com.huawei.educenter;

import android.os.Parcel;

/**
 * Writes the field headers of a parcel: an int holding the field id in the low 16 bits and the
 * size in the high 16 bits, or 0xFFFF there and the size in a second int.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // Sizes of 0xFFFF and above use the two-int form; id 3 with size 10 writes the single int
        // 0x000A0003.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            // id must fit in 16 bits, or it spills into the size bits.
            parcel.writeInt((size << 16) | id);
        }
    }

    /**
     * Writes a header whose size is filled in by finishObjectHeader; returns where the data starts.
     */
    public static int beginObjectHeader(Parcel parcel, int id) {
        // The size 0 is a placeholder, and dataPosition after it is where the field's data begins.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder size int written by beginObjectHeader; it is overwritten
        // with the data length, and the position then returns to the end so writing continues
        // after the field.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
