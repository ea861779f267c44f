// Stand-in for the fast-app engine's FastViewInstance (com.huawei.fastengine.fastview), which no
// registry serves. It keeps the root view it is bound to, renders a card into it from the card's
// data (CardRenderer) and follows the host's lifecycle.
package com.huawei.fastengine.fastview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

public class FastViewInstance {
    public interface OnRenderListener {
        void onRenderResult(int resultCode);
    }

    public static class FastViewInstanceBuilder {
        private Context context;

        public FastViewInstanceBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public FastViewInstance build() {
            return new FastViewInstance(context);
        }
    }

    private final Context context;

    private ViewGroup rootView;

    private String state = "created";

    private Configuration configuration;

    private FastViewInstance(Context context) {
        this.context = context;
    }

    public static FastViewInstanceBuilder builder() {
        return new FastViewInstanceBuilder();
    }

    public Context getContext() {
        return context;
    }

    public void attachRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * Renders the card into the root view; 0 on success, -1 without a root view or a template.
     */
    public int render(String uri, org.json.JSONObject data) {
        return rootView == null || data == null ? -1 : CardRenderer.render(rootView, data);
    }

    public String getState() {
        return state;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void onStart() {
        state = "started";
    }

    public void onResume() {
        state = "resumed";
    }

    public void onPause() {
        state = "paused";
    }

    public void onStop() {
        state = "stopped";
    }

    public void onDestroy() {
        state = "destroyed";
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        configuration = newConfig;
    }
}
