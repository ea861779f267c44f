/*
 * An action whose call method runs a script function passed as a value, or a card function named
 * by a string.
 */
package com.huawei.quickcard.action;

import android.content.Context;

import com.koushikdutta.quack.JavaScriptObject;

/**
 * Action that calls a script function handed to it, or a function of the card by name.
 */
public class JsFunctionAction extends AbsQuickCardAction {
    /**
     * ActionsHelper fills the Context parameter by putting the view's context first; it is not
     * used here.
     */
    public Object call(Context context, Object function, Object... args) {
        if (function instanceof JavaScriptObject && ((JavaScriptObject) function).isFunction()) {
            return ((JavaScriptObject) function).call(args);
        }
        if (function instanceof String && getCardContext() != null) {
            return getCardContext().callFunction((String) function, args);
        }
        return null;
    }
}
