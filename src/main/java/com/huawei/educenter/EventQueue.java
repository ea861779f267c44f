/*
 * Keeps all subscriptions in one list guarded by the list's own lock and gives each an increasing
 * id. publish picks the matching subscriptions under the lock and posts each message after the
 * lock is released; dispatch does the same for a single id. Every callback runs on the main
 * thread, at once when the caller is already there, otherwise through a main-looper handler. An
 * EventSource registered for a topic is told of each subscribe and unsubscribe and can answer a
 * subscriber through dispatch.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * The event bus of the "jmessage" module: topics with subscribers, each subscriber optionally
 * tied to an owner object (a card, a view). Messages reach subscribers on the main thread.
 */
@SingletonBinding
public class EventQueue implements EventBus {
    private final List<Subscription> subscriptions = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * EventSourceManager keeps its sources in a static map, so sources registered through any
     * instance are found here.
     */
    private final EventSourceRegistry sources = new EventSourceManager();

    /**
     * Ids start at 1 and only advance under the subscriptions lock, so two subscriptions never get
     * the same id.
     */
    private int lastId;

    private static final class Subscription {
        final int id;

        final String topic;

        final Object owner;

        final MessageCallback callback;

        Subscription(int id, String topic, Object owner, MessageCallback callback) {
            this.id = id;
            this.topic = topic;
            this.owner = owner;
            this.callback = callback;
        }
    }

    @Override
    public void publish(String topic, Object payload) {
        deliver(topic, payload, null, false);
    }

    /**
     * Only to the subscribers of the topic whose owner is target.
     */
    @Override
    public void publish(String topic, Object payload, Object target) {
        // Owners are compared by identity; a null target reaches only the subscriptions made
        // without an owner.
        deliver(topic, payload, target, true);
    }

    @Override
    public int subscribe(String topic, MessageCallback callback) {
        return subscribe(topic, null, callback);
    }

    @Override
    public int subscribe(String topic, Object owner, MessageCallback callback) {
        Subscription subscription;
        synchronized (subscriptions) {
            subscription = new Subscription(++lastId, topic, owner, callback);
            subscriptions.add(subscription);
        }
        EventSource source = sources.findEventSource(topic);
        if (source != null) {
            // Called after the subscription is in the list, so a source may dispatch to the new id
            // at once.
            source.onSubscribe(this, subscription.id, owner);
        }
        return subscription.id;
    }

    @Override
    public void unsubscribe(int id) {
        Subscription removed = null;
        synchronized (subscriptions) {
            for (int i = 0; i < subscriptions.size(); i++) {
                if (subscriptions.get(i).id == id) {
                    // Removes only the first subscription with this id; the topic's source is told
                    // after the lock is released.
                    removed = subscriptions.remove(i);
                    break;
                }
            }
        }
        if (removed != null) {
            EventSource source = sources.findEventSource(removed.topic);
            if (source != null) {
                source.onUnsubscribe(id);
            }
        }
    }

    /**
     * Sends payload to the one subscriber with this id, if it is still subscribed.
     */
    public void dispatch(int subscribeId, Object payload) {
        Subscription found = null;
        synchronized (subscriptions) {
            for (Subscription subscription : subscriptions) {
                if (subscription.id == subscribeId) {
                    found = subscription;
                }
            }
        }
        if (found != null) {
            post(found, payload);
        }
    }

    private void deliver(String topic, Object payload, Object target, boolean targeted) {
        List<Subscription> receivers = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription subscription : subscriptions) {
                // Topics must match exactly, and an untargeted publish ignores owners.
                if (subscription.topic.equals(topic) && (!targeted || subscription.owner == target)) {
                    receivers.add(subscription);
                }
            }
        }
        // Outside the lock: a subscriber may unsubscribe while handling its message.
        for (Subscription receiver : receivers) {
            post(receiver, payload);
        }
    }

    private void post(Subscription subscription, Object payload) {
        MessageCallback.Message message = new MessageCallback.Message();
        message.subscribeId = subscription.id;
        message.topic = subscription.topic;
        message.payload = payload;
        // A subscriber that throws is logged and does not stop delivery to the others.
        Runnable call = () -> {
            try {
                subscription.callback.call(message);
            } catch (RemoteException | RuntimeException e) {
                AppLog.error("EventQueue", "subscriber of " + subscription.topic + " failed", e);
            }
        };
        // On the main thread the callback runs inside the publish call. From any other thread it
        // is queued, so messages sent from one thread arrive in the order they were sent.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            mainHandler.post(call);
        }
    }
}
