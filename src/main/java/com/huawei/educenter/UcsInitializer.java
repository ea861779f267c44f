/*
 * Sets up UCS signing once, guarded by a static flag. It refuses while an Agreement service exists
 * and the protocol is not agreed; otherwise it prepares the environment and registers UCS HTTP
 * through the remote UCSSignBase service. If the network kit is not yet initialized, it starts the
 * kit and defers registration by one second on the main looper. setInitialized lets callers reset
 * the guard.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;

import com.huawei.educenter.service.protocol.ProtocolHelper;
import com.huawei.educenter.ucssign.api.UcsSignMethods;

public class UcsInitializer {
    private static boolean initialized;

    public static void init() {
        if (RemoteServiceClient.getConnection().lookup("Agreement") != null
                && !ProtocolHelper.SingletonHolder.get().isAgreeProtocol()) {
            UcsLog.LOG.e("UcsInit", "is not agree");
            return;
        }
        if (!initialized) {
            UcsEnvironment.prepare();
            if (!NetworkClientManager.isInitialized()) {
                NetworkClientManager.initNetworkKit(AppContextHolder2.getInstance().getContext());
                // Give the network kit time to initialize before registering.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UcsInitializer.onDelayedInit();
                    }
                }, 1000L);
            } else {
                initUcsHttp();
            }
            AppLog.i("UcsInit", "ucs init");
            // The flag is set at once, before any delayed registration has run, so repeated calls
            // within that second do not schedule a second registration.
            initialized = true;
        }
    }

    private static void initUcsHttp() {
        RemoteServiceClient.getConnection().lookup("UCSSignBase").create(UcsSignMethods.class).registerUCSHttp();
    }

    static void onDelayedInit() {
        initUcsHttp();
    }

    public static void setInitialized(boolean initialized) {
        UcsInitializer.initialized = initialized;
    }
}
