package com.huawei.educenter;

import android.os.RemoteException;

/**
 * Carries tab page events over "MessageChannel" in both directions. The dispatch methods publish
 * scroll state, scroll and selection messages to the connected target card. registerListener
 * subscribes a handler that turns incoming notify messages into TabEventListener calls. The target
 * is learned from a "notify.tabcontent.connected.action" message and cleared on unsubscribe, so
 * until one arrives the dispatch methods publish nothing.
 */
class TabContentBridge extends TabContentEventSubscriber {
    private Object target;

    public TabContentBridge() {
    }

    @Override // com.huawei.educenter.TabContentEventSubscriber
    public void unsubscribe() {
        super.unsubscribe();
        this.target = null;
    }

    @Override // com.huawei.educenter.TabContentEventSubscriber
    public void dispatchScrollState(int i) {
        // Dropped silently while no target is connected.
        if (this.target != null) {
            MutableJsonMap args = JsonMaps.create();
            args.put("scrollState", i);
            this.eventQueue.publish("MessageChannel", new com.huawei.jmessage.api.Message.Builder("tabcontent.pagescrollstate.action").args(args).build(), this.target);
        }
    }

    @Override // com.huawei.educenter.TabContentEventSubscriber
    public void dispatchScrolled(int i, float f, int i2) {
        if (this.target != null) {
            MutableJsonMap args = JsonMaps.create();
            args.put("position", i);
            args.put("positionOffset", f);
            args.put("positionOffsetPixels", i2);
            this.eventQueue.publish("MessageChannel", new com.huawei.jmessage.api.Message.Builder("tabcontent.pagescroll.action").args(args).build(), this.target);
        }
    }

    @Override // com.huawei.educenter.TabContentEventSubscriber
    public void dispatchSelected(int i) {
        if (this.target != null) {
            MutableJsonMap args = JsonMaps.create();
            args.put("position", i);
            this.eventQueue.publish("MessageChannel", new com.huawei.jmessage.api.Message.Builder("tabcontent.pageselected.action").args(args).build(), this.target);
        }
    }

    @Override // com.huawei.educenter.TabContentEventSubscriber
    protected int registerListener(final TabEventListener tabEventListener) {
        // Returns whatever subscribe returns; every message received goes to handleMessage with
        // the listener captured here.
        return this.eventQueue.subscribe("MessageChannel", this.subscriber, message -> handleMessage(tabEventListener, message));
    }

    private void handleMessage(TabEventListener tabEventListener, MessageCallback.Message message) throws RemoteException {
        // Null messages or payloads are ignored, and unknown method names fall to the default
        // case.
        if (message != null) {
            com.huawei.jmessage.api.Message payload = message.getPayload(com.huawei.jmessage.api.Message.class);
            if (payload != null) {
                String method = payload.getMethod();
                switch (method) {
                    case "notify.tabcontent.pagescrollstate.action":
                        tabEventListener.onPageScrollStateChanged(payload.getArgument("scrollState", Integer.class).intValue());
                        break;
                    case "notify.tabcontent.pageselected.action":
                        tabEventListener.onPageSelected(payload.getArgument("position", Integer.class).intValue());
                        break;
                    case "notify.tabcontent.connected.action":
                        // Stores the sending card so later dispatch calls reach it, then
                        // acknowledges with onSuccess.
                        this.target = payload.getArgument("fromTarget", com.huawei.flexiblelayout.card.Card.class);
                        payload.onSuccess();
                        break;
                    case "notify.tabcontent.pagescroll.action":
                        // Reads the same argument names the dispatch side writes.
                        tabEventListener.onPageScrolled(payload.getArgument("position", Integer.class).intValue(),
                                payload.getArgument("positionOffset", Float.class).floatValue(),
                                payload.getArgument("positionOffsetPixels", Integer.class).intValue());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
