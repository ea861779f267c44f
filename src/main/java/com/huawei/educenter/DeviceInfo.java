/*
 * Reads three Harmony OS system properties once, while the class builds its single instance, and
 * returns the same values for the rest of the process. A missing property yields 0 or an empty
 * string, never null.
 */
package com.huawei.educenter;

/**
 * The Harmony OS facts of this device, read once from the system properties; an API level of 0
 * means the device does not run Harmony OS.
 */
public final class DeviceInfo {
    /**
     * Built eagerly, so the property reads happen the first time the class is used.
     */
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private final int apiLevel = SystemPropertiesHelper.getInt("hw_sc.build.os.apiversion", 0);

    private final String releaseType = SystemPropertiesHelper.get("hw_sc.build.os.releasetype", "");

    private final String deviceType = SystemPropertiesHelper.get("hw_sc.build.os.devicetype", "");

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
