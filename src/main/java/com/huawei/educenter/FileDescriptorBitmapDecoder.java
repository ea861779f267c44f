/*
 * A Glide ResourceDecoder that decodes a ParcelFileDescriptor into a Bitmap by handing the work to
 * a Downsampler. On devices reporting HUAWEI or HONOR as manufacturer, it declines any file larger
 * than 0x20000000 bytes (512 MiB), so Glide uses another decoder or fails that load.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

public final class FileDescriptorBitmapDecoder implements
        ResourceDecoder<ParcelFileDescriptor, Bitmap> {
    private final Downsampler downsampler;

    public FileDescriptorBitmapDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public boolean handles(ParcelFileDescriptor source, Options options) {
        // Both checks must pass, and the size check runs first, so the downsampler is not
        // consulted for oversized files on those devices.
        return isFileSizeAllowed(source) && downsampler.handles(source);
    }

    private boolean isFileSizeAllowed(ParcelFileDescriptor source) {
        String manufactureInfo = Build.MANUFACTURER;
        if ("HUAWEI".equalsIgnoreCase(manufactureInfo)
                || "HONOR".equalsIgnoreCase(manufactureInfo)) {
            // getStatSize returns -1 when the descriptor is not a regular file, which passes this
            // bound, so such sources are still accepted.
            return source.getStatSize() <= 0x20000000;
        }
        return true;
    }
    
    @Override
    public Resource<Bitmap> decode(ParcelFileDescriptor resource, int width,
            int height, Options options) throws IOException {
        return downsampler.decode(resource, width, height, options);
    }
}
