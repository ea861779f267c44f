/*
 * Hosts a quick card drawn by a FastViewInstance inside a FrameLayout and forwards the host
 * activity's events to it. Each constructor builds the instance, attaches this view as its root
 * and creates two callbacks. Attaching to a window registers them with QuickCardActivityMgr for
 * the view's activity, and detaching unregisters them. The callbacks hold only weak references, to
 * the view and to the instance, so registration alone does not keep either alive. Once destroyCard
 * clears the instance, render, stopCard and the forwarded lifecycle events do nothing.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.quickcard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.educenter.ActivityUtil2;
import com.huawei.educenter.FastViewRenderListener;
import com.huawei.fastengine.fastview.FastViewInstance;
import com.huawei.fastengine.fastview.activitymgr.IActivityLifecycleForCard;
import com.huawei.fastengine.fastview.activitymgr.IConfigurationCallback;
import com.huawei.fastengine.fastview.activitymgr.QuickCardActivityMgr;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class QCardView extends FrameLayout {
    private FastViewInstance fastViewInstance;

    private IConfigurationCallback configurationCallback;

    private IActivityLifecycleForCard lifecycleCallback;


    public QCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFastView(null);
    }

    public QCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initFastView(null);
    }

    /**
     * Builds the instance from the view's context and binds this view as the root the card draws
     * into; both callbacks must exist before onAttachedToWindow registers them.
     */
    private void initFastView(FastViewRenderListener loadListener) {
        FastViewInstance.FastViewInstanceBuilder builder = FastViewInstance.builder();
        builder.setContext(getContext());
        fastViewInstance = builder.build();

        // 设置绑定View
        fastViewInstance.attachRootView(QCardView.this);

        configurationCallback = new WeakConfigurationCallback(fastViewInstance);

        lifecycleCallback = new WeakLifecycleCallback(QCardView.this);
    }

    /**
     * Renders the quick card named by the uri from its card data.
     */
    public void render(String uri, JSONObject data) {
        // Once destroyCard has run, rendering is skipped rather than failing.
        if (fastViewInstance != null) {
            fastViewInstance.render(uri, data);
        }
    }

    public void destroyCard() {
        if (fastViewInstance == null) {
            return;
        }
        // 卡片卸载时调用
        fastViewInstance.onDestroy();
        // Clearing the field turns later calls and lifecycle events into no-ops, and a second
        // destroyCard returns early instead of destroying the card twice.
        fastViewInstance = null;
    }

    public void stopCard() {
        if (fastViewInstance == null) {
            return;
        }
        fastViewInstance.onStop();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration needs an Activity; when the context does not resolve to one, neither
        // callback is registered.
        Activity activity = ActivityUtil2.getActivity(getContext());
        if (activity == null) {
            return;
        }

        QuickCardActivityMgr.INST.registerActivitLifeCycleEvent(activity, lifecycleCallback);

        QuickCardActivityMgr.INST.registerConfigurationEvent(configurationCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The same activity lookup is used here, so a view that skipped registration also skips
        // unregistration.
        Activity activity = ActivityUtil2.getActivity(getContext());
        if (activity == null) {
            return;
        }

        QuickCardActivityMgr.INST.unRegisterActivitLifeCycleEvent(activity, lifecycleCallback);

        QuickCardActivityMgr.INST.unRegisterConfigurationEvent(configurationCallback);
    }

    /**
     * Maps activity events to card events: destroy goes through destroyCard, stop through
     * stopCard, and pause, resume and start call the instance directly while it still exists.
     * Holding the view weakly turns every event into a no-op once the view is collected.
     */
    private static class WeakLifecycleCallback implements IActivityLifecycleForCard {
        private WeakReference<QCardView> viewRef;

        public WeakLifecycleCallback(QCardView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            QCardView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.destroyCard();
        }

        @Override
        public void onActivityPause(Activity activity) {
            QCardView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (view.fastViewInstance != null) {
                view.fastViewInstance.onPause();
            }
        }

        @Override
        public void onActivityResume(Activity activity) {
            QCardView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (view.fastViewInstance != null) {
                view.fastViewInstance.onResume();
            }
        }

        @Override
        public void onActivityStart(Activity activity) {
            QCardView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (view.fastViewInstance != null) {
                view.fastViewInstance.onStart();
            }
        }

        @Override
        public void onActivityStop(Activity activity) {
            QCardView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.stopCard();
        }
    }

    /**
     * Holds the instance captured at construction, weakly, so configuration changes are ignored
     * after it is collected; clearing the view's field in destroyCard does not clear this
     * reference.
     */
    private static class WeakConfigurationCallback implements IConfigurationCallback {
        private WeakReference<FastViewInstance> instanceRef;

        public WeakConfigurationCallback(FastViewInstance instance) {
            instanceRef = new WeakReference<>(instance);
        }

        @Override
        public void onActivityConfigurationChanged(Configuration newconfig) {
            FastViewInstance instance = instanceRef.get();
            if (instance == null) {
                return;
            }
            instance.onConfigurationChanged(newconfig);
        }

    }
}
