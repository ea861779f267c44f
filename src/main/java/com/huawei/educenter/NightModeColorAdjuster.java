/*
 * Tints the theme's surface color with Material's elevation overlay color, by an amount that grows
 * with the given value, but only when the theme enables elevation overlays. Theme attributes and
 * the display density are read once at construction.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class NightModeColorAdjuster {
    private final boolean enabled;

    private final int tint;

    private final int accentColor;

    private final float density;

    /**
     * Missing attributes fall back to false and 0, so an unthemed context gives a disabled
     * adjuster.
     */
    public NightModeColorAdjuster(Context context) {
        enabled = MaterialAttributes.resolveBoolean(context, com.google.android.material.R.attr.elevationOverlayEnabled, false);
        tint = MaterialColors.getColor(context, com.google.android.material.R.attr.elevationOverlayColor, 0);
        accentColor = MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, 0);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        density = displayMetrics.density;
    }

    private boolean isAccentColor(int color) {
        // Alpha is forced to opaque before the comparison, so translucent versions of the surface
        // color still match.
        return ColorMath.setAlpha(color,0xFF) == accentColor;
    }

    public float computeScale(float backgroundLuminance) {
        // Zero or negative input gives 0. For example, 10 with density 2 gives log1p(5) ≈ 1.79,
        // then 1.79 * 4.5 + 2 ≈ 10.06, divided by 100 ≈ 0.10.
        if (density <= 0 || backgroundLuminance <= 0) {
            return 0f;
        }

        // Percentage grows logarithmically with the value in dp, capped at 1
        return Math.min(((float) Math.log1p(backgroundLuminance / density) * 4.5f + 2.0f) / 100.0f, 1.0f);
    }

    public int blendColor(int color, float backgroundLuminance) {
        float scale = computeScale(backgroundLuminance);
        int alpha = Color.alpha(color);

        // The overlay is layered over the opaque color, and the original alpha is restored
        // afterwards.
        return ColorMath.setAlpha(MaterialColors.layer(ColorMath.setAlpha(color,0xFF), tint, scale), alpha);
    }

    public int adjustColor(int color, float backgroundLuminance) {
        if (enabled && isAccentColor(color)) {
            return blendColor(color, backgroundLuminance);
        }

        return color;
    }

    public int adjustAccent(float backgroundLuminance) {
        return adjustColor(accentColor, backgroundLuminance);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
