/*
 * A static registry that maps action strings to ExternalAction subclasses and builds an action for
 * a host. registerAction fills the map. createAction reads the action from the host's intent,
 * falling back to defaultActionName, and creates the registered class through its public
 * constructor that takes an ExternalActionHost. It then stamps the resolved name on the new
 * action. A missing host, intent, name or class, or a failed construction, yields null. A static
 * ActionListener is exposed through getCallback.
 */
package com.huawei.appmarket.service.externalapi.control;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.UIModuleLauncher;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class ExternalActionRegistry {

    public interface ActionListener {
        void onActionStart(Intent intent, ExternalAction action);

        void onActionEnd(Intent intent, ExternalAction action);
    }

    public interface ExternalActionHost {

        void finish();

        Activity getActivity();

        Intent getIntent();

        String getActionName();

        void sendResult(UIModuleLauncher launcher, Intent intent);

        void startActivity(Intent intent);

        void showDialog(ActivityRequest dialog, int tag);

    }

    private static ActionListener callback = null;

    private static String defaultActionName = null;

    /**
     * Keyed by action string; registering the same name again replaces the earlier class, because
     * put overwrites.
     */
    private static Map<String, Class<? extends ExternalAction>> actionClasses = new HashMap<String, Class<? extends ExternalAction>>();

    public static ExternalAction createAction(ExternalActionHost host) {

        if (host == null) {
            return null;
        }

        Intent intent = host.getIntent();
        if (intent == null) {
            return null;
        }

        String actionName = intent.getAction();
        // A null or empty intent action falls back to the default name, and when that is empty too
        // no action is created.
        if (TextUtils.isEmpty(actionName)) {
            if (TextUtils.isEmpty(defaultActionName)) {
                return null;
            } else {
                actionName = defaultActionName;
            }
        }

        Class<? extends ExternalAction> clazz = actionClasses.get(actionName);
        if (clazz == null) {
            return null;
        }

        ExternalAction action;
        try {
            // getConstructor only finds a public constructor whose single parameter is
            // ExternalActionHost. If there is none, NoSuchMethodException is logged and null is
            // returned. An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException and is handled the same way.
            Constructor<? extends ExternalAction> constructor = clazz.getConstructor(
                    ExternalActionHost.class);
            action = constructor.newInstance(host);
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | IllegalArgumentException | InvocationTargetException e) {
            AppLog.error("ExternalActionRegistry", "init Action failed!", e);
            return null;
        }

        // The resolved name is stored, which is the default name when the intent carried no
        // action.
        action.setActionName(actionName);
        return action;
    }

    public static ActionListener getCallback() {
        return callback;
    }

    public static void registerAction(String name, Class<? extends ExternalAction> clazz) {
        actionClasses.put(name, clazz);
    }
}
