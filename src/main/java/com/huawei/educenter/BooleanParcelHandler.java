/*
 * Writes a non-null Boolean field to a Parcel as a header with its field id and size 4, then the
 * value 1 or 0; a null field writes nothing.
 */
package com.huawei.educenter;

import android.os.Parcel;

import java.lang.reflect.Field;

public class BooleanParcelHandler implements FieldParcelWriter<Boolean> {
    @Override
    public void writeField(Parcel parcel, Field field, int fieldId, Boolean bool, int flags, boolean flag) {
        if (bool != null) {
            ParcelWriter.writeHeader(parcel, fieldId, 4);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        }
    }
}
