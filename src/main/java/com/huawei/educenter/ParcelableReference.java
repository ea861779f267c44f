/*
 * Lazily rebuilds a ParcelableHolder from a Base64-encoded Parcel, hands out the object it holds,
 * and clears the holder on release.
 */
package com.huawei.educenter;

import android.content.Context;
import android.os.Parcel;
import android.util.Base64;

public class ParcelableReference implements Releasable {
    public static final TypeRegistry.TypeMapping classTag =
            TypeRegistry.createReference(ParcelableReference.class);
    public static final TypeRegistry.TypeMapping contextTypeToken =
            new TypeRegistry.TypeMapping<ParcelableReference, Context>() {};
    private String encodedParcel;
    private long parcelVersion;
    /**
     * Transient, so the decoded holder is rebuilt from the encoded form on demand.
     */
    private transient ParcelableHolder cachedReference;

    public Object getReference() {
        if (this.cachedReference == null) {
            // Decoding runs only when an encoded string is present and the version equals this
            // exact value; otherwise the result is null.
            if (this.encodedParcel != null && this.parcelVersion == 1597138300712L) {
                Parcel parcel = Parcel.obtain();
                try {
                    try {
                        byte[] decoded = Base64.decode(this.encodedParcel, Base64.NO_WRAP);
                        parcel.unmarshall(decoded, 0, decoded.length);
                        // unmarshall leaves the read position at the end, so it must be rewound
                        // before reading.
                        parcel.setDataPosition(0);
                        this.cachedReference =
                                parcel.readParcelable(ParcelableHolder.class.getClassLoader());
                    } catch (Exception e) {
                        throw new IllegalArgumentException("Invalid reference object");
                    }
                } finally {
                    // The pooled Parcel is returned on every path, including failure.
                    parcel.recycle();
                }
            }
        }

        // After release the cleared holder stays cached, so later calls do not decode again.
        return cachedReference == null ? null : cachedReference.get();
    }

    @Override
    public void release() {
        if (cachedReference != null) {
            cachedReference.clear();
        }
    }
}
