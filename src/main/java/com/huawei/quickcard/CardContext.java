/*
 * Keeps a card's Android context and script context together with a list of watched expressions on
 * the script data. setData writes a property and then re-evaluates every watch. Each watch reports
 * to its AttrWatcher only when its value differs from the last one reported. Expressions and
 * function calls go through the same script context, whose coercions are registered once at
 * construction.
 */
package com.huawei.quickcard;

import android.content.Context;

import com.huawei.educenter.JavaScriptArray;
import com.huawei.educenter.JsObject;
import com.huawei.jslite.JsContext;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.watcher.IWatcherManager;
import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running state of one card: its Android context, its script context with the card data, and
 * the expressions watched on that data.
 */
public class CardContext {
    private final Context context;

    private final JsContext jsContext;

    private final WatcherManager watcherManager = new WatcherManager();

    public CardContext(Context context) {
        this(context, new JsContext());
    }

    public CardContext(Context context, JsContext jsContext) {
        this.context = context;
        this.jsContext = jsContext;
        // script arrays and objects reach Java code as lists and maps
        QuackContext quackContext = jsContext.getQuackContext();
        quackContext.putJavaScriptToJavaCoercion(JavaScriptArray.class, JavaScriptArray.coercion);
        quackContext.putJavaScriptToJavaCoercion(JsObject.class, JsObject.coercion);
    }

    public Context getContext() {
        return context;
    }

    public JsContext getJsContext() {
        return jsContext;
    }

    public IWatcherManager getWatcherManager() {
        return watcherManager;
    }

    /**
     * Sets a data value of the card and re-evaluates the watched expressions.
     */
    public void setData(String name, Object value) {
        jsContext.setProperty(name, value);
        watcherManager.refresh();
    }

    /**
     * Evaluates an expression on the card data. When strict, an expression without a value throws.
     */
    public Object executeExpr(String expr, boolean strict) {
        // Only null counts as no value, so results such as false, 0 or "" pass even when strict.
        Object value = jsContext.evaluate(expr, null);
        if (value == null && strict) {
            throw new IllegalArgumentException("no value for " + expr);
        }
        return value;
    }

    /**
     * Calls a function of the card script by name; null when there is no such function.
     */
    public Object callFunction(String name, Object... args) {
        // The name is evaluated as an expression on the script data. Anything but a script
        // function, including null, gives null, and null args become an empty argument list.
        Object function = jsContext.evaluate(name, null);
        if (function instanceof JavaScriptObject && ((JavaScriptObject) function).isFunction()) {
            return ((JavaScriptObject) function).call(args == null ? new Object[0] : args);
        }
        return null;
    }

    private final class WatcherManager implements IWatcherManager {
        /**
         * The copy-on-write list lets refresh iterate a snapshot while a watcher callback adds a
         * new watch, without a ConcurrentModificationException.
         */
        private final List<Watch> watches = new CopyOnWriteArrayList<>();

        @Override
        public void watchVirtualViewAttr(String scope, String childId, String key, String expression,
                AttrWatcher watcher) {
            Watch watch = new Watch(scope, childId, key, expression, watcher);
            // The watch is stored before its first update, so the watcher gets the current value
            // at registration and again on every later change.
            watches.add(watch);
            watch.update();
        }

        void refresh() {
            for (Watch watch : watches) {
                watch.update();
            }
        }
    }

    private final class Watch {
        private final String scope;

        private final String childId;

        private final String key;

        private final String expression;

        private final IWatcherManager.AttrWatcher watcher;

        private Object lastValue;

        /**
         * False until the first update, so the first evaluation is always reported, even a null
         * value.
         */
        private boolean evaluated;

        Watch(String scope, String childId, String key, String expression, IWatcherManager.AttrWatcher watcher) {
            this.scope = scope;
            this.childId = childId;
            this.key = key;
            this.expression = expression;
            this.watcher = watcher;
        }

        void update() {
            // Evaluated non-strict, so an expression without a value reports null instead of
            // throwing.
            Object value = executeExpr(expression, false);
            if (evaluated && Objects.equals(value, lastValue)) {
                return;
            }
            evaluated = true;
            lastValue = value;
            watcher.onAttrChanged(scope, childId, key, QuickCardValue.wrap(value));
        }
    }
}
