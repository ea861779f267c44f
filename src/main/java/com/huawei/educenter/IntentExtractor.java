/*
 * Wraps an intent to read its "_options" bundle and then drop it. Call getBundle before release,
 * because release deletes the extra.
 */
package com.huawei.educenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Takes the start options a caller put in an intent (extra "_options") out of it, so they are
 * passed to startActivity and not copied into the launched intent.
 */
public final class IntentExtractor {
    private static final String OPTIONS = "_options";

    private final Intent intent;

    private IntentExtractor(Intent intent) {
        this.intent = intent;
    }

    public static IntentExtractor extract(Intent intent) {
        return new IntentExtractor(intent);
    }

    public Bundle getBundle() {
        // Null when the intent holds no bundle under that key.
        return intent.getBundleExtra(OPTIONS);
    }

    public void release() {
        intent.removeExtra(OPTIONS);
    }
}
