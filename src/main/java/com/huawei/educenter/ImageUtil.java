/*
 * Geometry and format helpers for camera frames; they share no state. computeCropRect centres the
 * largest rectangle of a target aspect ratio inside a size, and transformRect maps a rectangle
 * back through a rotation. rotateRational swaps a ratio for quarter turns, and needsCropping tests
 * whether a size already matches a ratio. yuv420ToNv21 packs an ImageProxy's three planes into one
 * NV21 byte array.
 */
package com.huawei.educenter;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Rational;
import android.util.Size;

import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

public final class ImageUtil {
    public static Rect computeCropRect(Size size, Rational rational) {
        // A null, non-positive or NaN ratio is logged and gives null rather than a rectangle.
        if (!isValidRatio(rational)) {
            AppLog.log("ImageUtil", "Invalid view ratio.");
            return null;
        }
        int width = size.getWidth();
        int height = size.getHeight();
        int left = 0;
        int top;
        // The ratio is wider than the image, so the full width is kept, the height becomes
        // width·denominator/numerator and the rectangle is centred vertically; for 4000x3000 with
        // 16/9, round(4000/16·9)=2250 and top=(3000−2250)/2=375, giving (0,375,4000,2625).
        if (rational.floatValue() > ((float) width) / ((float) height)) {
            int round = Math.round((((float) width) / ((float) rational.getNumerator())) * ((float) rational.getDenominator()));
            top = (height - round) / 2;
            height = round;
        } else {
            int round = Math.round((((float) height) / ((float) rational.getDenominator())) * ((float) rational.getNumerator()));
            left = (width - round) / 2;
            width = round;
            top = 0;
        }
        return new Rect(left, top, width + left, height + top);
    }

    public static Rect transformRect(Rect rect, int rotation, Size size, int targetRotation) {
        Matrix matrix = new Matrix();
        // The forward matrix rotates the frame of size by the difference in degrees; for 640x480
        // and a difference of 90, the corners map to (0,0), (0,640), (−480,640) and (−480,0).
        matrix.setRotate((float) (targetRotation - rotation));
        float[] cornerPoints = getCornerPoints(size);
        matrix.mapPoints(cornerPoints);
        // Shifts the rotated corners so their minimum x and y land at the origin; in the 90°
        // example x moves by +480, giving a 480x640 frame.
        matrix.postTranslate(-minOfFour(cornerPoints[0], cornerPoints[2], cornerPoints[4], cornerPoints[6]), -minOfFour(cornerPoints[1], cornerPoints[3], cornerPoints[5], cornerPoints[7]));
        // Inverting in place turns the mapping into one from the rotated frame back to the frame
        // of size, so rect is read as rotated-frame coordinates.
        matrix.invert(matrix);
        RectF rectF = new RectF();
        matrix.mapRect(rectF, new RectF(rect));
        // After rotation, left can exceed right or top exceed bottom, so the edges are ordered
        // before being rounded to the nearest integers.
        rectF.sort();
        Rect result = new Rect();
        rectF.round(result);
        return result;
    }

    public static Rational rotateRational(int rotationDegrees, Rational rational) {
        // Only 90 and 270 swap numerator and denominator; every other value, 0 and 180 included,
        // gives an equal copy.
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            return inverseRational(rational);
        }
        return new Rational(rational.getNumerator(), rational.getDenominator());
    }

    private static Rational inverseRational(Rational rational) {
        if (rational == null) {
            return rational;
        }
        return new Rational(rational.getDenominator(), rational.getNumerator());
    }

    public static boolean isValidRatio(Rational rational) {
        return rational != null && rational.floatValue() > 0.0f && !rational.isNaN();
    }

    /**
     * True only for a valid ratio that the size does not already match.
     */
    public static boolean needsCropping(Size size, Rational rational) {
        return rational != null && rational.floatValue() > 0.0f && isAspectRatioMismatch(size, rational) && !rational.isNaN();
    }

    private static boolean isAspectRatioMismatch(Size size, Rational rational) {
        int width = size.getWidth();
        int height = size.getHeight();
        int numerator = rational.getNumerator();
        int denominator = rational.getDenominator();
        // Each dimension is derived from the other through the ratio, rounded and compared;
        // 1920x1080 with 16/9 matches both ways, while 1920x1088 fails because 1920/16·9 rounds to
        // 1080. needsCropping checks the ratio is positive first, so numerator is never zero here.
        return height != Math.round((((float) width) / ((float) numerator)) * ((float) denominator)) || width != Math.round((((float) height) / ((float) denominator)) * ((float) numerator));
    }

    public static float minOfFour(float a, float b, float c, float d) {
        return Math.min(Math.min(a, b), Math.min(c, d));
    }

    public static float[] getCornerPoints(Size size) {
        float width = (float) size.getWidth();
        float height = (float) size.getHeight();
        // Corners are interleaved x,y pairs (0,0), (w,0), (w,h) and (0,h); transformRect reads
        // even indices as x and odd indices as y.
        return new float[]{0.0f, 0.0f, width, 0.0f, width, height, 0.0f, height};
    }

    // Copies the Y plane row by row, then interleaves V and U samples (NV21 layout).
    public static byte[] yuv420ToNv21(ImageProxy image) {
        ImageProxy.PlaneProxy yPlane = image.getPlanes()[0];
        ImageProxy.PlaneProxy uPlane = image.getPlanes()[1];
        ImageProxy.PlaneProxy vPlane = image.getPlanes()[2];
        ByteBuffer yBuffer = yPlane.getBuffer();
        ByteBuffer uBuffer = uPlane.getBuffer();
        ByteBuffer vBuffer = vPlane.getBuffer();
        // Rewinding makes every read start at the beginning of each plane, whatever was read
        // before.
        yBuffer.rewind();
        uBuffer.rewind();
        vBuffer.rewind();
        int remaining = yBuffer.remaining();
        // Sized as the Y plane's byte count plus width·height/2 for chroma; when Y rows carry
        // padding, the bytes past width·height·3/2 stay zero. For 640x480 with no padding this is
        // 307200+153600=460800.
        byte[] nv21 = new byte[(((image.getWidth() * image.getHeight()) / 2) + remaining)];
        int offset = 0;
        for (int row = 0; row < image.getHeight(); row++) {
            yBuffer.get(nv21, offset, image.getWidth());
            offset += image.getWidth();
            // Moves from the start of the row just read to the next row by one row stride; the cap
            // at remaining, which equals the limit after the rewind, keeps the last row's shorter
            // stride from asking for a position past the limit, which would throw
            // IllegalArgumentException.
            yBuffer.position(Math.min(remaining, (yBuffer.position() - image.getWidth()) + yPlane.getRowStride()));
        }
        int chromaHeight = image.getHeight() / 2;
        int chromaWidth = image.getWidth() / 2;
        int vRowStride = vPlane.getRowStride();
        int uRowStride = uPlane.getRowStride();
        int vPixelStride = vPlane.getPixelStride();
        int uPixelStride = uPlane.getPixelStride();
        byte[] vRow = new byte[vRowStride];
        byte[] uRow = new byte[uRowStride];
        for (int chromaRow = 0; chromaRow < chromaHeight; chromaRow++) {
            // Each read takes at most one row stride and never more than is left, since the last
            // chroma row may be shorter than a full stride.
            vBuffer.get(vRow, 0, Math.min(vRowStride, vBuffer.remaining()));
            uBuffer.get(uRow, 0, Math.min(uRowStride, uBuffer.remaining()));
            int vIndex = 0;
            int uIndex = 0;
            // Each chroma column writes V then U; the pixel strides step over interleaved samples,
            // for example a stride of 2 when the U and V planes share one buffer.
            for (int column = 0; column < chromaWidth; column++) {
                int next = offset + 1;
                nv21[offset] = vRow[vIndex];
                offset = next + 1;
                nv21[next] = uRow[uIndex];
                vIndex += vPixelStride;
                uIndex += uPixelStride;
            }
        }
        return nv21;
    }
}
