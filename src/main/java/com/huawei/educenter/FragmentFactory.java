/*
 * Turns a route request into an activity start or a new fragment. Both start methods use
 * buildIntent, which rejects an intent that has no component and attaches the request's protocol.
 * createFragment instead looks the route up in ActivityRegistry. Failures are logged and returned
 * as false or null, never thrown.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Opens the activity or creates the fragment that a route key names.
 */
public final class FragmentFactory {
    private static final FragmentFactory INSTANCE = new FragmentFactory();

    private FragmentFactory() {
    }

    public static FragmentFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the activity of the request. Returns false when the key names no activity.
     */
    public boolean startActivity(Context context, ActivityRequest request) {
        Intent intent = buildIntent(context, request);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // On Android, starting an activity from a context that is not an activity, such as the
            // application context, requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public boolean startActivityForResult(Activity activity, ActivityRequest request, int requestCode) {
        Intent intent = buildIntent(activity, request);
        if (intent == null) {
            return false;
        }
        // The result arrives in the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * A new fragment of the class registered under the key, its protocol set as arguments; null
     * when the key names no fragment.
     */
    public Fragment createFragment(ActivityRequest request) {
        ComponentInfo info = ActivityRegistry.get(request.getUri());
        // A route that is registered as an activity also yields null here.
        if (info == null || info.getType() != ComponentInfo.ComponentType.FRAGMENT) {
            AppLog.warn2("FragmentFactory", "no fragment for " + request.getUri());
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; if the constructor is missing or
            // inaccessible, or the class is not a Fragment, control goes to the catch below.
            Fragment fragment = (Fragment) info.getComponentClass().getDeclaredConstructor().newInstance();
            if (request.getProtocol() != null) {
                fragment.setArguments(new BundleParser().toBundle(request.getProtocol()));
            }
            return fragment;
        } catch (ReflectiveOperationException | ClassCastException e) {
            AppLog.warn2("FragmentFactory", "can not create fragment for " + request.getUri());
            return null;
        }
    }

    private Intent buildIntent(Context context, ActivityRequest request) {
        Intent intent = request.getIntent(context);
        if (intent.getComponent() == null) {
            AppLog.warn2("FragmentFactory", "no activity for " + request.getUri());
            return null;
        }
        // Runs only after the component check, so a rejected request is never given the protocol.
        ProtocolDelegate.putProtocol(intent, request.getProtocol());
        return intent;
    }
}
