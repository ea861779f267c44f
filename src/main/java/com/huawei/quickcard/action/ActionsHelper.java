/*
 * Turns a card event name into a call. When the part before the first dot is a registered action,
 * that class's method runs by reflection; otherwise the whole name is called as a script function
 * through the view's CardContext. fit and coerce adapt the script arguments to the Java parameter
 * types, putting the view's context first when a method wants it. Any failure gives null, never an
 * exception.
 */
package com.huawei.quickcard.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.QuickCardEngine;
import com.huawei.quickcard.base.log.CardLogUtils;
import com.huawei.quickcard.utils.ViewUtils;

import com.koushikdutta.quack.JavaScriptObject;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Runs an event handler of a card: "action.method" calls a registered host action, any other name
 * calls that function of the card script.
 */
public final class ActionsHelper {
    private static final String TAG = "ActionsHelper";

    private ActionsHelper() {
    }

    public static Object doAction(View view, String action, Object... args) {
        if (view == null || TextUtils.isEmpty(action)) {
            return null;
        }
        CardContext cardContext = ViewUtils.getCardContext(view);
        Object[] params = args == null ? new Object[0] : args;
        int dot = action.indexOf('.');
        // dot > 0 sends names like ".x" or "x" straight to the script. An unregistered prefix, as
        // in "foo.bar", also falls through and is called as the script function "foo.bar".
        if (dot > 0) {
            Class<? extends AbsQuickCardAction> actionClass = QuickCardEngine.getActionClass(action.substring(0, dot));
            if (actionClass != null) {
                // The action runs even when the view has no card context, and it then sees null
                // from getCardContext.
                return invokeAction(actionClass, action.substring(dot + 1), view.getContext(), cardContext, params);
            }
        }
        return cardContext == null ? null : cardContext.callFunction(action, params);
    }

    private static Object invokeAction(Class<? extends AbsQuickCardAction> actionClass, String methodName,
            Context context, CardContext cardContext, Object[] args) {
        try {
            AbsQuickCardAction instance = actionClass.getDeclaredConstructor().newInstance();
            instance.setCardContext(cardContext);
            for (Method method : actionClass.getMethods()) {
                if (!method.getName().equals(methodName)) {
                    continue;
                }
                // Each method with that name is tried first with the script arguments alone, then,
                // if that fails and its first parameter is Context, with the view's context in
                // front. The first method that fits is invoked.
                Object[] fitted = fit(method, new Object[0], args);
                if (fitted == null && method.getParameterTypes().length > 0
                        && method.getParameterTypes()[0] == Context.class) {
                    fitted = fit(method, new Object[] {context}, args);
                }
                if (fitted != null) {
                    return method.invoke(instance, fitted);
                }
            }
            CardLogUtils.d(TAG, "no method " + methodName + " in " + actionClass.getSimpleName());
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            CardLogUtils.d(TAG, "action failed: " + e.getClass().getSimpleName());
        }
        return null;
    }

    /**
     * The arguments in the method's parameter types, the leading ones first; trailing arguments go
     * into a varargs array. Script objects passed for text become their JSON text, numbers take the
     * parameter's number type. Null when the arguments don't fit.
     */
    private static Object[] fit(Method method, Object[] leading, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        int count = leading.length + args.length;
        int fixed = method.isVarArgs() ? types.length - 1 : types.length;
        // A varargs method needs at least its fixed count and any other method exactly its count.
        // For example, call(Context, Object, Object...) with leading {context} and args {"onTap",
        // 5} has count 3 and fixed 2: context and "onTap" fill the fixed slots, and 5 goes into a
        // one-element Object array.
        if (method.isVarArgs() ? count < fixed : count != fixed) {
            return null;
        }
        Object[] all = new Object[count];
        System.arraycopy(leading, 0, all, 0, leading.length);
        System.arraycopy(args, 0, all, leading.length, args.length);
        Object[] fitted = new Object[types.length];
        for (int i = 0; i < fixed; i++) {
            fitted[i] = coerce(types[i], all[i]);
            if (fitted[i] == NO_FIT) {
                return null;
            }
        }
        if (method.isVarArgs()) {
            Class<?> component = types[fixed].getComponentType();
            Object rest = Array.newInstance(component, count - fixed);
            for (int i = fixed; i < count; i++) {
                Object value = coerce(component, all[i]);
                if (value == NO_FIT) {
                    return null;
                }
                Array.set(rest, i - fixed, value);
            }
            fitted[fixed] = rest;
        }
        return fitted;
    }

    /**
     * Marks an argument that does not fit; it is distinct from null because null is a valid value
     * for a reference parameter.
     */
    private static final Object NO_FIT = new Object();

    private static Object coerce(Class<?> type, Object value) {
        if (value == null) {
            return type.isPrimitive() ? NO_FIT : null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value instanceof JavaScriptObject ? ((JavaScriptObject) value).stringify() : String.valueOf(value);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                // Numbers are converted even with narrowing, so 2.7 passed to an int becomes 2;
                // short, byte and char parameters get no fit.
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
        }
        return type == boolean.class && value instanceof Boolean ? value : NO_FIT;
    }
}
