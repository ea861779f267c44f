/*
 * Package-private helpers that fetch SubscriptionManager and TelephonyManager from the app context
 * through service. A missing context, service or subscription, or a denied permission, becomes -1
 * or null rather than an exception.
 */
package com.huawei.educenter;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * SIM card facts per slot, read through the system's telephony services. Reading subscriptions
 * needs the phone state permission; without it, nothing is known.
 */
final class SimInfoUtils {
    private SimInfoUtils() {
    }

    /**
     * The slot of the default subscription, or -1 when there is none.
     */
    static int getDefaultSlot() {
        SubscriptionManager sm = service(SubscriptionManager.class);
        try {
            SubscriptionInfo info = sm == null ? null
                : sm.getActiveSubscriptionInfo(SubscriptionManager.getDefaultSubscriptionId());
            return info == null ? -1 : info.getSimSlotIndex();
        } catch (SecurityException e) {
            return -1;
        }
    }

    static boolean isSlotReady(int slot) {
        TelephonyManager tm = service(TelephonyManager.class);
        // Only SIM_STATE_READY counts; any other state, or a missing service, gives false.
        return tm != null && tm.getSimState(slot) == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * The operator code (MCC and MNC) of the SIM in the slot, or null when it can't be read.
     */
    static String getCode(int slot) {
        SubscriptionManager sm = service(SubscriptionManager.class);
        TelephonyManager tm = service(TelephonyManager.class);
        if (sm == null || tm == null) {
            return null;
        }
        try {
            SubscriptionInfo info = sm.getActiveSubscriptionInfoForSimSlotIndex(slot);
            // createForSubscriptionId scopes the TelephonyManager to that slot's subscription, so
            // getSimOperator reports that SIM.
            return info == null ? null : tm.createForSubscriptionId(info.getSubscriptionId()).getSimOperator();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static <T> T service(Class<T> type) {
        Context context = AppContextHolder2.getInstance().getContext();
        // Returns null while the holder has no context, and every caller then treats the value as
        // unknown.
        return context == null ? null : context.getSystemService(type);
    }
}
