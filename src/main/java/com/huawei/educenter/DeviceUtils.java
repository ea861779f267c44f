/*
 * Reads device system properties through reflection and uses them to decide whether the device
 * counts as a tablet. It also checks whether the theme color resource differs from a fixed value.
 * Each reflective lookup falls back to a default when the call fails.
 */
package com.huawei.educenter;

import android.content.Context;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.util.WeakHashMap;

public final class DeviceUtils
{
	private static WeakHashMap<Long, SoftReference<String>> cache;

	/**
	 * Calls the static SystemProperties.get(key, default) by reflection. On any exception the
	 * caller's default s2 is returned and the error is logged.
	 */
	public static String getSystemProperty(final String s, final String s2) {
		String s3 = s2;
		try {
			final Class<?> forName = Class.forName("android.os.SystemProperties");
			final Class<String> type = String.class;
			s3 = (String)forName.getMethod("get", type, type).invoke(null, s, s2);
		}
		catch (Exception ex) {
			AppLog.error("Utils", "Exception while getting system property: ", ex);
		}
		return s3;
	}

	public static boolean isColorCustomized() {
		final Context context = AppContextHolder2.getInstance().getContext();
		// False when there is no context or no resources; otherwise true only when the theme color
		// differs from -16777216.
		return context != null && context.getResources() != null && context.getResources().getColor(ResourceStrings.themeColor) != -16777216;
	}

	public static boolean isTablet() {
		// The board and property checks run first; the vendor class is only consulted when they
		// say no.
		return isTabletBoard() || isHuaweiTablet();
	}

	private static boolean isTabletBoard() {
		final String systemProperty = getSystemProperty("ro.product.board", "");
		final String systemProperty2 = getSystemProperty("ro.product.name", "");
		final String systemProperty3 = getSystemProperty("ro.build.characteristics", "");
		// Needs both parts: product name MediaPad or SpringBoard, and a board containing s7 or s10
		// in either case. For example, name "mediapad" with board "s10xyz" returns true here.
		if (("MediaPad".equalsIgnoreCase(systemProperty2) || "SpringBoard".equalsIgnoreCase(systemProperty2)) && (systemProperty.contains("s7") || systemProperty.contains("s10") || systemProperty.contains("S7") || systemProperty.contains("S10"))) {
			return true;
		}
		// Otherwise the device is a tablet when the build characteristics equal "tablet", or when
		// the model is "Ideos S7" or "S7", ignoring case.
		if (!"tablet".equalsIgnoreCase(systemProperty3)) {
			final String systemProperty4 = getSystemProperty("ro.product.model", "");
			if (!"Ideos S7".equalsIgnoreCase(systemProperty4)) {
				return "S7".equalsIgnoreCase(systemProperty4);
			}
		}
		return true;
	}

	private static boolean isHuaweiTablet() {
		boolean booleanValue = false;
		try {
			// Invokes a static isTablet() on a vendor class; if the class or method is missing or
			// the call fails, the listed exceptions leave the result false.
			booleanValue = (Boolean)Class.forName("com.huawei.pad.Product").getMethod("isTablet").invoke(null);
		}
		catch (NoSuchMethodException ex) {
			AppLog.info2("Utils", "isTablet exception");
		}
		catch (ClassNotFoundException ex2) {
			AppLog.info2("Utils", "isTablet exception");
		}
		catch (IllegalAccessException ex3) {
			AppLog.info2("Utils", "isTablet exception");
		}
		catch (IllegalArgumentException ex4) {
			AppLog.info2("Utils", "isTablet exception");
		}
		catch (InvocationTargetException ex5) {
			AppLog.info2("Utils", "isTablet exception");
		}
		return booleanValue;
	}

	static {
		DeviceUtils.cache = new WeakHashMap<Long, SoftReference<String>>();
	}
}
