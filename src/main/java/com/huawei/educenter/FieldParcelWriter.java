/*
 * Declares how one reflected field of an argument is written into a Parcel.
 */
package com.huawei.educenter;

import android.os.Parcel;

import java.lang.reflect.Field;

public interface FieldParcelWriter<T> {
    void writeField(Parcel out, Field field, int flags, T arg, int startPos,
            boolean writeTypeFlag);
}
