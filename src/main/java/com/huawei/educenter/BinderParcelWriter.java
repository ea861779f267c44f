/*
 * Writes an IBinder field into a Parcel, framed by an object header.
 */
package com.huawei.educenter;

import android.os.IBinder;
import android.os.Parcel;

import java.lang.reflect.Field;

public class BinderParcelWriter implements FieldParcelWriter<IBinder> {

    @Override
    public void writeField(
        Parcel parcel, Field field, int flagOffset, IBinder value, int size, boolean required) {
        // A null binder writes an empty header only when the field is required, and nothing
        // otherwise.
        if (value == null) {
            if (required) {
                ParcelWriter.writeHeader(parcel, flagOffset, 0);
            }

            return;
        }

        // The binder must be written between opening the header and finishObjectHeader, which
        // closes it with the value returned here.
        int objectHeader = ParcelWriter.beginObjectHeader(parcel, flagOffset);
        parcel.writeStrongBinder(value);
        ParcelWriter.finishObjectHeader(parcel, objectHeader);
    }
}
