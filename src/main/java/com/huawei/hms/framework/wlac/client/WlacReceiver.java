/*
 * Listens for connectivity broadcasts through the app context and moves all work onto the
 * controller's thread. There the common info is refreshed and every model's status is updated with
 * the new network type. register and unRegister are synchronized and idempotent, and both do
 * nothing while the app context is null.
 */
package com.huawei.hms.framework.wlac.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.model.Model;

/**
 * Follows network changes: refreshes the common info and tells every model the new network type.
 */
public class WlacReceiver {
    private static final String TAG = "WlacReceiver";

    private final Controller controller;
    private BroadcastReceiver receiver;

    public WlacReceiver(Controller controller) {
        this.controller = controller;
    }

    public synchronized void register() {
        Context context = ContextHolder.getAppContext();
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context ctx, Intent intent) {
                // onReceive runs on the main thread, so the refresh is posted to the client thread
                // instead; ctx is the context the broadcast arrived with.
                controller.getThread().post(() -> onNetworkChange(ctx));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void unRegister() {
        Context context = ContextHolder.getAppContext();
        if (receiver == null || context == null) {
            return;
        }
        context.unregisterReceiver(receiver);
        receiver = null;
    }

    private void onNetworkChange(Context context) {
        // The common info is refreshed first so that the x-environment header read next holds the
        // new network type, for example WiFi, which models compare against.
        WlacCommonInfo commonInfo = controller.getCommonInfo();
        commonInfo.updateCommonInfo(context);
        String networkType = commonInfo.getHeaders().get("x-environment");
        Logger.i(TAG, "network changed to " + networkType);
        for (Model model : controller.getModels().values()) {
            model.updateStatusAfterNetworkChange(networkType);
        }
    }
}
