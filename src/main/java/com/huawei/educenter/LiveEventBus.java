package com.huawei.educenter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A process-wide registry of channels keyed by name, held in a lazily loaded singleton.
 */
public class LiveEventBus {

    private final Map<String, BusLiveData<Object>> busMap;

    private LiveEventBus() {
        busMap = new ConcurrentHashMap<>();
    }

    private static LiveEventBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * get the LiveEventBus channel
     *
     * @param key Channel ID. If the channel does not exist, a new channel is created.
     *            If the channel exists, the existing channel is returned.
     * @return LiveEventBus channel
     */
    public static MutableLiveData<Object> get(String key) {
        return getInstance().obtainLiveData(key, Object.class, false, ObserverMode.NORMAL);
    }

    /**
     * get the LiveEventBus channel
     *
     * @param key   Channel ID. If the channel does not exist, a new channel is created.
     *              If the channel exists, the existing channel is returned.
     * @param clazz Data type of LiveEventBus.
     * @param <T>   Data type
     * @return LiveEventBus channel
     */
    public static <T> MutableLiveData<T> get(String key, Class<T> clazz) {
        return getInstance().obtainLiveData(key, clazz, false, ObserverMode.NORMAL);
    }

    private <T> MutableLiveData<T> obtainLiveData(String key, Class<T> type,
                                                  boolean sticky, ObserverMode observerType) {
        // A channel is created once per key and then reused. A later call with another class gets
        // the same object through an unchecked cast.
        if (!busMap.containsKey(key)) {
            busMap.put(key, new BusLiveData<>(key, observerType));
        }
        BusLiveData<Object> busLiveData = busMap.get(key);
        // The public getters always pass false and NORMAL, so every get resets the channel to
        // those settings.
        busLiveData.sticky = sticky;
        busLiveData.mode = observerType;
        return (MutableLiveData<T>) busMap.get(key);
    }

    private static class BusLiveData<T> extends MutableLiveData<T> {
        private final Map<String, ObserverWrapper<? super T>> observers = new HashMap<>();
        private final String name;
        private boolean hasValue = false;
        private boolean sticky;
        private ObserverMode mode;

        private BusLiveData(String name, ObserverMode mode) {
            this.name = name;
            this.mode = mode;
        }

        /**
         * Keeps one wrapper per key. Reusing a key with a different mode throws. In SINGLE mode
         * the earlier observer is detached so only the newest stays.
         */
        private void putObserver(String key, ObserverWrapper<? super T> observer) {
            if (observers.containsKey(key)) {
                ObserverWrapper<? super T> exist = observers.get(key);
                if (exist != null) {
                    if (exist.mode != observer.mode) {
                        throw new IllegalArgumentException(
                                "Cannot add the same observer with different observerType");
                    }
                    if (mode == ObserverMode.SINGLE) {
                        removeObserver(exist);
                    }
                }
            }
            observers.put(key, observer);
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            // The key is the channel name plus the owner's string form, which gives one entry per
            // owner per channel.
            String observerKey = name + owner;
            ObserverWrapper<? super T> wrapper = new ObserverWrapper<>(
                    observer, observerKey, this, mode);
            putObserver(observerKey, wrapper);
            super.observe(owner, wrapper);
        }

        @Override
        public void observeForever(Observer<? super T> observer) {
            // In SINGLE mode the forever-observers of a channel share the channel name as their key,
            // so each new one replaces the previous map entry. Otherwise the key also holds the
            // observer's string form, which gives one entry per observer.
            String observerKey = mode == ObserverMode.SINGLE ? name : name + observer;
            ObserverWrapper<? super T> wrapper = new ObserverWrapper<>(observer, observerKey, this, mode);
            putObserver(observerKey, wrapper);
            super.observeForever(wrapper);
        }

        @Override
        public void setValue(T value) {
            // Setting a value enables delivery in ObserverWrapper.onChanged.
            hasValue = true;
            super.setValue(value);
        }

        @Override
        public void removeObserver(Observer<? super T> observer) {
            super.removeObserver(observer);
            //noinspection SuspiciousMethodCalls
            if (observer instanceof ObserverWrapper) {
                observers.remove(((ObserverWrapper<?>) observer).key); //if exist, should be removed
            } else { //if exist, should be removed
                for (Iterator<Map.Entry<String, ObserverWrapper<? super T>>> it =
                     observers.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, ObserverWrapper<? super T>> entry = it.next();
                    if (entry.getValue() != null && entry.getValue().observer == observer) {
                        super.removeObserver(entry.getValue());
                        it.remove();
                        break;
                    }
                }
            }
        }

        @Override
        public void postValue(T value) {
            hasValue = true;
            super.postValue(value);
        }
    }

    private static class ObserverWrapper<T> implements Observer<T> {

        private final BusLiveData<T> liveData;
        private final Observer<? super T> observer;
        private final String key;
        private final ObserverMode mode;

        private ObserverWrapper(Observer<? super T> observer,
                                String key, BusLiveData<T> liveData, ObserverMode mode) {
            this.observer = observer;
            this.liveData = liveData;
            // Each new wrapper resets the shared hasValue to sticky. With sticky false, nothing
            // reaches any observer of this channel until the next setValue or postValue.
            this.liveData.hasValue = liveData.sticky;
            this.mode = mode;
            this.key = key;
        }

        @Override
        public void onChanged(T t) {
            // Values are delivered only while hasValue is set and the wrapped observer is not
            // null.
            if (liveData.hasValue && observer != null) {
                observer.onChanged(t);
            }
        }
    }

    public enum ObserverMode {
        NORMAL,
        SINGLE
    }

    private static class InstanceHolder {
        private static final LiveEventBus INSTANCE = new LiveEventBus();
    }
}
