/*
 * Static getters for client facts that go into server requests: the home country from the user
 * session, the service zone from the device session, the version name, an empty channel id and the
 * screen size. Every call reads the values again, and nothing is cached.
 */
package com.huawei.educenter;

import android.content.Context;
import android.util.DisplayMetrics;

import com.huawei.appgallery.foundation.account.bean.UserSession;

/**
 * What the servers' signs are bound to about this client: countries, app version, channel and
 * screen.
 */
public final class ClientInfo {
    private ClientInfo() {
    }

    public static String getHomeCountry() {
        return UserSession.getInstance().getHomeCountry();
    }

    public static String getServiceCountry() {
        return DeviceSession.getInstance().getServiceZone();
    }

    /**
     * The ROM version only means something on devices with an EMUI API.
     */
    public static boolean isRomInfoNeeded() {
        // Reads the DeviceInfo2 flag directly.
        return DeviceInfo2.hasEmuiApi;
    }

    /**
     * The app is installed without a distribution channel.
     */
    public static String getChannelId() {
        return "";
    }

    public static String getAppVersion(Context context) {
        return SiteUtils.getVersionName(context);
    }

    public static ScreenInfo getScreenInfo() {
        DisplayMetrics metrics = DeviceUtil.getDisplayMetrics(AppContextHolder2.getInstance().getContext());
        // Without display metrics the size is 0 by 0 instead of null, so callers always get a
        // ScreenInfo.
        return metrics == null ? new ScreenInfo(0, 0) : new ScreenInfo(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Immutable width and height in pixels, taken from the display metrics.
     */
    public static class ScreenInfo {
        private final int width;

        private final int height;

        ScreenInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
