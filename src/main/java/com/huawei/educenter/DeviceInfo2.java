/*
 * Reads device facts once, at class load, from system properties and from reflective access to a
 * vendor build class: the EMUI version string, manufacturer, brand and several feature flags. The
 * nested holder computes an EMUI API level by trying a reflected constant, then a system property,
 * then parsing the version string. The outer static block sets the version first, so the holder's
 * fallback finds it set. Other methods fetch the UDID, serial number, RAM and region on demand.
 */
package com.huawei.educenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo2 {
    public static final String emuiVersion;
    public static final String manufacturer = SystemPropertiesHelper.get("ro.product.manufacturer", "");
    public static final String brand = SystemPropertiesHelper.get("ro.product.brand", "");
    public static final boolean isHonor = "HONOR".equalsIgnoreCase(manufacturer);
    public static final boolean hasEmuiApi;
    public static final boolean useBrandCust = SystemPropertiesHelper.getBoolean("hw_sc.product.useBrandCust", false);
    /**
     * getOptBConfigKey picks the property to read; any value other than "156", including the
     * default "0", makes this true.
     */
    public static final boolean notRegion156 = !"156".equals(SystemPropertiesHelper.get(getOptBConfigKey(), "0"));
    public static final boolean hasGmsService = !TextUtils.isEmpty(SystemPropertiesHelper.get("ro.com.google.gmsversion", ""));
    /**
     * True only when the property is explicitly false, because the default of true keeps an unset
     * property from disabling it.
     */
    public static final boolean hmServiceDisabled = !SystemPropertiesHelper.getBoolean("hw_sc.settings.support_hm_service", true);

    public static class EmuiSdkLevel {
        public static final int level;

        static {
            int i;
            try {
                i = ((Integer) ReflectUtil.getFieldValue(ReflectUtil.getField(
                        ReflectUtil.loadClass("com.huawei.android.os.BuildEx$VERSION"), "EMUI_SDK_INT"),
                        (Object) null)).intValue();
            } catch (Exception unused) {
                i = 0;
            }
            if (i <= 0) {
                i = SystemPropertiesHelper.getInt("ro.build.hw_emui_api_level", 0);
            }
            // Example: with no reflected constant and a property of 0, i stays 0, so the level
            // comes from parsing emuiVersion.
            level = i <= 0 ? EmuiVersionParser.toApiLevel(DeviceInfo2.emuiVersion) : i;
        }
    }

    static {
        emuiVersion = readEmuiVersion();
        // This must follow the emuiVersion assignment, because reading EmuiSdkLevel.level here
        // initializes the holder, and its fallback reads emuiVersion.
        hasEmuiApi = EmuiSdkLevel.level > 0;
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    private static String readEmuiVersion() {
        String str;
        try {
            str = (String) ReflectUtil.getFieldValue(ReflectUtil.getField(
                    ReflectUtil.loadClass("com.huawei.android.os.BuildEx"), "EMUI_VERSION"), (Object) null);
        } catch (Exception unused) {
            str = "";
        }
        // Falls back to the ro.build.version.emui property when reflection fails or yields an
        // empty string; nullToEmpty makes the result non-null.
        return nullToEmpty(TextUtils.isEmpty(str) ? SystemPropertiesHelper.get("ro.build.version.emui", "") : str);
    }

    public static String getUdid() {
        try {
            return (String) ReflectUtil.invoke(ReflectUtil.getMethod(
                    ReflectUtil.loadClass(ClassPathResolver.getClassPath("com.huawei.android.os.BuildEx")),
                    "getUDID"), (Object) null);
        } catch (ClassNotFoundException unused) {
            // When the class or method is missing, devices that report an EMUI API level get null
            // and others get an empty string; any other failure returns an empty string.
            if (hasEmuiApi) {
                return null;
            }
            return "";
        } catch (NoSuchMethodException unused2) {
            if (hasEmuiApi) {
                return null;
            }
            return "";
        } catch (Exception unused3) {
            return "";
        }
    }

    public static long getTotalRam(Context context) {
        return DeviceUtil.getTotalMem(context);
    }

    public static String getSerialNumber() {
        String str;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                str = Build.getSerial();
            } catch (SecurityException unused) {
                str = "";
            }
            // Build.getSerial throws SecurityException without the needed permission; that case
            // and the literal "unknown" both become an empty string.
            return nullToEmpty("unknown".equalsIgnoreCase(str) ? "" : str);
        }
        str = Build.SERIAL;
        return nullToEmpty(str);
    }

    public static String getRegion(Context context) {
        return DeviceUtil.getCountry();
    }

    // Newer magic API levels moved the optb property to another key.
    private static String getOptBConfigKey() {
        return SystemPropertiesHelper.getInt("ro.build.magic_api_level", 0) >= 33 ? "msc.config.optb" : "ro.config.hw_optb";
    }
}
