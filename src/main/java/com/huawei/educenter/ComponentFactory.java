/*
 * Factory contract that builds a NetworkStateObservable from a context and a connectivity
 * listener.
 */
package com.huawei.educenter;

import android.content.Context;

public interface ComponentFactory {

    NetworkStateObservable create(Context context,
        NetworkStateObservable.ConnectivityListener connectivityListener);
}
