/*
 * An equality check for two PlaybackInfo records that compares their Gson JSON text. Records whose
 * fields serialize the same then match without PlaybackInfo defining equals.
 */
package com.huawei.educenter;

import com.google.gson.Gson;

/**
 * Compares two last-played course records by their stored (JSON) form.
 */
public final class PlaybackSessionUtils {
    private static final Gson GSON = new Gson();

    private PlaybackSessionUtils() {
    }

    public static boolean isDataEqual(PlaybackInfo first, PlaybackInfo second) {
        if (first == null || second == null) {
            // Two nulls count as equal; a single null does not.
            return first == second;
        }
        return GSON.toJson(first).equals(GSON.toJson(second));
    }
}
