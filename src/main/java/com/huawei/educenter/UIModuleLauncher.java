/*
 * Builds and launches intents for a named UI module described by a UIModuleSpec. Each createIntent
 * call makes a fresh interceptor list, adds the factory's interceptor, and lets IntentBuilder
 * combine it with the object last made by createInstance, the spec's params and a ComponentInfo
 * naming the module and package. The start methods merge a caller intent into that result and pass
 * the caller's extracted bundle as start options.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * UI模块启动器。
 */
public class UIModuleLauncher {

    private String moduleName;

    private UIModuleSpec spec;

    private Object instance;

    private InterceptorList interceptors;

    private boolean started = false;

    /**
     * 含参构造方法。
     * @param module 模块信息
     * @param apiSpec 接口信息
     */
    @Deprecated
    public UIModuleLauncher(Module module, ApiSpec apiSpec) {
        this(module.getName(), apiSpec);
    }

    /**
     * 含参构造方法。
     * @param moduleName 模块信息名字
     * @param apiSpec 接口信息
     */
    public UIModuleLauncher(String moduleName, ApiSpec apiSpec) {
        if (apiSpec instanceof UIModuleSpec) {
            this.spec = (UIModuleSpec) apiSpec;
        } else {
            // Any other spec type, including null, is rejected at construction, so spec is never
            // null afterwards.
            throw new ClassCastException("apiSpec can not cast to UIModuleSpec");
        }
        this.interceptors = new InterceptorList(moduleName);
        this.moduleName = moduleName;
    }

    protected void addInterceptor(InterceptorList interceptors) {
        InterceptorWrapper wrapper = InterceptorFactory.create(this);
        // An empty wrapper contributes nothing, leaving the list as created.
        if (!wrapper.isEmpty()) {
            interceptors.add(wrapper.getInterceptor());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T createInstance() {
        if (spec.moduleClass.isInterface()) {
            // Interfaces cannot be instantiated directly, so a SingletonProvider supplies the
            // object and is itself what createIntent later passes on as the instance.
            instance = new SingletonProvider<>(spec.moduleClass);
            return ((SingletonProvider<T>) instance).get();
        } else {
            try {
                instance = spec.moduleClass.newInstance();
                return (T) instance;
            } catch (InstantiationException | IllegalAccessException e) {
                // ignored ...
            }
        }
        // Reached only when reflective construction fails; instance then still holds any earlier
        // value.
        return null;
    }

    protected Bundle extractBundle(Intent intent) {
        IntentExtractor extractor = IntentExtractor.extract(intent);
        Bundle bundle = extractor.getBundle();
        // The bundle is read before the extractor is released.
        extractor.release();
        return bundle;
    }

    /**
     * 创建intent。
     *
     * @param context {@link Context}
     * @return {@link Intent}
     */
    public Intent createIntent(Context context) {
        // Each call starts from a fresh list, so the factory's interceptor is added once per intent.
        interceptors = new InterceptorList(moduleName);
        addInterceptor(interceptors);
        IntentBuilder builder = new IntentBuilder(interceptors, moduleName);
        // Null until createInstance has run on this launcher.
        builder.setInstance(instance);
        builder.setParams(spec.params);

        ComponentInfo info = new ComponentInfo();
        info.setModule(moduleName);
        info.setPackageName(context.getPackageName());
        builder.setComponentInfo(info);
        Intent intent = builder.build();
        // Without an activity class the intent gets no explicit class here.
        if (spec.getActivityClass() != null) {
            intent.setClass(context, spec.getActivityClass());
        }
        return intent;
    }

    public UIModuleSpec getSpec() {
        return spec;
    }

    public boolean isActivity() {
        return Activity.class.isAssignableFrom(spec.getActivityClass());
    }

    public boolean isStarted() {
        return started;
    }

    protected void startActivity(Context context, Intent intent) {
        Intent launcherIntent = createIntent(context);
        Bundle bundle = null;
        if (null != intent) {
            bundle = extractBundle(intent);
            // With flags 0, fillIn merges the caller's extras and copies other fields only where
            // the launcher intent leaves them unset, so the explicit class set by createIntent is
            // kept.
            launcherIntent.fillIn(intent, 0);
        }
        // A non-Activity context cannot start an activity without NEW_TASK, so the flag is added
        // alongside any flags the caller set.
        if (!(context instanceof Activity)) {
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launcherIntent, bundle);
    }

    protected void startActivityForResult(Context context, Intent intent, int requestCode) {
        // The context must be an Activity; any other type fails this cast.
        Activity activity = (Activity) context;
        Intent launcherIntent = createIntent(context);
        Bundle bundle = null;
        if (null != intent) {
            bundle = extractBundle(intent);
            launcherIntent.fillIn(intent, 0);
        }
        Fragment fragment = FragmentHelper.findFragment(activity, requestCode);
        // The launch goes through the fragment found for requestCode; when none is found nothing
        // is started.
        if (fragment != null) {
            activity.startActivityFromFragment(fragment, launcherIntent, requestCode, bundle);
        }
    }
}
