/*
 * Reports whether the current device's Build.DEVICE codename is one of two fixed blocked
 * codenames.
 */
package com.huawei.educenter;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class DeviceQuirks implements Marker32 {
    private static final Set<String> blockedDevices =
            new HashSet<>(Arrays.asList("heroqltevzw", "heroqltetmo"));

    static boolean isBlocked(CharacteristicsProvider characteristicsProvider) {
        // Lowercased with Locale.US, so the match does not depend on the device's default locale.
        return blockedDevices.contains(Build.DEVICE.toLowerCase(Locale.US));
    }
}
