package com.huawei.educenter;

/**
 * Binds the tab item card and the tab content card once both are ready, then reports the
 * current tab index.
 */
public abstract class TabsEventBinder {

    public interface ConnectedCallback {
        void onConnected();
    }

    TabsCard tabs;
    com.huawei.flexiblelayout.card.Card tabItemCard;
    com.huawei.flexiblelayout.card.Card tabContentCard;

    private int subscriberTabItemId = 0;
    private int subscriberTabContentId = 0;
    final EventBus eventQueue;
    private int currentTabIndex;

    /**
     * The queue is looked up once. subscribe and unsubscribe do nothing when it is null.
     */
    TabsEventBinder() {
        eventQueue = RemoteServiceClient.getConnection().lookup("jmessage").create(EventBus.class, "mq");
    }

    /** Called once tab item and tab content are both ready */
    private void notifyTabIndex() {
        onTabIndexChanged(currentTabIndex);
    }

    /**
     * Order: tab item ready, then runWhenTabItemReady, then listen for content ready, then
     * runWhenContentReady, then onTabIndexChanged.
     */
    private void onTabItemReady(com.huawei.flexiblelayout.card.Card any) {
        runWhenTabItemReady(this::awaitTabContentReady);
    }

    private void awaitTabContentReady() {
        // tabContentCard is set only by subscribe, so subscribe must run first.
        tabContentCard.addOnReadyListener(any -> onTabContentReady(any));
    }

    private void onTabContentReady(com.huawei.flexiblelayout.card.Card any) {
        runWhenContentReady(this::notifyTabIndex);
    }

    /**
     * Requires subscribe first, since tabItemCard is set there.
     */
    public void awaitTabItemReady() {
        tabItemCard.addOnReadyListener(any -> onTabItemReady(any));
    }

    /**
     * Called while tab content card is ready.
     *
     * @param callback Notify we are ready.
     */
    protected abstract void runWhenContentReady(ConnectedCallback callback);

    /**
     * Called while tab item card is ready.
     *
     * @param callback Notify we are ready
     */
    protected abstract void runWhenTabItemReady(ConnectedCallback callback);

    /**
     * Called with the current tab index once all cards are ready
     *
     * @param tabIndex position of current tab item
     */
    protected abstract void onTabIndexChanged(int tabIndex);

    /**
     * The index is read at notification time, so the last value set before both cards are ready is
     * the one reported.
     */
    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    public void subscribe(TabsCard tabs, com.huawei.flexiblelayout.card.Card tabItemCard, com.huawei.flexiblelayout.card.Card tabContentCard) {
        // While either id is nonzero, a second subscribe is only logged and no fields change.
        if (subscriberTabItemId != 0
                || subscriberTabContentId != 0
                || eventQueue == null) {
            AppLogger.log(
                    "TabsEvents",
                    "subscribe, mSubscriberTabItemId = "
                            + subscriberTabItemId
                            + ", mSubscriberTabContentId = "
                            + subscriberTabContentId
                            + ", mEventQueue = "
                            + eventQueue);
        } else {
            this.tabs = tabs;
            this.tabItemCard = tabItemCard;
            this.tabContentCard = tabContentCard;
            // An id of 0 reads as "not subscribed" in both guards.
            subscriberTabItemId = getTabItemId();
            subscriberTabContentId = getTabContentId();
        }
    }

    protected abstract int getTabContentId();

    protected abstract int getTabItemId();

    public void unsubscribe() {
        // Both ids must be nonzero; otherwise nothing is unsubscribed.
        if (subscriberTabItemId == 0 || subscriberTabContentId == 0 || eventQueue == null) {
            return;
        }
        eventQueue.unsubscribe(subscriberTabItemId);
        subscriberTabItemId = 0;

        eventQueue.unsubscribe(subscriberTabContentId);
        subscriberTabContentId = 0;
    }
}
