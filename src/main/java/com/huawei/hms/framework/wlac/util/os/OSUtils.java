/*
 * Turns device and network state into header strings: device type, active network type, SIM
 * operator number and operator name, app version name and cellular IPv4 address. getCellularIp
 * relies on getActiveNetworkType, which falls back to cellularGeneration when it does not answer
 * "WiFi". getMNC takes the number that getMNCNumber returns. Nothing here keeps state, and every
 * failure yields a fixed fallback ("unknown", "phone" or "") instead of an exception.
 */
package com.huawei.hms.framework.wlac.util.os;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.huawei.hms.framework.common.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device, operator and network facts for the gateway's headers.
 */
public final class OSUtils {
    private static final String TAG = "OSUtils";

    private OSUtils() {
    }

    /** "watch" on a watch, else "phone". */
    public static String deviceType() {
        // The app context comes from the shared holder; when it is null the answer is "phone".
        Context context = com.huawei.hms.framework.common.ContextHolder.getAppContext();
        // uiMode packs the UI type together with the night mode bits, so the mask keeps only the
        // type before it is compared with the watch type.
        if (context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_WATCH) {
            return "watch";
        }
        return "phone";
    }

    /**
     * "WiFi", "2G" to "5G" or "unknown". On Wi-Fi with cellular acceleration on Wi-Fi enabled, the
     * cellular generation is given instead.
     */
    public static String getActiveNetworkType(Context context, boolean cellOnWifi) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // network is null whenever cm is, so the next line only calls cm once it is known to be
        // non-null; any missing step ends in "unknown".
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return "unknown";
        }
        // Only Wi-Fi with cellOnWifi off answers "WiFi". Any other transport, and Wi-Fi with
        // cellOnWifi on, takes the cellular generation. For example, active Wi-Fi, cellOnWifi true
        // and an LTE data connection give "4G".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !cellOnWifi) {
            return "WiFi";
        }
        return cellularGeneration(context);
    }

    private static String cellularGeneration(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int type;
        try {
            type = tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getDataNetworkType();
        } catch (SecurityException e) {
            Logger.w(TAG, "no permission to read the network type");
            return "unknown";
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "unknown";
        }
    }

    /** The SIM operator's MCC and MNC, e.g. "46000"; empty when unknown. */
    public static String getMNCNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the MCC followed by the MNC, and a null result becomes "", so
        // callers never see null.
        String number = tm == null ? null : tm.getSimOperator();
        return number == null ? "" : number;
    }

    /** The operator of an MCC and MNC number: "CMCC", "CUCC", "CTCC", or "" for others. */
    public static String getMNC(String mncNumber) {
        // Switching on a null String would throw NullPointerException, so null is switched on as
        // "" and reaches the default. For example, "46001" gives "CUCC" and "46010" gives "".
        switch (mncNumber == null ? "" : mncNumber) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The IPv4 address of the cellular interface; empty when on Wi-Fi (unless cellular acceleration
     * on Wi-Fi is enabled) or when there is none.
     */
    public static String getCellularIp(Context context, boolean cellOnWifi) {
        // Calls getActiveNetworkType with the same flag, so the interfaces are searched only when
        // that would not answer "WiFi".
        if ("WiFi".equals(getActiveNetworkType(context, cellOnWifi))) {
            return "";
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().startsWith("rmnet") && !nif.getName().startsWith("ccmni")) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.w(TAG, "read interfaces failed");
        }
        return "";
    }
}
