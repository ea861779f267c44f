/*
 * Writes an int array field into a Parcel under the given id, bracketed by ParcelWriter's object
 * header calls.
 */
package com.huawei.educenter;

import android.os.Parcel;

import java.lang.reflect.Field;

public class IntArrayParcelConverter implements FieldParcelWriter<int[]> {
    @Override
    public void writeField(Parcel parcel, Field field, int id, int[] value, int flags, boolean writeNull) {
        // A null array writes only an empty header, and only when writeNull is set.
        if (value == null) {
            if (writeNull) {
                ParcelWriter.writeHeader(parcel, id, 0);
            }

        } else {
            int start = ParcelWriter.beginObjectHeader(parcel, id);
            parcel.writeIntArray(value);
            ParcelWriter.finishObjectHeader(parcel, start);
        }
    }
}
