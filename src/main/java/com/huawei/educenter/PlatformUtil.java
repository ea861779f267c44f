/*
 * Reports the platform name as the constant android and ignores the device info argument.
 */
package com.huawei.educenter;

import com.huawei.quickcard.framework.configuration.device.IManufacturerDeviceInfo;

public final class PlatformUtil {

    /**
     * @param deviceInfo IManufacturerDeviceInfo
     * @return String
     */
    public static String getPlatformName(IManufacturerDeviceInfo deviceInfo) {
        return "android";
    }

}
