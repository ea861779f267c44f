/*
 * Builds analytics payloads and hands them to AnalyticsReporter, then calls reportEvent, which
 * logs the event id and triggers AnalyticsUploader.onReport. A single instance holds the source
 * string, "desktop" until setSource changes it, and every later report that includes source reads
 * that value. LinkedHashMap keeps the fields in insertion order.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.v2.HiAnalytics;

import java.util.LinkedHashMap;

public class AnalyticReport {
	private static AnalyticReport INSTANCE = new AnalyticReport();
	private String source = "desktop";

	private AnalyticReport() {
	}

	public static String getExtChannel() {
		// Returns an empty string when the system property is absent.
		return SystemPropertiesHelper.get("ro.build.2b2c.partner.ext_channel", "");
	}

	public static AnalyticReport getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns 0 when package info cannot be read or the preinstall type is 0, and 1 for any other
	 * type; for example, type 2 gives 1.
	 */
	public static int getPreInstallFlag(Context context) {
		String packageName = context.getPackageName();
		PackageInfo info = PackageUtils.getPackageInfo(packageName, context, 0);
		if (info == null) {
			AppLog.debug2("AnalyticReport", "Get PackageInfo error by " + packageName);
			return 0;
		}
		int preinstallType = PreinstallHelper.getPreinstallType(info);
		if (preinstallType == 0) {
			return preinstallType;
		}
		return 1;
	}

	public static String getServiceType() {
		return String.valueOf(AppConfig.getCode());
	}

	public static String getSessionId() {
		return String.valueOf(SessionManager.getSessionId());
	}

	public static void reportChannel(String channel) {
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		linkedHashMap.put("channel", channel);
		AnalyticsReporter.report(0, "19010201", linkedHashMap);
		reportEvent("19010201");
	}

	public static void reportCommonProps() {
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		// A failure reading the sign is only logged, so the common props are still set without the
		// sign field.
		linkedHashMap.put("userId", UserSession.getInstance().getUserId());
		try {
			linkedHashMap.put("sign", HcridSession.getInstance().getSign());
		} catch (Exception e) {
			AppLog.debug2("AnalyticReport", "Get sign error!");
		}
		linkedHashMap.put("source", getInstance().getSource());
		linkedHashMap.put("terminalType", SystemPropertiesHelper.get("ro.build.characteristics", ""));
		HiAnalyticsInstance defaultInstance = HiAnalytics.getDefaultInstance();
		// The same map is set as common props for both types 0 and 1, and only when a default
		// analytics instance exists.
		if (defaultInstance != null) {
			defaultInstance.setCommonProp(0, linkedHashMap);
			defaultInstance.setCommonProp(1, linkedHashMap);
		}
	}

	public static void reportDetail(String detailId) {
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		linkedHashMap.put("source", getInstance().getSource());
		linkedHashMap.put("service_type", getServiceType());
		linkedHashMap.put("detailId", detailId);
		AnalyticsReporter.report(0, "810301", linkedHashMap);
		reportEvent("810301");
	}

	/**
	 * Uses the event id only in the log line; the upload trigger is the same for every event.
	 */
	public static void reportEvent(String eventId) {
		AppLog.verbose("AnalyticReport", "onReport start\uff0ceventId is:" + eventId);
		AnalyticsUploader.onReport();
	}

	public static void reportLaunch(Context context) {
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		linkedHashMap.put("service_type", getServiceType());
		linkedHashMap.put("source", getInstance().getSource());
		linkedHashMap.put("sessionId", String.valueOf(SessionManager.getSessionId()));
		linkedHashMap.put("isPreInstallType", String.valueOf(getPreInstallFlag(context)));
		linkedHashMap.put("channelcode", getExtChannel());
		// Country and orientation are fixed values regardless of device state.
		linkedHashMap.put("country", "CN");
		linkedHashMap.put("orientation", "portrait");
		AnalyticsReporter.reportWithDefaultType("800103", linkedHashMap);
		reportEvent("800103");
	}

	public static void reportLoadEvent(String detailId, String event, long loadTime) {
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		linkedHashMap.put("service_type", getServiceType());
		linkedHashMap.put("detailId", detailId);
		linkedHashMap.put("event", event);
		linkedHashMap.put("loadTime", String.valueOf(loadTime));
		AnalyticsReporter.report(1, "21140102", linkedHashMap);
		reportEvent("21140102");
	}

	public static void reportLoadTime(String event, long loadTime) {
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		linkedHashMap.put("service_type", getServiceType());
		linkedHashMap.put("event", event);
		linkedHashMap.put("loadTime", String.valueOf(loadTime));
		AnalyticsReporter.report(1, "21140101", linkedHashMap);
		reportEvent("21140101");
	}

	public static void reportLogin() {
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		linkedHashMap.put("service_type", getServiceType());
		linkedHashMap.put("source", getInstance().getSource());
		linkedHashMap.put("login_type", "0");
		linkedHashMap.put("sessionId", getSessionId());
		AnalyticsReporter.reportWithDefaultType("800104", linkedHashMap);
		reportEvent("800104");
	}

	public static void reportSimpleEvent() {
		// Sends event 19010202 with a null payload.
		AnalyticsReporter.report(0, "19010202", null);
		reportEvent("19010202");
	}

	public String getSource() {
		return this.source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
