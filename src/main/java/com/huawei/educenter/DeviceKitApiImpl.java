/*
 * Answers the DeviceKitApi calls from the DeviceInfo singleton, so each result is the value read
 * once at start-up; 0 and empty mean not Harmony OS.
 */
package com.huawei.educenter;

/**
 * The "DeviceKit" module's DeviceKitApi, answered from DeviceInfo.
 */
@ApiBinding(uri = DeviceKitApi.class)
@SingletonBinding
public class DeviceKitApiImpl implements DeviceKitApi {
    @Override
    public int getHarmonyApiLevel() {
        return DeviceInfo.getInstance().getApiLevel();
    }

    @Override
    public String getHarmonyDeviceType() {
        return DeviceInfo.getInstance().getDeviceType();
    }
}
