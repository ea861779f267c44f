/*
 * Base class for subscribing one listener to tab-view page events through an event bus created
 * from the "jmessage" module. Subclasses implement registerListener and the three dispatch
 * methods. A subscriberId of 0 means not subscribed, and subscribe and unsubscribe switch between
 * that state and a registered id.
 */
package com.huawei.educenter;

/**
 * Base class for subscribing to events dispatched by a tab view.
 */
public abstract class TabContentEventSubscriber {

    protected Object subscriber;
    private static final String TAG = "TabContentEvents";

    /**
     * The field initializer runs for every instance. If the "jmessage" lookup returns null,
     * construction throws NullPointerException.
     */
    final EventBus eventQueue = RemoteServiceClient.getConnection()
            .lookup("jmessage").create(EventBus.class, "mq");

    int subscriberId = 0;

    TabContentEventSubscriber() {
    }

    public void subscribe(Object subscriber, TabEventListener listener) {
        // A second subscribe while one is active is only logged, and the first listener and
        // subscriber stay in place until unsubscribe resets the id to 0.
        if (subscriberId == 0 && eventQueue != null) {
            this.subscriber = subscriber;
            subscriberId = registerListener(listener);
        } else {
            AppLogger.info(TAG, "subscribe, mSubscriberId = " + subscriberId
                    + ", mEventQueue = " + eventQueue);
        }
    }

    public void unsubscribe() {
        if (subscriberId != 0 && eventQueue != null) {
            eventQueue.unsubscribe(subscriberId);
            subscriberId = 0;
        }
    }

    /**
     * The returned id is kept for unsubscribe. A return of 0 leaves the object unsubscribed, so a
     * later subscribe registers again.
     */
    protected abstract int registerListener(TabEventListener listener);

    public abstract void dispatchScrolled(int position, float positionOffset,
            int positionOffsetPixels);

    public abstract void dispatchSelected(int position);

    public abstract void dispatchScrollState(int state);

    public interface TabEventListener {
        void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

}
