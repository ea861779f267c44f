/*
 * Tracks whether a layout is attached. Only a real change calls updateListeners, and subclasses
 * record each listener as acquired or released through updateListener.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.FLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Helps a layout with the cards of one kind of data: while the layout is attached, their result
 * listeners are acquired; once it is detached, they are released.
 */
public abstract class BaseCardHelper {
    protected final FLayout fLayout;

    protected final CardDataLoader cardDataLoader;

    /**
     * Insertion order is kept, and adding the same listener twice stores it once.
     */
    private final Set<ResultListener2> acquired = new LinkedHashSet<>();

    private boolean attached;

    protected BaseCardHelper(FLayout fLayout, CardDataLoader cardDataLoader) {
        this.fLayout = fLayout;
        this.cardDataLoader = cardDataLoader;
    }

    /**
     * Only a change of state acquires or releases the listeners.
     */
    protected void setAttached(boolean attached) {
        // Repeating the same state does nothing, so listeners are never acquired or released twice
        // in a row.
        if (this.attached != attached) {
            this.attached = attached;
            updateListeners(attached);
        }
    }

    protected void updateListener(ResultListener2 listener, boolean acquire) {
        if (acquire) {
            acquired.add(listener);
        } else {
            acquired.remove(listener);
        }
    }

    protected String getDataType(com.huawei.flexiblelayout.data.FLCardData data) {
        return data == null ? null : data.getType();
    }

    protected abstract void updateListeners(boolean acquire);

    protected abstract boolean accepts(boolean add, com.huawei.flexiblelayout.data.FLCardData data);

    protected abstract void onEvent(int eventType);
}
