// Stand-in for the power kit SDK's PowerKitConnection: told when the power service is ready.
package com.huawei.android.powerkit;

public class PowerKitConnection {
    public void onServiceConnected() {
    }
}
