/*
 * Keeps render listeners in a synchronized list next to a single RenderState. reset fires each
 * registered listener once and unregisters it, and leaves the state object untouched.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RenderQueue implements RenderHost {

    private List<RenderHost.OnRenderListener> listeners = Collections.synchronizedList(new ArrayList<>());

    private RenderHost.RenderState renderState = new RenderHost.RenderState();

    @Override
    public void addRenderListener(RenderHost.OnRenderListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeRenderListener(RenderHost.OnRenderListener listener) {
        listeners.remove(listener);
    }

    @Override
    public RenderHost.RenderState getRenderState() {
        return renderState;
    }

    @Override
    public void reset() {
        List<RenderHost.OnRenderListener> pending;
        // The copy and the clear happen under the list's own lock, so a listener added at the same
        // time lands either in this batch or in the next one. The callbacks run after the lock is
        // released.
        synchronized (listeners) {
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (RenderHost.OnRenderListener listener : pending) {
            listener.onRender();
        }
    }
}
