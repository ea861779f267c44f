/*
 * Bundles a route key, its protocol and one Intent that stays with the request, so extras and
 * flags set through getIntent() are kept when getIntent(Context) later aims that same intent at
 * the registered activity.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

/**
 * A request to open the page registered under a route key, with the protocol it gets and the
 * intent that will start it (callers may add extras and flags).
 */
public class ActivityRequest {
    private final String uri;
    private final UiProtocol protocol;
    /**
     * Made once per request; both getIntent methods return this same object.
     */
    private final Intent intent = new Intent();

    public ActivityRequest(String uri, UiProtocol protocol) {
        this.uri = uri;
        this.protocol = protocol;
    }

    public String getUri() {
        return uri;
    }

    public UiProtocol getProtocol() {
        return protocol;
    }

    /**
     * The intent as built so far; it names its activity once getIntent(Context) has run.
     */
    public Intent getIntent() {
        return intent;
    }

    /**
     * The intent, pointed at the activity registered under the key.
     */
    public Intent getIntent(Context context) {
        ComponentInfo info = ActivityRegistry.get(uri);
        // Only an activity route gets a target, and only once: an intent that already names a
        // component keeps it. For a fragment route or an unknown key, the intent comes back with
        // no component.
        if (info != null && info.getType() == ComponentInfo.ComponentType.ACTIVITY && intent.getComponent() == null) {
            intent.setClass(context, info.getComponentClass());
        }
        return intent;
    }
}
