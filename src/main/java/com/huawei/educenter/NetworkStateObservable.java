package com.huawei.educenter;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Allows interested to parties to get notified about changes of the network
 * connectivity.
 */
public interface NetworkStateObservable extends LifecycleListener {

    /**
     * Get notified when the device gets (dis)connected from the network or the
     * connectivity status changes.
     */
    interface ConnectivityListener {
        /**
         * Callback that is invoked when the network state changes.
         *
         * @param isNetworkAvailable
         *            true if the device is connected to the network, false
         *            otherwise.
         */
        void onConnectivityChanged(boolean isNetworkAvailable);
    }
}
