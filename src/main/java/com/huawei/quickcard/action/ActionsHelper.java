package com.huawei.quickcard.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.QuickCardEngine;
import com.huawei.quickcard.base.log.CardLogUtils;
import com.huawei.quickcard.utils.ViewUtils;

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
        if (dot > 0) {
            Class<? extends AbsQuickCardAction> actionClass = QuickCardEngine.getActionClass(action.substring(0, dot));
            if (actionClass != null) {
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
                Class<?>[] types = method.getParameterTypes();
                if (types.length == args.length) {
                    return method.invoke(instance, args);
                }
                if (types.length == args.length + 1 && types[0] == Context.class) {
                    Object[] withContext = new Object[args.length + 1];
                    withContext[0] = context;
                    System.arraycopy(args, 0, withContext, 1, args.length);
                    return method.invoke(instance, withContext);
                }
            }
            CardLogUtils.d(TAG, "no method " + methodName + " in " + actionClass.getSimpleName());
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            CardLogUtils.d(TAG, "action failed: " + e.getClass().getSimpleName());
        }
        return null;
    }
}
