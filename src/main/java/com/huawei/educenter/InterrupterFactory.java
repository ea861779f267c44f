/*
 * Builds an interrupter by looking up its class under a string key and calling that class's
 * constructor that takes a Context. Unknown keys and any reflection or constructor failure give
 * null, with failures logged, so callers must handle a null result.
 */
package com.huawei.educenter;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class InterrupterFactory {
    private static Map<String, Class<? extends Interrupter>> interrupterClasses = new HashMap<>(5);

    public static Interrupter create(String str, Context context) {
        Class<? extends Interrupter> cls = interrupterClasses.get(str);
        if (cls == null) {
            return null;
        }
        try {
            // getDeclaredConstructor also finds non-public constructors, but one that is not
            // accessible from here fails with IllegalAccessException, because it is never made
            // accessible.
            return cls.getDeclaredConstructor(Context.class).newInstance(context);
        } catch (NoSuchMethodException e) {
            AppLog.error("InterrupterFactory", "NoSuchMethodException error", e);
            return null;
        } catch (InstantiationException e) {
            AppLog.error("InterrupterFactory", "InstantiationException error", e);
            return null;
        } catch (IllegalAccessException e) {
            AppLog.error("InterrupterFactory", "IllegalAccessException error", e);
            return null;
        } catch (InvocationTargetException e) {
            AppLog.error("InterrupterFactory", "InvocationTargetException error", e);
            return null;
        } catch (Exception e) {
            AppLog.error("InterrupterFactory", "unknown error", e);
            return null;
        }
    }
}
