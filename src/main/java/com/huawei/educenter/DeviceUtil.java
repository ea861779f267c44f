/*
 * Collects device facts as static lookups: model, OS and SDK versions, locale parts, display
 * metrics and total memory. It caches the costly ones. Locale parts and total memory live in one
 * concurrent map keyed by string. The locale getters fill that map on a miss through
 * initLocaleInfo. getTotalMem chooses between the ActivityManager API and the meminfo file, and
 * caches only a positive result. Display metrics sit in a separate static field that
 * getDisplayMetrics refreshes. init can be called early to warm the memory and locale caches.
 */
package com.huawei.educenter;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceUtil {
    /**
     * Keys are "Lang", "Script", "Country" and "TotalMem". It is a ConcurrentHashMap so the static
     * getters can read and fill it from several threads.
     */
    private static Map<String, Object> cache = new ConcurrentHashMap();
    private static String emptyString = "";
    private static DisplayMetrics cachedDisplayMetrics = null;
    /**
     * Separate copy of total memory for isLowMemoryDevice; zero means not yet known.
     */
    private static long cachedTotalMem = 0L;
    private static boolean metricsReady = false;

    /**
     * Uses getRealMetrics, the full display size. Returns null when the window service or default
     * display is unavailable.
     */
    private static DisplayMetrics getRealDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        DisplayMetrics metrics = null;
        if (null != windowManager) {
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                metrics = new DisplayMetrics();
                display.getRealMetrics(metrics);
            }
        }

        return metrics;
    }

    /**
     * Tells cached pages of one device model and language apart from others.
     */
    public static String getDeviceTag() {
        // Model and language are joined with no separator, e.g. model "ABC-1" and language "en"
        // give "ABC-1en".
        return getModel() + getLanguage();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Returns null when no display could be read.
        refreshDisplayMetrics(context);
        return cachedDisplayMetrics;
    }

    public static String getLanguage() {
        // An empty or missing cached language triggers a full reload of language, script and
        // country together.
        String language = (String)cache.get("Lang");
        if (TextUtils.isEmpty(language)) {
            initLocaleInfo();
            language = (String)cache.get("Lang");
        }

        return language;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDensityDpi() {
        // Uses the context from AppContextHolder2. The result stays an empty string when metrics
        // are unavailable.
        DisplayMetrics metrics = getDisplayMetrics(AppContextHolder2.getInstance().getContext());
        String densityDpi = "";
        if (metrics != null) {
            densityDpi = String.valueOf(metrics.densityDpi);
        }

        return densityDpi;
    }

    public static String getScript() {
        String script = (String)cache.get("Script");
        // Only null triggers a reload here, unlike getLanguage and getCountry, so a stored empty
        // script is returned as is.
        if (null == script) {
            initLocaleInfo();
            script = (String)cache.get("Script");
        }

        return script;
    }

    public static String getCountry() {
        String country = (String)cache.get("Country");
        if (TextUtils.isEmpty(country)) {
            initLocaleInfo();
            country = (String)cache.get("Country");
        }

        return country;
    }

    public static String getDisplayVersion() {
        Object display;
        try {
            // Reads the static DISPLAY field of BuildEx by reflection. If the class or field is
            // missing, inaccessible or holds null, the platform Build.DISPLAY is returned instead.
            display = Class.forName("com.huawei.system.BuildEx").getField("DISPLAY").get((Object)null);
            if (display == null) {
                return Build.DISPLAY;
            }
        } catch (IllegalAccessException e) {
            return Build.DISPLAY;
        } catch (NoSuchFieldException e) {
            return Build.DISPLAY;
        } catch (ClassNotFoundException e) {
            return Build.DISPLAY;
        }

        return display.toString();
    }

    public static long getTotalMem(Context context) {
        Long cachedValue = (Long)cache.get("TotalMem");
        long totalMem;
        if (cachedValue != null) {
            totalMem = cachedValue;
        } else {
            // ApiLevelChecker decides whether the ActivityManager memory API can be used;
            // otherwise the meminfo file is parsed.
            if (ApiLevelChecker.supportsTotalMemApi()) {
                totalMem = getTotalMemFromActivityManager(context);
            } else {
                totalMem = getTotalMemFromFile(context);
            }

            // A zero from a failed read is not cached, so the next call tries again.
            if (totalMem > 0L) {
                cache.put("TotalMem", totalMem);
                cachedTotalMem = totalMem;
            }

            AppLog.info2("DeviceUtil", "getTotalMem: " + totalMem);
        }

        return totalMem;
    }

    // Reads the first line of /proc/meminfo (MemTotal, in kB) and returns it in bytes.
    private static long getTotalMemFromFile(Context context) {
        BufferedReader reader = null;
        long totalKb = 0L;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo"), "UTF-8"));
            String line = reader.readLine();
            if (line != null) {
                // Splits on whitespace and takes the second token, e.g. "MemTotal:   3945676 kB"
                // gives 3945676, returned as 4040372224 bytes.
                totalKb = Long.parseLong(line.split("\\s+")[1]);
            }
        } catch (FileNotFoundException e) {
            // Each handled failure is logged and leaves totalKb at 0, so the method returns 0.
            AppLog.debug2("DeviceUtil", "getTotalMemFromFile FileNotFoundException");
        } catch (UnsupportedEncodingException e) {
            AppLog.debug2("DeviceUtil", e.getMessage());
        } catch (NumberFormatException e) {
            AppLog.debug2("DeviceUtil", e.getMessage());
        } catch (IOException e) {
            AppLog.debug2("DeviceUtil", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    AppLog.debug2("DeviceUtil", e.getMessage());
                }
            }
        }

        return totalKb * 1024L;
    }

    @SuppressLint({"NewApi"})
    private static long getTotalMemFromActivityManager(Context context) {
        try {
            // Any exception, including one from a null service, is logged and reported as 0, which
            // getTotalMem leaves uncached.
            ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;
        } catch (Exception e) {
            AppLog.debug2("DeviceUtil", e.getMessage());
            return 0L;
        }
    }

    public static void init(Context context) {
        // Warms the memory and locale caches so later getters hit the map.
        getTotalMem(context);
        initLocaleInfo();
    }

    private static void refreshDisplayMetrics(Context context) {
        // Re-reads whenever nothing is cached or metricsReady is false; the context is only used
        // on those calls.
        if (null == cachedDisplayMetrics || !metricsReady) {
            cachedDisplayMetrics = getRealDisplayMetrics(context);
        }

    }

    @Deprecated
    public static boolean isTabletDevice() {
        return NetworkUtil2.isTabletDevice(AppContextHolder2.getInstance().getContext());
    }

    public static boolean isLowMemoryDevice(Context context) {
        // Zero means not yet read. If the read fails, the value stays zero and is retried on the
        // next call.
        if (0L == cachedTotalMem) {
            cachedTotalMem = getTotalMem(context);
        }

        // Threshold is 3221225472 bytes (3 × 1024³). A failed read gives 0, which counts as low
        // memory.
        return cachedTotalMem <= 3221225472L;
    }

    private static void initLocaleInfo() {
        // Defaults "en" and "US" apply when there is no default locale or a part is empty; an
        // empty script falls back to emptyString.
        Locale locale = Locale.getDefault();
        String language = "en";
        String script = "";
        String country = "US";
        if (locale != null) {
            language = locale.getLanguage();
            script = locale.getScript();
            country = locale.getCountry();
        }

        String resolvedLanguage = language;
        if (TextUtils.isEmpty(language)) {
            resolvedLanguage = "en";
        }

        String resolvedScript = script;
        if (TextUtils.isEmpty(script)) {
            resolvedScript = emptyString;
        }

        String resolvedCountry = country;
        if (TextUtils.isEmpty(country)) {
            resolvedCountry = "US";
        }

        // All three keys are written together, so one reload serves every locale getter.
        cache.put("Lang", resolvedLanguage);
        cache.put("Script", resolvedScript);
        cache.put("Country", resolvedCountry);
    }
}
