/*
 * Builds a fresh DeviceInfo on each call, pairing the chosen id with a type code: 9 for the UDID
 * and 0 for the Android id.
 */
package com.huawei.educenter;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Picks the id the servers know this device by: the UDID where the system gives one, else the
 * Android id.
 */
public class DeviceIdProvider {
    public static final int TYPE_ANDROID_ID = 0;
    public static final int TYPE_UDID = 9;

    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    public DeviceInfo getDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        String udid = DeviceInfo2.getUdid();
        // A null or empty UDID falls back to the Android id.
        if (!TextUtils.isEmpty(udid)) {
            info.deviceId = udid;
            info.deviceIdType = TYPE_UDID;
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null Android id becomes an empty string, so deviceId is never null.
            info.deviceId = androidId == null ? "" : androidId;
            info.deviceIdType = TYPE_ANDROID_ID;
        }
        return info;
    }

    public static class DeviceInfo {
        public String deviceId;
        public int deviceIdType;
    }
}
