/*
 * Keeps a process-wide map from action name to action class; registerActions fills it, and
 * ActionsHelper reads it when a card calls "name.method".
 */
package com.huawei.quickcard;

import com.huawei.quickcard.action.AbsQuickCardAction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the card engine: the host registers the actions that card scripts call by name.
 */
public final class QuickCardEngine {
    private static final Map<String, Class<? extends AbsQuickCardAction>> ACTIONS = new ConcurrentHashMap<>();

    private QuickCardEngine() {
    }

    public static void registerActions(String name, Class<? extends AbsQuickCardAction> actionClass) {
        // Registering a name again replaces its class; a null name or class throws, since
        // ConcurrentHashMap rejects nulls.
        ACTIONS.put(name, actionClass);
    }

    public static Class<? extends AbsQuickCardAction> getActionClass(String name) {
        return ACTIONS.get(name);
    }
}
