/*
 * Lets a module ask for the Harmony OS API level and device type.
 */
package com.huawei.educenter;

/**
 * What the "DeviceKit" module tells about the Harmony OS of this device.
 */
public interface DeviceKitApi {
    int getHarmonyApiLevel();

    String getHarmonyDeviceType();
}
