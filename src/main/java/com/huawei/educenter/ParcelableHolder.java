/*
 * Parcelable wrapper around one value of any type Parcel.writeValue supports; writeToParcel and
 * CREATOR form a round trip that reads the value back with this class's class loader.
 */
package com.huawei.educenter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one value through a Parcel (any type Parcel.writeValue takes); clear drops it.
 */
public class ParcelableHolder implements Parcelable {
    public static final Creator<ParcelableHolder> CREATOR = new Creator<ParcelableHolder>() {
        @Override
        public ParcelableHolder createFromParcel(Parcel in) {
            // The class loader lets readValue resolve the app's own Parcelable classes.
            return new ParcelableHolder(in.readValue(ParcelableHolder.class.getClassLoader()));
        }

        @Override
        public ParcelableHolder[] newArray(int size) {
            return new ParcelableHolder[size];
        }
    };

    private Object value;

    public ParcelableHolder(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }

    /**
     * After clear, get returns null and writeToParcel writes a null value.
     */
    public void clear() {
        value = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(value);
    }
}
