/*
 * Relays messages on the "MessageChannel" event queue between a tab item card and a tab content
 * card. Content events for scrolling, scroll state and page selection are rewritten as
 * notify.tabitem messages to the tab item card. A tab item selection goes to the content card as a
 * page selection followed by an idle scroll state. Each connection handshake publishes a connected
 * notice with this.tabs as fromTarget and fires the caller's callback from the success handler.
 * Subscriptions are made when getTabContentId or getTabItemId is called.
 */
package com.huawei.educenter;

import android.os.RemoteException;

public class TabMessageBridge extends TabsEventBinder {
    /**
     * Success handler for the content handshake; the result array is ignored and null is returned.
     */
    private static Object onContentConnected(TabsEventBinder.ConnectedCallback connectedCallback, Object[] result) throws RemoteException {
        connectedCallback.onConnected();
        return null;
    }

    private static Object onTabItemConnected(TabsEventBinder.ConnectedCallback connectedCallback, Object[] result) throws RemoteException {
        connectedCallback.onConnected();
        return null;
    }

    /**
     * Handles messages arriving for the tab item side; a missing payload or any method other than
     * a tab selection is dropped.
     */
    private void handleTabItemEvent(MessageCallback.Message message2) throws RemoteException {
        com.huawei.jmessage.api.Message payload;
        if (message2 != null && (payload = message2.getPayload(com.huawei.jmessage.api.Message.class)) != null) {
            String method = payload.getMethod();
            if ("tabitem.tabselected.action".equals(method)) {
                // position must be present, since it is unboxed with intValue() without a null
                // check.
                int intValue = payload.getArgument("position", Integer.class).intValue();
                MutableJsonMap selectedArgs = JsonMaps.create();
                selectedArgs.put("position", intValue);
                this.eventQueue.publish("MessageChannel", new com.huawei.jmessage.api.Message.Builder("notify.tabcontent.pageselected.action").args(selectedArgs).build(), this.tabContentCard);
                MutableJsonMap stateArgs = JsonMaps.create();
                // Published right after the page selection on the same channel, with scroll state
                // 0.
                stateArgs.put("scrollState", 0);
                this.eventQueue.publish("MessageChannel", new com.huawei.jmessage.api.Message.Builder("notify.tabcontent.pagescrollstate.action").args(stateArgs).build(), this.tabContentCard);
            }
        }
    }

    /**
     * Translates tab content messages into their tab item counterparts, carrying each argument
     * across under the same key name.
     */
    private void handleTabContentEvent(MessageCallback.Message message2) throws RemoteException {
        MutableJsonMap args;
        com.huawei.jmessage.api.Message.Builder builder;
        if (message2 != null) {
            com.huawei.jmessage.api.Message payload = message2.getPayload(com.huawei.jmessage.api.Message.class);
            if (payload != null) {
                String method = payload.getMethod();
                switch (method) {
                    case "tabcontent.pagescroll.action": {
                        int intValue = payload.getArgument("position", Integer.class).intValue();
                        // For example, a pagescroll with position 2, positionOffset 0.5 and
                        // positionOffsetPixels 540 goes out as notify.tabitem.scroll.action with
                        // those three values unchanged.
                        float floatValue = payload.getArgument("positionOffset", Float.class).floatValue();
                        int intValue2 = payload.getArgument("positionOffsetPixels", Integer.class).intValue();
                        args = JsonMaps.create();
                        args.put("position", intValue);
                        args.put("positionOffset", floatValue);
                        args.put("positionOffsetPixels", intValue2);
                        builder = new com.huawei.jmessage.api.Message.Builder("notify.tabitem.scroll.action");
                        break;
                    }
                    case "tabcontent.pagescrollstate.action": {
                        // scrollState stays boxed and is copied without unboxing.
                        Integer num = payload.getArgument("scrollState", Integer.class);
                        args = JsonMaps.create();
                        args.put("scrollState", num);
                        builder = new com.huawei.jmessage.api.Message.Builder("notify.tabitem.scrollstate.action");
                        break;
                    }
                    case "tabcontent.pageselected.action": {
                        int intValue3 = payload.getArgument("position", Integer.class).intValue();
                        args = JsonMaps.create();
                        args.put("position", intValue3);
                        builder = new com.huawei.jmessage.api.Message.Builder("notify.tabitem.tabselected.action");
                        break;
                    }
                    // Unknown methods return before anything is published.
                    default:
                        return;
                }
                // All three cases meet here and publish to the tab item card.
                this.eventQueue.publish("MessageChannel", builder.args(args).build(), this.tabItemCard);
            }
        }
    }

    /**
     * Publishes notify.tabcontent.connected.action to the content card; connectedCallback runs
     * from the success handler, not at publish time.
     */
    @Override
    protected void runWhenContentReady(TabsEventBinder.ConnectedCallback connectedCallback) {
        MutableJsonMap args = JsonMaps.create();
        args.put("fromTarget", this.tabs);
        this.eventQueue.publish("MessageChannel", new com.huawei.jmessage.api.Message.Builder("notify.tabcontent.connected.action").args(args).success(result -> onContentConnected(connectedCallback, result)).build(), this.tabContentCard);
    }

    @Override
    protected void runWhenTabItemReady(TabsEventBinder.ConnectedCallback connectedCallback) {
        MutableJsonMap args = JsonMaps.create();
        args.put("fromTarget", this.tabs);
        this.eventQueue.publish("MessageChannel", new com.huawei.jmessage.api.Message.Builder("notify.tabitem.connected.action").args(args).success(result -> onTabItemConnected(connectedCallback, result)).build(), this.tabItemCard);
    }

    /**
     * Announces an index change to the tab item card with the same message that a content page
     * selection produces.
     */
    @Override
    protected void onTabIndexChanged(int i) {
        MutableJsonMap args = JsonMaps.create();
        args.put("position", i);
        this.eventQueue.publish("MessageChannel", new com.huawei.jmessage.api.Message.Builder("notify.tabitem.tabselected.action").args(args).build(), this.tabItemCard);
    }

    /**
     * Subscribes this.tabs to content events and returns the id from subscribe; each call
     * subscribes again.
     */
    @Override
    protected int getTabContentId() {
        return this.eventQueue.subscribe("MessageChannel", this.tabs, message2 -> handleTabContentEvent(message2));
    }

    /**
     * Same as getTabContentId, but incoming messages are routed to handleTabItemEvent.
     */
    @Override
    protected int getTabItemId() {
        return this.eventQueue.subscribe("MessageChannel", this.tabs, message2 -> handleTabItemEvent(message2));
    }
}
