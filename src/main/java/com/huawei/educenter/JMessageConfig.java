/*
 * initialize registers a PageLifecycle event source. For each subscription, the source finds a
 * lifecycle owner from the subscriber's owner object and forwards every lifecycle event to the
 * queue under the subscription id. Each observer is kept by id, so unsubscribe can remove it from
 * the same lifecycle.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.huawei.jmessage.sources.LifecycleSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Start-up of the "jmessage" module: registers the "PageLifecycle" source, which sends each
 * subscriber the lifecycle events of the page its owner (a view or a lifecycle owner) is on.
 */
public class JMessageConfig extends BaseModule {
    @Override
    protected void initialize() {
        new EventSourceManager().register("PageLifecycle", new PageLifecycleSource());
    }

    private static final class PageLifecycleSource extends EventSource {
        /**
         * Maps a subscription id to its observer; every access locks the map itself.
         */
        private final Map<Integer, Observer> observers = new HashMap<>();

        @Override
        protected void onSubscribe(EventQueue queue, int subscribeId, Object owner) {
            LifecycleOwner lifecycleOwner = findOwner(owner);
            if (lifecycleOwner == null) {
                AppLog.warn("PageLifecycle", "no lifecycle for " + owner);
                // With no owner, the subscription is only logged and gets no events, and a later
                // unsubscribe finds nothing to remove.
                return;
            }
            Observer observer = new Observer(lifecycleOwner.getLifecycle(),
                    (source, event) -> queue.dispatch(subscribeId, new LifecycleSource.LifecycleEvent(event)));
            synchronized (observers) {
                observers.put(subscribeId, observer);
            }
            // Added after the map entry is stored. An androidx lifecycle sends a newly added
            // observer the events that bring it up to the current state, so a late subscriber
            // still gets those first.
            observer.lifecycle.addObserver(observer.observer);
        }

        @Override
        protected void onUnsubscribe(int subscribeId) {
            Observer observer;
            synchronized (observers) {
                observer = observers.remove(subscribeId);
            }
            // Null for an unknown id, or for one that found no owner, so repeated unsubscribes do
            // nothing.
            if (observer != null) {
                observer.lifecycle.removeObserver(observer.observer);
            }
        }

        /**
         * Tries, in order, the object itself, the view tree's owner, and then the view's context,
         * unwrapped until it is a LifecycleOwner or no longer a wrapper; anything else gives null.
         */
        private static LifecycleOwner findOwner(Object owner) {
            if (owner instanceof LifecycleOwner) {
                return (LifecycleOwner) owner;
            }
            if (!(owner instanceof View)) {
                return null;
            }
            LifecycleOwner viewOwner = ViewTreeLifecycleOwner.get((View) owner);
            if (viewOwner != null) {
                return viewOwner;
            }
            Context context = ((View) owner).getContext();
            // For example, a view whose context is a theme wrapper around an activity that is a
            // LifecycleOwner resolves to that activity.
            while (context instanceof ContextWrapper && !(context instanceof LifecycleOwner)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
        }
    }

    /**
     * Pairs an observer with the lifecycle it was added to, so it can be removed from that same
     * lifecycle.
     */
    private static final class Observer {
        final Lifecycle lifecycle;

        final LifecycleEventObserver observer;

        Observer(Lifecycle lifecycle, LifecycleEventObserver observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
        }
    }
}
