/*
 * Immutable camera output target holding a Surface, its Size and an image format, exposed through
 * the CameraOption getters. The constructor rejects a null surface or size with
 * NullPointerException, so equals, hashCode and toString can dereference both. equals accepts any
 * CameraOption, not only another OutputSurface, and compares the three values through its getters.
 */
package com.huawei.educenter;

import android.util.Size;
import android.view.Surface;

final class OutputSurface extends CameraOption {
    private final Surface surface;

    private final Size size;

    private final int imageFormat;

    OutputSurface(Surface surface, Size size, int imageFormat) {
        if (surface == null) {
            throw new NullPointerException("Null surface");
        }
        this.surface = surface;
        if (size == null) {
            throw new NullPointerException("Null size");
        }
        this.size = size;
        this.imageFormat = imageFormat;
    }

    @Override
    public int getImageFormat() {
        return this.imageFormat;
    }

    @Override
    public Size getSize() {
        return this.size;
    }

    @Override
    public Surface getSurface() {
        return this.surface;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CameraOption) {
            CameraOption that = (CameraOption)o;
            return (this.surface.equals(that.getSurface()) && this.size
                    .equals(that.getSize()) && this.imageFormat == that
                    .getImageFormat());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts from 1 and, for surface, size and format in that order, multiplies by 1000003
        // then XORs in the field's hash, so field order changes the result and int overflow simply
        // wraps.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.surface.hashCode();
        h$ *= 1000003;
        h$ ^= this.size.hashCode();
        h$ *= 1000003;
        h$ ^= this.imageFormat;
        return h$;
    }

    @Override
    public String toString() {
        return "OutputSurface{surface=" + this.surface + ", size=" + this.size + ", imageFormat=" + this.imageFormat + "}";
    }
}
