// Stand-in for the secure SDK's SafeBroadcastReceiver: hands each broadcast on to onReceiveMsg as a SafeIntent.
package com.huawei.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        onReceiveMsg(context, intent == null ? null : new SafeIntent(intent));
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}
