/*
 * Runs each action in the static list in order; the copy-on-write list lets dispatch iterate a
 * snapshot without locking.
 */
package com.huawei.educenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalListenerHub extends ExecutorHolder {
    private static final List<ExecutorHolder.Action> listeners = new CopyOnWriteArrayList<>();

    public static void dispatchAll() {
        for (ExecutorHolder.Action action : listeners) {
            action.execute();
        }
    }
}
