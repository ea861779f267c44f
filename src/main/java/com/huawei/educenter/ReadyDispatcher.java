/*
 * A process-wide singleton that passes a card's ready state to every registered listener, on the
 * caller's thread, in the order the listeners were added.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.card.Card;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells global listeners when any card becomes ready (bound) or stops being ready. */
public final class ReadyDispatcher {
    private static final ReadyDispatcher INSTANCE = new ReadyDispatcher();

    /**
     * The list is copy-on-write, so a listener may add or remove listeners while a dispatch runs,
     * and that dispatch still sees the old list.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static ReadyDispatcher instance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        // A listener added twice is called twice per dispatch.
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatchReady(Card<?> card, boolean ready) {
        for (Listener listener : listeners) {
            listener.onReadyChanged(card, ready);
        }
    }

    public interface Listener {
        void onReadyChanged(Card<?> card, boolean ready);
    }
}
