/*
 * Returns the EMUI facts that DeviceInfo2 already holds, and reads the Magic UI version property
 * on every call, with an empty string as the default.
 */
package com.huawei.educenter;

/**
 * The EMUI and Magic UI versions of this device; empty or 0 on other systems.
 */
public final class EmuiInfo {
    private static final EmuiInfo INSTANCE = new EmuiInfo();

    private EmuiInfo() {
    }

    public static EmuiInfo getInstance() {
        return INSTANCE;
    }

    public String getEmuiVersion() {
        return DeviceInfo2.emuiVersion;
    }

    public int getEmuiApiLevel() {
        return DeviceInfo2.EmuiSdkLevel.level;
    }

    public String getMagicUiVersion() {
        return SystemPropertiesHelper.get("ro.build.version.magic", "");
    }
}
