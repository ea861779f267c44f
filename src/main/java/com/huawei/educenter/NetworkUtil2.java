/*
 * Static checks built on one ConnectivityManager lookup: a null context, a missing service or no
 * active network all count as offline, and the alias methods give the same answer as
 * hasActiveNetwork. The class also reads the screen size class and the system HTTP proxy.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * The state of the device's network, read from the ConnectivityManager.
 */
public final class NetworkUtil2 {
    private NetworkUtil2() {
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * True when a network is connected and can carry data.
     */
    public static boolean hasActiveNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network can still be connecting; only isConnected counts it as able to carry
        // data.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return hasActiveNetwork(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return hasActiveNetwork(context);
    }

    /**
     * True when the connected network is a mobile (cellular) one.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Wi-Fi, Ethernet and any type other than TYPE_MOBILE give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * True on a screen of the large size class or bigger.
     */
    public static boolean isTabletDevice(Context context) {
        // Masks the size bits of screenLayout: LARGE and XLARGE pass, while NORMAL and SMALL do
        // not. This method needs a non-null context.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The HTTP proxy the system is set to, or null when there is none.
     */
    public static Proxy getProxy(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ProxyInfo proxyInfo = manager == null ? null : manager.getDefaultProxy();
        // A proxy with no host, or with a port of 0 or less, counts as none.
        if (proxyInfo == null || TextUtils.isEmpty(proxyInfo.getHost()) || proxyInfo.getPort() <= 0) {
            return null;
        }
        // createUnresolved keeps the host name as given, so no DNS lookup happens here.
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyInfo.getHost(), proxyInfo.getPort()));
    }
}
