// Stand-in for the fast-app engine's QuickCardActivityMgr
// (com.huawei.fastengine.fastview.activitymgr), which no registry serves: passes an activity's
// lifecycle events to the cards registered for it, and configuration changes to every card.
package com.huawei.fastengine.fastview.activitymgr;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public enum QuickCardActivityMgr {
    INST;

    private final Map<Activity, List<IActivityLifecycleForCard>> lifecycleCallbacks = new WeakHashMap<>();

    private final List<IConfigurationCallback> configurationCallbacks = new CopyOnWriteArrayList<>();

    private final Map<Application, Boolean> hooked = new WeakHashMap<>();

    private final Application.ActivityLifecycleCallbacks dispatcher = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (IActivityLifecycleForCard callback : callbacksOf(activity)) {
                callback.onActivityStart(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (IActivityLifecycleForCard callback : callbacksOf(activity)) {
                callback.onActivityResume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (IActivityLifecycleForCard callback : callbacksOf(activity)) {
                callback.onActivityPause(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (IActivityLifecycleForCard callback : callbacksOf(activity)) {
                callback.onActivityStop(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            List<IActivityLifecycleForCard> callbacks = callbacksOf(activity);
            synchronized (lifecycleCallbacks) {
                lifecycleCallbacks.remove(activity);
            }
            for (IActivityLifecycleForCard callback : callbacks) {
                callback.onActivityDestroyed(activity);
            }
        }
    };

    private final ComponentCallbacks configurationDispatcher = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            for (IConfigurationCallback callback : configurationCallbacks) {
                callback.onActivityConfigurationChanged(newConfig);
            }
        }

        @Override
        public void onLowMemory() {
        }
    };

    private List<IActivityLifecycleForCard> callbacksOf(Activity activity) {
        synchronized (lifecycleCallbacks) {
            List<IActivityLifecycleForCard> callbacks = lifecycleCallbacks.get(activity);
            return callbacks == null ? new ArrayList<>() : new ArrayList<>(callbacks);
        }
    }

    private void hook(Application application) {
        synchronized (hooked) {
            if (application == null || hooked.containsKey(application)) {
                return;
            }
            hooked.put(application, Boolean.TRUE);
        }
        application.registerActivityLifecycleCallbacks(dispatcher);
        application.registerComponentCallbacks(configurationDispatcher);
    }

    public void registerActivitLifeCycleEvent(Activity activity, IActivityLifecycleForCard callback) {
        if (activity == null || callback == null) {
            return;
        }
        hook(activity.getApplication());
        synchronized (lifecycleCallbacks) {
            List<IActivityLifecycleForCard> callbacks = lifecycleCallbacks.get(activity);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                lifecycleCallbacks.put(activity, callbacks);
            }
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public void unRegisterActivitLifeCycleEvent(Activity activity, IActivityLifecycleForCard callback) {
        synchronized (lifecycleCallbacks) {
            List<IActivityLifecycleForCard> callbacks = lifecycleCallbacks.get(activity);
            if (callbacks != null) {
                callbacks.remove(callback);
            }
        }
    }

    public void registerConfigurationEvent(IConfigurationCallback callback) {
        if (callback != null && !configurationCallbacks.contains(callback)) {
            configurationCallbacks.add(callback);
        }
    }

    public void unRegisterConfigurationEvent(IConfigurationCallback callback) {
        configurationCallbacks.remove(callback);
    }
}
