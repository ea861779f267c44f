/*
 * Glide decoders that turn animated WebP data into an animated platform drawable through
 * ImageDecoder. Both factories wrap one shared instance in an adapter for ByteBuffer or
 * InputStream input. handles() asks the header parsers for the image type and accepts only
 * ANIMATED_WEBP. decode() builds an ImageDecoder.Source, and decodeAnimated turns it into an
 * AnimatedImageDrawable wrapped in a Glide Resource. Glide calls handles() to pick this decoder,
 * and decode() does not re-check the header; it fails instead when the platform returns a
 * non-animated drawable.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Util;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AnimatedWebpDecoder {
    /**
     * Header parsers passed to ImageHeaderParserUtils.getType to sniff the image type; both
     * adapters use the same list through their shared owner.
     */
    private final List<ImageHeaderParser> parsers;

    /**
     * Byte-array pool passed only to the stream form of type sniffing.
     */
    private final ArrayPool arrayPool;

    /**
     * Private, so instances exist only inside the adapters that forByteBuffer and forStream
     * return.
     */
    private AnimatedWebpDecoder(
            List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }

    public static ResourceDecoder<ByteBuffer, Drawable> forByteBuffer(
            List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        return new ByteBufferDecoder(new AnimatedWebpDecoder(parsers, arrayPool));
    }

    private static final class ByteBufferDecoder implements ResourceDecoder<ByteBuffer, Drawable> {
        private final AnimatedWebpDecoder owner;

        ByteBufferDecoder(AnimatedWebpDecoder owner) {
            this.owner = owner;
        }

        @Override
        public Resource<Drawable> decode(ByteBuffer source, int width, int height, Options Options)
                throws IOException {
            ImageDecoder.Source sourceCompat = ImageDecoder.createSource(source);
            return owner.decodeAnimated(sourceCompat, width, height, Options);
        }

        @Override
        public boolean handles(ByteBuffer source, Options Options) throws IOException {
            return owner.canDecodeBuffer(source);
        }
    }

    private static final class StreamDecoder implements ResourceDecoder<InputStream, Drawable> {
        private final AnimatedWebpDecoder owner;

        StreamDecoder(AnimatedWebpDecoder owner) {
            this.owner = owner;
        }

        @Override
        public Resource<Drawable> decode(InputStream source, int width, int height, Options Options)
                throws IOException {
            // The whole stream is read into a ByteBuffer first, so the complete encoded image is
            // held in memory before decoding starts.
            ImageDecoder.Source sourceCompat = ImageDecoder.createSource(ByteBufferUtil.fromStream(source));
            return owner.decodeAnimated(sourceCompat, width, height, Options);
        }

        @Override
        public boolean handles(InputStream source, Options Options) throws IOException {
            return owner.canDecodeStream(source);
        }
    }

    public static ResourceDecoder<InputStream, Drawable> forStream(
            List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        return new StreamDecoder(new AnimatedWebpDecoder(parsers, arrayPool));

    }

    /**
     * DefaultOnHeaderDecodedListener configures the platform decoder from the requested size and
     * the options once the header has been read.
     */
    Resource<Drawable> decodeAnimated(
            ImageDecoder.Source source,
            final int requestedWidth,
            final int requestedHeight,
            final Options Options)
            throws IOException {
        Drawable result =
                ImageDecoder.decodeDrawable(
                        source, new DefaultOnHeaderDecodedListener(requestedWidth, requestedHeight, Options));
        // A still image comes back as some other Drawable type, and that case is reported as an
        // IOException rather than returned.
        if (result instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) result);
        } else {
            throw new IOException("Received unexpected drawable type for animated webp, failing: " + result);
        }
    }

    boolean canDecodeStream(InputStream stream) throws IOException {
        // The stream variant of getType takes the array pool, while the buffer variant does not.
        ImageHeaderParser.ImageType type = com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, stream, arrayPool);
        return isAnimatedWebp(type);
    }

    boolean canDecodeBuffer(ByteBuffer buffer) throws IOException {
        ImageHeaderParser.ImageType type = com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, buffer);
        return isAnimatedWebp(type);
    }

    /**
     * Plain WebP and every other type give false, so still WebP images are left to other decoders.
     */
    private boolean isAnimatedWebp(ImageHeaderParser.ImageType type) {
        return type == ImageHeaderParser.ImageType.ANIMATED_WEBP;
    }

    private static final class AnimatedDrawableResource implements Resource<Drawable> {
        private final AnimatedImageDrawable drawable;

        AnimatedDrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override
        public AnimatedImageDrawable get() {
            return drawable;
        }

        /**
         * Assumes 4 bytes per pixel and doubles the result; for example, a 100 x 50 drawable
         * reports 100 * 50 * 4 * 2 = 40000 bytes.
         */
        @Override
        public int getSize() {
            // Estimates the memory size from the intrinsic width and height of the drawable.
            return drawable.getIntrinsicWidth()
                    * drawable.getIntrinsicHeight()
                    * Util.getBytesPerPixel(Bitmap.Config.ARGB_8888)
                    * 2;
        }

        /**
         * Stops playback and removes the registered animation callbacks, so those callbacks are
         * not notified after the resource is recycled.
         */
        @Override
        public void recycle() {
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }
    }
}
