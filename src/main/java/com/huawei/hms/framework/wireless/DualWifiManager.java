/*
 * Switches a dual Wi-Fi network mode on or off and passes status updates to any number of
 * listeners. Enable and disable hand a prebuilt Bundle with dual_wifi_network_mode 1 or 0 to
 * DualWifiObserver.call and return its Bundle. The first registration registers the observer with
 * mode 2. The observer's single callback then replays each result to every receiver in
 * mReceiverSet.
 */
package com.huawei.hms.framework.wireless;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class DualWifiManager {
    private Bundle mEnableExtras = new Bundle();
    private Bundle mDisableExtras = new Bundle();
    private CopyOnWriteArraySet<WifiStatusReceiver> mReceiverSet = new CopyOnWriteArraySet();
    private boolean mRegister = false;
    /**
     * Iterates a copy of the set, so receivers added or removed during delivery do not change the
     * current round; null entries, which the set accepts, are skipped.
     */
    DualWifiObserver mDualWifiObserver = new DualWifiObserver(new WifiStatusReceiver() {
        @Override
        public void onResult(Bundle bundle) {
            for (WifiStatusReceiver receiver : new ArrayList<WifiStatusReceiver>(mReceiverSet)) {
                if (receiver == null) {
                    continue;
                }
                receiver.onResult(bundle);
            }
        }
    });

    public DualWifiManager() {
        mEnableExtras.putInt("dual_wifi_network_mode", 1);
        mDisableExtras.putInt("dual_wifi_network_mode", 0);
    }

    public Bundle disableDualWifi(Context context) {
        return mDualWifiObserver.call(context, mDisableExtras);
    }

    public Bundle enableDualWifi(Context context) {
        return mDualWifiObserver.call(context, mEnableExtras);
    }

    public void registerDualWifiStatus(Context context, WifiStatusReceiver receiver) {
        synchronized (DualWifiManager.this) {
            mReceiverSet.add(receiver);
            // mRegister makes the observer registration happen once however many receivers are
            // added; later calls only grow the set.
            if (!mRegister) {
                Bundle bundle = new Bundle();
                bundle.putInt("dual_wifi_network_mode", 2);
                mDualWifiObserver.registerObserver(context, bundle);
                mRegister = true;
            }
        }
    }

    public void unregisterDualWifiStatus(Context context, WifiStatusReceiver receiver) {
        synchronized (DualWifiManager.this) {
            if (!mRegister) {
                return;
            }
            mReceiverSet.remove(receiver);
            // Passing null tears down the observer at once even if other receivers remain; they
            // stay in the set and are reached again once a later register call re-registers the
            // observer.
            if (mReceiverSet.isEmpty() || receiver == null) {
                mDualWifiObserver.unregisterObserver(context);
                mRegister = false;
            }
        }
    }
}
