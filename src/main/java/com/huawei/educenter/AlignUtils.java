/*
 * Turns a bar-separated list of alignment names into a TextStyle.Builder, applying each known
 * name's Gravity in turn and skipping unknown names.
 */
package com.huawei.educenter;

import android.text.TextUtils;
import android.view.Gravity;

/** Reads an "align" value such as "center" or "left|bottom". */
public final class AlignUtils {
    private AlignUtils() {
    }

    /** A style builder with the named alignments; null when none is known. */
    public static TextStyle.Builder parse(String align) {
        if (TextUtils.isEmpty(align)) {
            return null;
        }
        TextStyle.Builder builder = null;
        // Each part is trimmed, so "left | bottom" is read like "left|bottom", which applies START
        // and then BOTTOM; "foo" alone yields null.
        for (String part : align.split("\\|")) {
            int gravity = gravityOf(part.trim());
            if (gravity != 0) {
                // The builder is made only when a known name turns up, so input with no known name
                // returns null rather than an empty builder.
                builder = builder == null ? new TextStyle.Builder() : builder;
                builder.gravity(gravity);
            }
        }
        return builder;
    }

    private static int gravityOf(String name) {
        switch (name) {
            case "left":
            case "start":
                return Gravity.START;
            case "right":
            case "end":
                return Gravity.END;
            case "top":
                return Gravity.TOP;
            case "bottom":
                return Gravity.BOTTOM;
            case "center":
                return Gravity.CENTER;
            case "centerHorizontal":
                return Gravity.CENTER_HORIZONTAL;
            case "centerVertical":
                return Gravity.CENTER_VERTICAL;
            default:
                // Zero marks an unknown name; matching is case-sensitive, so "Center" also ends
                // here.
                return 0;
        }
    }
}
