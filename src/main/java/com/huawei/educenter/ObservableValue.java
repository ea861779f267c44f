/*
 * Holds one value and notifies two kinds of subscribers on set: ValueChangeListeners first, then
 * Observers, each in the order they were added. Both lists are copy-on-write, so a callback may
 * add or remove subscribers during a notification without disturbing the loop in progress. The
 * value itself is a plain field with no locking.
 */
package com.huawei.educenter;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value that tells its observers and listeners when it is set to something different.
 */
public class ObservableValue<T> implements Observable {
    private final List<Observable.Observer> observers = new CopyOnWriteArrayList<>();

    private final List<ValueListener.ValueChangeListener> listeners = new CopyOnWriteArrayList<>();

    private T value;

    public ObservableValue() {
    }

    public ObservableValue(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T newValue) {
        T oldValue = value;
        value = newValue;
        // Values equal by Objects.equals notify nobody, so setting "a" over "a", or null over
        // null, is silent, although the new reference is still stored.
        if (!Objects.equals(oldValue, newValue)) {
            for (ValueListener.ValueChangeListener listener : listeners) {
                listener.onValueChanged(oldValue, "", newValue);
            }
            for (Observable.Observer observer : observers) {
                observer.onDataChanged(this, "", oldValue, newValue);
            }
        }
    }

    @Override
    public void addListener(Observable.Observer observer) {
        observers.add(observer);
    }

    @Override
    public void removeListener(Observable.Observer observer) {
        observers.remove(observer);
    }

    public void addListener(ValueListener.ValueChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ValueListener.ValueChangeListener listener) {
        listeners.remove(listener);
    }
}
