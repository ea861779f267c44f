/*
 * Bridges tab events and page-scroll messages over the "MessageChannel" event bus. Incoming
 * messages pass through onMessage, which dispatches on the payload method name to the
 * TabPageListener. For the connected action it instead records the sending card as
 * connectedTarget. Outgoing select, unselect and reselect events are published to that target with
 * the tab position. They are dropped until a connected message arrives, and again after clear
 * resets the target.
 */
package com.huawei.educenter;

import android.os.RemoteException;

public class TabItemNotifier extends TabSelectionBase {

    /**
     * Set only by the connected message and reset by clear; while it is null, sendTabEvent
     * publishes nothing.
     */
    private Object connectedTarget;

    @Override
    public void onTabReselected(int position) {
        sendTabEvent("tabitem.tabreselected.action", position);
    }

    @Override
    public void onTabSelected(int position) {
        sendTabEvent("tabitem.tabselected.action", position);
    }

    @Override
    public void onTabUnselected(int position) {
        sendTabEvent("tabitem.tabunselected.action", position);
    }

    @Override
    protected int subscribe(TabPageListener listener) {
        return eventBus.subscribe("MessageChannel", subscriber, message -> onMessage(listener, message));
    }

    private void onMessage(TabPageListener listener, MessageCallback.Message m) throws RemoteException {
        if (m == null) {
            return;
        }
        // Messages without a jmessage payload are ignored, as are method names not matched by the
        // switch below.
        com.huawei.jmessage.api.Message payload = m.getPayload(com.huawei.jmessage.api.Message.class);
        if (payload == null) {
            return;
        }
        String method = payload.getMethod();
        switch (method) {
        case "notify.tabitem.scrollstate.action":
            listener.onPageScrollStateChanged(
                    payload.getArgument("scrollState", Integer.class));
            break;
        case "notify.tabitem.scroll.action":
            listener.onPageScrolled(
                    payload.getArgument("position", Integer.class),
                    payload.getArgument("positionOffset", Float.class),
                    payload.getArgument("positionOffsetPixels", Integer.class));
            break;
        case "notify.tabitem.tabselected.action":
            listener.onPageSelected(
                    payload.getArgument("position", Integer.class));
            break;
        case "notify.tabitem.connected.action":
            connectedTarget = payload.getArgument("fromTarget", com.huawei.flexiblelayout.card.Card.class);
            // Acknowledges the connection back to the sender after the target is stored.
            payload.onSuccess();
            break;
        default:
            break;
        }
    }

    private void sendTabEvent(String event, int position) {
        if (connectedTarget == null) {
            return;
        }
        MutableJsonMap argus = JsonMaps.newMap();
        argus.put("position", position);
        eventBus.publish("MessageChannel", new com.huawei.jmessage.api.Message.Builder(event).args(argus).build(), connectedTarget);
    }

    @Override
    public void clear() {
        super.clear();
        connectedTarget = null;
    }
}
