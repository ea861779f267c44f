/*
 * Broadcasts protocol agreement. Listeners are held in one static copy-on-write list.
 * notifyProtocolAgreed tells each listener the protocol is agreed, then asks ProtocolHelper to
 * check the agreement for the given context. The single instance comes from ProtocolHolder.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.educenter.service.protocol.ProtocolHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public class ProtocolManager {
    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners inside
     * onStateChanged without breaking the notification loop.
     */
    private static final CopyOnWriteArrayList<ProtocolListener> listeners = new CopyOnWriteArrayList<>();

    private ProtocolManager() {
    }

    public static class ProtocolHolder {
        private static ProtocolManager INSTANCE = new ProtocolManager();

        public static ProtocolManager getInstance() {
            return INSTANCE;
        }
    }

    public void notifyProtocolAgreed(Context context) {
        for (ProtocolListener listener : listeners) {
            listener.onStateChanged(true);
        }

        ProtocolHelper.SingletonHolder.get().checkAgreement(context);
    }

    public void addListener(ProtocolListener listener) {
        if (listener == null) {
            return;
        }

        // Listeners equal to one already present are ignored, so each listener is notified once
        // per call.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ProtocolListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public interface ProtocolListener {
        void onStateChanged(boolean isProtocolAgreed);
    }

}
