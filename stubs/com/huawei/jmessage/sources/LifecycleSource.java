// Stand-in for the jmessage SDK's LifecycleSource: its LifecycleEvent is the payload that carries a page's lifecycle event to subscribers.
package com.huawei.jmessage.sources;

import androidx.lifecycle.Lifecycle;

public final class LifecycleSource {
    private LifecycleSource() {
    }

    public static class LifecycleEvent {
        private final Lifecycle.Event event;

        public LifecycleEvent(Lifecycle.Event event) {
            this.event = event;
        }

        public Lifecycle.Event getEvent() {
            return event;
        }
    }
}
