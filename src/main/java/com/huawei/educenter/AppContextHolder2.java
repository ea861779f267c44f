package com.huawei.educenter;

import android.content.Context;

public class AppContextHolder2 {
    private Context appContext;

    private AppContextHolder2() {
    }

    /**
     * Holder class is initialized on the first getInstance, giving thread-safe lazy creation.
     */
    private static class SingletonHolder {
        private static final AppContextHolder2 instance = new AppContextHolder2();
    }

    public static AppContextHolder2 getInstance() {
        return SingletonHolder.instance;
    }

    public Context getContext() {
        return this.appContext;
    }

    /**
     * Keeps the application context rather than the caller's. A null context is ignored, so
     * getContext stays null until a real init.
     */
    public void init(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
    }

    /**
     * Keeps the context as given: an Application passes itself from its constructor, before its
     * base context (and so getApplicationContext) is there.
     */
    public void setContext(Context context) {
        this.appContext = context;
    }
}
