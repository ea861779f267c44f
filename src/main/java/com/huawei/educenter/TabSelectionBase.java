/*
 * Tab bar's side of the message channel. Each instance looks up the bus once. attach subscribes a
 * page listener and stores its id, and clear unsubscribes and resets the id so attach works again.
 * Subclasses supply the three tab callbacks and the subscribe step.
 */
package com.huawei.educenter;

/**
 * How a tab bar talks to its pages: it sends the tab the user picked and hears the pages'
 * scrolling through the message channel.
 */
public abstract class TabSelectionBase {
    /**
     * Set when the object is built. If it is null, attach and clear both do nothing.
     */
    protected final EventBus eventBus = RemoteServiceClient.getConnection().lookup("jmessage")
            .create(EventBus.class, "mq");
    protected Object subscriber;
    /**
     * 0 means not subscribed. If subscribe returned 0, a later attach would subscribe again.
     */
    private int subscriberId;

    public abstract void onTabSelected(int position);

    public abstract void onTabUnselected(int position);

    public abstract void onTabReselected(int position);

    /** Subscribes the listener to the pages' events; returns the subscription id. */
    protected abstract int subscribe(TabPageListener listener);

    public void attach(Object subscriber, TabPageListener listener) {
        // A second attach before clear is ignored, and the first subscriber and listener are kept.
        if (subscriberId == 0 && eventBus != null) {
            // Stored before subscribe is called, so the subclass's subscribe can use it.
            this.subscriber = subscriber;
            subscriberId = subscribe(listener);
        }
    }

    public void clear() {
        if (subscriberId != 0 && eventBus != null) {
            eventBus.unsubscribe(subscriberId);
            // Only the id is reset; subscriber keeps its old value.
            subscriberId = 0;
        }
    }

    public interface TabPageListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
