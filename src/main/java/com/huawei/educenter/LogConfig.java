/*
 * Reads the HW logging flags from android.util.Log by reflection, once at class load, and exposes
 * them through static getters.
 */
package com.huawei.educenter;

import android.util.Log;

public class LogConfig {
	private static boolean hwLogEnabled;
	/**
	 * If a field lookup fails, any flag not yet assigned keeps its initial value: false for the
	 * log flag, and ro.debuggable for the info flag.
	 */
	private static boolean hwInfoEnabled = SystemPropertiesHelper.getBoolean("ro.debuggable", false);

	static {
		try {
			Class<?> logClass = Class.forName("android.util.Log");
			boolean nativeHw = logClass.getField("HWLog").getBoolean(null);
			boolean moduleHw = logClass.getField("HWModuleLog").getBoolean(null);
			// && binds before ||, so the HWLog flag alone enables it, and HWModuleLog needs DEBUG
			// loggable.
			hwLogEnabled = nativeHw || moduleHw && Log.isLoggable(Logger3.getTag(), Log.DEBUG);
			// Follows the same rule for info: HWINFO alone enables it, or HWModuleLog does when
			// INFO is loggable for the tag.
			hwInfoEnabled = logClass.getField("HWINFO").getBoolean(null) || moduleHw && Log.isLoggable(Logger3.getTag(), Log.INFO);
		} catch (NoSuchFieldException | ClassNotFoundException e) {
			Logger3.warn("LogConfig", "NoSuchFieldException");
		} catch (IllegalAccessException e) {
			Logger3.warn("LogConfig", "IllegalAccessException");
		}
	}

	public static boolean isHwLogEnabled() {
		return hwLogEnabled;
	}

	public static boolean isHwInfoEnabled() {
		return hwInfoEnabled;
	}

	public static boolean isSupported() {
		return true;
	}
}
