/*
 * Moves a UiProtocol between an Intent, the activity and its saved state as two extras: the
 * protocol's class name and a Bundle made by BundleParser. getProtocol reads the protocol lazily
 * from the intent and caches it. onSaveInstanceState writes the current one back out.
 * onRestoreInstanceState replaces the cache when the saved state holds a protocol. read builds a
 * new instance of the activity's declared protocol class, or of the sender's class when none is
 * declared, and fills it from the bundle.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Carries an activity's UiProtocol in its Intent and across a saved instance state; the activity
 * reads it as the protocol class it declares.
 */
public final class ProtocolDelegate {
    private static final String KEY_CLASS = "activity_protocol_class";
    private static final String KEY_DATA = "activity_protocol";

    private final Activity activity;
    /**
     * The cached protocol: null until the first successful read, and cleared again by onDestroy.
     */
    private UiProtocol protocol;

    private ProtocolDelegate(Activity activity) {
        this.activity = activity;
    }

    public static ProtocolDelegate create(Activity activity) {
        return new ProtocolDelegate(activity);
    }

    /**
     * Puts the protocol into the intent that starts the activity. A null protocol adds nothing.
     */
    public static void putProtocol(Intent intent, UiProtocol protocol) {
        if (protocol != null) {
            intent.putExtra(KEY_CLASS, protocol.getClass().getName());
            // Both extras are written together. read needs the class-name extra before it looks at
            // the data.
            intent.putExtra(KEY_DATA, new BundleParser().toBundle(protocol));
        }
    }

    public UiProtocol getProtocol() {
        // A failed or absent read leaves the cache null, so the intent is read again on the next
        // call.
        if (protocol == null && activity.getIntent() != null) {
            protocol = read(activity.getIntent().getExtras());
        }
        return protocol;
    }

    public void onSaveInstanceState(Bundle outState) {
        UiProtocol current = getProtocol();
        if (current != null) {
            outState.putString(KEY_CLASS, current.getClass().getName());
            outState.putBundle(KEY_DATA, new BundleParser().toBundle(current));
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A missing or unreadable saved state keeps whatever protocol is already cached.
        UiProtocol restored = read(savedInstanceState);
        if (restored != null) {
            protocol = restored;
        }
    }

    public void onDestroy() {
        protocol = null;
    }

    /**
     * The protocol class the activity declares (its ContractActivity type argument), or null. The
     * sender's protocol may be another class: its fields are read by name.
     */
    private static Class<?> protocolClassOf(Class<?> cls) {
        // Walks up the superclasses and returns the first type argument that is a UiProtocol
        // class. For example, for A extends ContractActivity<P> it returns P. Type variables and
        // parameterized arguments are skipped, because they are not Class instances.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()) {
                    if (arg instanceof Class && UiProtocol.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }

    private UiProtocol read(Bundle bundle) {
        // The class-name extra must be present even when the declared class is used instead of it.
        if (bundle == null || bundle.getString(KEY_CLASS) == null) {
            return null;
        }
        try {
            Class<?> cls = protocolClassOf(activity.getClass());
            // The sender's class name is loaded only when the activity declares no protocol type.
            if (cls == null) {
                cls = Class.forName(bundle.getString(KEY_CLASS), true, activity.getClassLoader());
            }
            // The class needs a no-argument constructor. A class that is not a UiProtocol ends in
            // the ClassCastException branch.
            UiProtocol result = (UiProtocol) cls.getDeclaredConstructor().newInstance();
            return (UiProtocol) new BundleParser().parse(bundle.getBundle(KEY_DATA), result);
        } catch (ReflectiveOperationException | ClassCastException e) {
            // Failures are logged and turned into null instead of propagating to the activity.
            FoundationLog.LOG.error("ProtocolDelegate", "can not read protocol: " + e.getMessage());
            return null;
        }
    }
}
