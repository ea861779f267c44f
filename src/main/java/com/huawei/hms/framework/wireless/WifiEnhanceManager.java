/*
 * Turns a Wi-Fi enhancement feature on or off and relays its status to registered receivers, tied
 * to a random identifier made for each manager. That identifier goes into both request bundles and
 * into WifiEnhanceObserver, so each manager instance carries its own value. Enable and disable
 * write the caller's type into a reused Bundle and return the observer's result. Registration
 * happens once under the instance lock, and the observer is torn down when the receiver set
 * empties.
 */
package com.huawei.hms.framework.wireless;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class WifiEnhanceManager {
    private boolean mRegister = false;
    private Bundle mEnableExtras = new Bundle();
    private Bundle mDisableExtras = new Bundle();
    /**
     * Generated in a field initializer that runs before mWifiEnhanceObserver is built, so the
     * observer and both bundles share the same value.
     */
    private String mInstanceId = UUID.randomUUID().toString();
    private CopyOnWriteArraySet<WifiStatusReceiver> mReceiverSet = new CopyOnWriteArraySet();
    WifiEnhanceObserver mWifiEnhanceObserver = new WifiEnhanceObserver(new WifiStatusReceiver() {
        @Override
        public void onResult(Bundle bundle) {
            for (WifiStatusReceiver receiver : new ArrayList<WifiStatusReceiver>(mReceiverSet)) {
                if (receiver == null) {
                    continue;
                }
                receiver.onResult(bundle);
            }
        }
    }, mInstanceId);

    public WifiEnhanceManager() {
        mEnableExtras.putInt("mode", 1);
        mEnableExtras.putString("wifi_enhance_instance_id", mInstanceId);

        mDisableExtras.putInt("mode", 0);
        mDisableExtras.putString("wifi_enhance_instance_id", mInstanceId);
    }

    public Bundle disableWifiEnhance(Context context, int mode) {
        // The same Bundle is reused and overwritten, so it holds the type from the most recent
        // disable call; the identifier and mode 0 set in the constructor stay as they are.
        mDisableExtras.putInt("type", mode);
        return mWifiEnhanceObserver.call(context, mDisableExtras);
    }

    public Bundle enableWifiEnhance(Context context, int mode) {
        mEnableExtras.putInt("type", mode);
        return mWifiEnhanceObserver.call(context, mEnableExtras);
    }

    public void registerWifiEnhanceStatus(Context context, WifiStatusReceiver receiver) {
        synchronized (WifiEnhanceManager.this) {
            mReceiverSet.add(receiver);
            if (!mRegister) {
                mWifiEnhanceObserver.registerObserver(context);
                mRegister = true;
            }
        }
    }

    public void unregisterWifiEnhanceStatus(Context context, WifiStatusReceiver receiver) {
        synchronized (WifiEnhanceManager.this) {
            if (!mRegister) {
                return;
            }
            mReceiverSet.remove(receiver);
            // Emptying the set or passing null unregisters the observer and clears mRegister, so
            // the next register call registers it again.
            if (mReceiverSet.isEmpty() || receiver == null) {
                mWifiEnhanceObserver.unregisterObserver(context);
                mRegister = false;
            }
        }
    }
}
