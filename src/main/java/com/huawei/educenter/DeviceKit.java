/*
 * Creates one DeviceKit eagerly in a static initializer, passing the tag "DeviceKit" and the value
 * 1 to AppLogBase.
 */
package com.huawei.educenter;

/**
 * Device kit
 *
 */
public class DeviceKit extends AppLogBase {
    /**
     * singleton
     */
    public static final DeviceKit INSTANCE;

    static {
        INSTANCE = new DeviceKit();
    }

    /**
     * 构造函数
     */
    private DeviceKit() {
        super("DeviceKit", 1);
    }

}
