/*
 * Color helpers on packed ARGB ints: sRGB to CIE XYZ conversion, relative luminance, alpha
 * compositing of one color over another, and replacing the alpha byte. getLuminance reuses a
 * per-thread three-element buffer, so concurrent threads never share the array.
 */
package com.huawei.educenter;

import android.graphics.Color;

public final class ColorMath {

    private static final ThreadLocal<double[]> xyzCache = new ThreadLocal<>();

    /**
     * Writes X, Y and Z, scaled to 0–100, into xyz after linearizing each channel and applying the
     * standard sRGB (D65) matrix. For example, white 255,255,255 gives X 95.05, Y 100 and Z 108.9.
     */
    public static void rgbToXyz(int r, int g, int b, double[] xyz) {
        if (xyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }

        // sRGB channels are linearized before the XYZ matrix is applied
        double sr = r / 255.0;
        if (sr < 0.04045) {
            sr /= 12.92;
        } else {
            sr = Math.pow((sr + 0.055) / 1.055, 2.4);
        }
        double sg = g / 255.0;
        if (sg < 0.04045) {
            sg /= 12.92;
        } else {
            sg = Math.pow((sg + 0.055) / 1.055, 2.4);
        }
        double sb = b / 255.0;
        if (sb < 0.04045) {
            sb /= 12.92;
        } else {
            sb = Math.pow((sb + 0.055) / 1.055, 2.4);
        }
        xyz[0] = 100 * (0.4124 * sr + 0.3576 * sg + 0.1805 * sb);
        xyz[1] = 100 * (0.2126 * sr + 0.7152 * sg + 0.0722 * sb);
        xyz[2] = 100 * (0.0193 * sr + 0.1192 * sg + 0.9505 * sb);
    }

    /**
     * Returns Y / 100, the relative luminance in the range 0–1: black gives 0 and white gives 1.0.
     */
    public static double getLuminance(int color) {
        double[] xyz = getXyzBuffer();
        colorToXyz(color, xyz);
        return xyz[1] / 100.0D;
    }

    public static void colorToXyz(int color, double[] xyz) {
        rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), xyz);
    }

    /**
     * Computes 255 − (255−dst)(255−src)/255. For example, src 128 over dst 0 gives 255 − 127 =
     * 128, and any opaque input gives 255.
     */
    private static int blendAlpha(int src, int dst) {
        return 255 - (255 - dst) * (255 - src) / 255;
    }

    public static int compositeColors(int foreground, int background) {
        int backgroundAlpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);
        int alpha = blendAlpha(foregroundAlpha, backgroundAlpha);
        int red = blendChannel(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, alpha);
        int green = blendChannel(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, alpha);
        int blue = blendChannel(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Weights each channel by its alpha and divides by the combined alpha. Red 255 at alpha 128
     * over opaque black gives 65025·128 / 65025 = 128. A combined alpha of 0 returns 0 instead of
     * dividing by zero.
     */
    private static int blendChannel(int src, int srcAlpha, int dst, int dstAlpha, int alpha) {
        if (alpha == 0) {
            return 0;
        }
        return (src * 255 * srcAlpha + dst * dstAlpha * (255 - srcAlpha)) / (alpha * 255);
    }

    private static double[] getXyzBuffer() {
        double[] arrayOfDouble = xyzCache.get();
        if (arrayOfDouble == null) {
            arrayOfDouble = new double[3];
            xyzCache.set(arrayOfDouble);
        }
        return arrayOfDouble;
    }

    /**
     * Keeps the low 24 RGB bits and places alpha in the top byte, so 0xFF112233 with alpha 0x80
     * becomes 0x80112233.
     */
    public static int setAlpha(int color, int alpha) {
        if ((alpha < 0) || (alpha > 255)) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return color & 0xFFFFFF | alpha << 24;
    }
}
