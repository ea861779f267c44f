/*
 * Glide decoder that turns an InputStream into a Bitmap. The whole stream is read into a
 * ByteBuffer, wrapped as an ImageDecoder source and handed to Glide's ImageDecoder-based bitmap
 * decoder with the requested size and options. handles always returns true, so this decoder claims
 * every stream.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;
import com.bumptech.glide.util.ByteBufferUtil;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final BitmapImageDecoderResourceDecoder bitmapDecoder = new BitmapImageDecoderResourceDecoder();

    @Override
    public Resource<Bitmap> decode(InputStream inputStream, int width, int height, Options loadOptions) throws IOException {
        // The stream is fully buffered in memory before decoding starts, and ImageDecoder needs
        // API level 28 or later.
        return this.bitmapDecoder.decode(ImageDecoder.createSource(ByteBufferUtil.fromStream(inputStream)), width, height, loadOptions);
    }

    @Override
    public boolean handles(InputStream inputStream, Options loadOptions) throws IOException {
        return true;
    }
}
