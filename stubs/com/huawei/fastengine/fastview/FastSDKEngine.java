// Stand-in for the fast-app engine's FastSDKEngine (com.huawei.fastengine.fastview), which no
// registry serves: keeps the host's mode and its registered card actions; initialising succeeds
// at once since no engine needs loading.
package com.huawei.fastengine.fastview;

import android.app.Application;

import com.huawei.fastsdk.AbsQuickCardAction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FastSDKEngine {
    public interface InitCallback {
        void onResult(int result);
    }

    private static final Map<String, Class<? extends AbsQuickCardAction>> ACTIONS = new ConcurrentHashMap<>();

    private static volatile boolean quickCardMode;

    private static volatile Application application;

    private FastSDKEngine() {
    }

    public static void setQuickCardMode() {
        quickCardMode = true;
    }

    public static boolean isQuickCardMode() {
        return quickCardMode;
    }

    public static void registerActions(String name, Class<? extends AbsQuickCardAction> actionClass) {
        ACTIONS.put(name, actionClass);
    }

    public static Class<? extends AbsQuickCardAction> getAction(String name) {
        return ACTIONS.get(name);
    }

    public static void initialize(Application app, InitCallback callback) {
        application = app;
        if (callback != null) {
            callback.onResult(app == null ? -1 : 0);
        }
    }

    public static Application getApplication() {
        return application;
    }
}
