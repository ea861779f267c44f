package com.huawei.educenter;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between integer values that represent
 * ARGB colors.
 */
public class ArgbEvaluator implements TypeEvaluator {

    /**
     * Shared instance of ArgbEvaluator.
     */
    private static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    /**
     * Returns the shared ArgbEvaluator object for type interpolation.
     *
     * @return instance of ArgbEvaluator object
     */
    public static ArgbEvaluator getInstance() {
        return INSTANCE;
    }

    /**
     * This function returns the result of linearly interpolating the start and end values, with
     * <code>fraction</code> representing the proportion between the start and end values.
     *
     * @param fraction A value between 0 and 1 that represents the fraction of the animation
     * @param startValue The start value.
     * @param endValue The end value.
     * @return The integer start to end value.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer. Another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int startInt = (Integer) startValue;
        // Each channel is masked to 0..255 and scaled to 0..1, so 0x80 becomes about 0.502.
        float startA = ((float) (startInt >> 24 & 0xff)) / 255.0f;
        float startR = ((float) (startInt >> 16 & 0xff)) / 255.0f;
        float startG = ((float) (startInt >> 8 & 0xff)) / 255.0f;
        float startB = ((float) (startInt & 0xff)) / 255.0f;

        int endInt = (Integer) endValue;
        float endA = ((float) (endInt >> 24 & 0xff)) / 255.0f;
        float endR = ((float) (endInt >> 16 & 0xff)) / 255.0f;
        float endG = ((float) (endInt >> 8 & 0xff)) / 255.0f;
        float endB = ((float) (endInt & 0xff)) / 255.0f;

        // convert from sRGB to linear
        startR = (float) Math.pow(startR, 2.2);
        // Alpha is not gamma-corrected; only the colour channels go through the 2.2 exponent.
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // Halfway from black to white gives linear 0.5, which maps back to 0.5^(1/2.2) ≈ 0.73,
        // i.e. 186 rather than 128.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // Alpha lands in the top byte, so opaque colours come out as negative ints, the usual ARGB
        // form.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
