/*
 * One shared logger tagged DeviceState; the private constructor keeps LOGGER the only instance.
 */
package com.huawei.educenter;

/**
 * Logger of the DeviceState module.
 */
public final class DeviceStateLog extends AppLogBase {
    public static final DeviceStateLog LOGGER = new DeviceStateLog();

    private DeviceStateLog() {
        super("DeviceState", 1);
    }
}
