package com.huawei.educenter;

import com.koushikdutta.quack.JavaScriptObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * JavaObject created from js object or value twice-way binding js object or value
 */
public class JsObservable implements Observable, Observable.Observer {
    /**
     * Corresponding js object or value
     */
    private final JsValueWrapper bridge;

    /**
     * Source values, keyed by identity hash code
     */
    private final Map<Integer, ObservableValue> sourceValues = new HashMap<>();

    /**
     * Registered observers
     */
    private final List<Observable.Observer> listeners = new LinkedList<>();

    /**
     * Dependencies of expression
     */
    private Set<String> dependencies = new HashSet<>();

    /**
     * Latest value of js object or value
     */
    private Object value;

    /**
     * Whether value has been computed; computing is delayed until first use,
     * therefore we use a separate flag rather than null-judgment
     */
    private boolean valueComputed = false;

    /**
     * name
     */
    private String name;

    public JsObservable(JavaScriptObject object) {
        bridge = new JsValueWrapper(object);
    }

    /**
     * Evaluate value of js data
     *
     * @return Value of js data
     */
    private Object evaluate() {
        // The value is fetched inside collectDependencies so that source changes fired during the
        // fetch are recorded. The AtomicReference carries the result out of the lambda.
        AtomicReference<Object> valueRef = new AtomicReference<>(null);
        // The dependency set is replaced wholesale on every evaluation, so dependencies from
        // earlier evaluations stop triggering refreshes.
        dependencies = collectDependencies(() -> fetchValue(valueRef));
        return valueRef.get();
    }

    /**
     * Collect new dependencies
     *
     * @param r Execute
     * @return New Dependencies
     */
    private Set<String> collectDependencies(Runnable r) {
        // Temporary listeners are attached to every bound source only for the duration of r, so
        // they capture changes raised by this run alone.
        Set<String> newDependencies = new HashSet<>();
        Map<Integer, ValueListener.ValueChangeListener> listeners = new HashMap<>();
        for (Map.Entry<Integer, ObservableValue> entry : sourceValues.entrySet()) {
            ValueListener.ValueChangeListener l = (oldVal, path, newVal) ->
                    recordDependency(newDependencies, entry,
                            oldVal, path, newVal);

            entry.getValue().addListener(l);
            listeners.put(entry.getKey(), l);
        }
        r.run();
        for (Map.Entry<Integer, ObservableValue> entry : sourceValues.entrySet()) {
            ValueListener.ValueChangeListener l = listeners.get(entry.getKey());
            if (l != null) {
                entry.getValue().removeListener(l);
            }
        }
        return newDependencies;
    }

    /**
     * Notify all observers
     *
     * @param oldVal Old value
     * @param newVal New value
     */
    private void notifyListeners(Object oldVal, Object newVal) {
        // Observers get an empty path because the whole value is reported as changed.
        for (Observable.Observer listener : listeners) {
            listener.onDataChanged(this, "", oldVal, newVal);
        }
    }

    private static void recordDependency(Set<String> newDepedencies,
            Map.Entry<Integer, ObservableValue> entry, Object oldval, String path,
            Object newval) {
        // The key is the source's identity hash followed by the path, for example 12345 and ".a"
        // giving "12345.a". It must match the key built in onDataChanged.
        newDepedencies.add(entry.getKey() + path);
    }

    private void fetchValue(AtomicReference<Object> valueRef) {
        valueRef.set(bridge.getValue());
    }

    /**
     * Call when data change
     */
    private void refresh() {
        // Recomputes the value and dependencies, and notifies only when the value differs under
        // equals.
        Object oldValue = value;
        value = evaluate();
        if (!Objects.equals(oldValue, value)) {
            notifyListeners(oldValue, value);
        }
    }

    @Override
    public void addListener(Observable.Observer observer) {
        listeners.add(observer);
    }

    /**
     * The first call computes the value lazily, and later calls return the cached value.
     */
    public Object getValue() {
        if (valueComputed) {
            return value;
        }
        value = evaluate();
        valueComputed = true;
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Refreshes only when the bridge accepts the value. On false, the value and dependencies stay
     * as they were.
     */
    public boolean updateValue(Object newValue) {
        if (bridge.setValue(newValue)) {
            refresh();
            return true;
        } else {
            return false;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void unbindSource(ObservableValue source) {
        // Sources are keyed by identity hash. Unbinding a source that is not bound does nothing.
        int id = System.identityHashCode(source);
        if (!sourceValues.containsKey(id)) {
            return;
        }
        sourceValues.remove(id);
        source.removeListener(this);
    }

    public void bindSource(ObservableValue source) {
        sourceValues.put(System.identityHashCode(source), source);
        source.addListener(this);
    }

    /**
     * Listen source data change
     *
     * @param source Source data
     * @param path Changed path
     * @param oldVal Old value
     * @param newVal New value
     */
    @Override
    public void onDataChanged(Object source, String path, Object oldVal, Object newVal) {
        // Refreshes only for ObservableValue sources whose source-and-path key was recorded in the
        // last evaluation.
        if (!(source instanceof ObservableValue)) {
            return;
        }
        String key = System.identityHashCode(source) + path;
        if (!dependencies.contains(key)) {
            return;
        }
        refresh();
    }

    @Override
    public void removeListener(Observable.Observer observer) {
        listeners.remove(observer);
    }
}
