/*
 * Base for a card that builds a view from data of type T, binds data to it and tracks a ready
 * flag. Listeners added before the card is ready are queued and run once when setReady(true) is
 * called, while listeners added when it is already ready run at once. Every setReady call, true or
 * false, empties the queue and reports the new state to ReadyDispatcher. unbind resets the flag to
 * false, so a card must be marked ready again after rebinding.
 */
package com.huawei.flexiblelayout.card;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.educenter.ReadyDispatcher;
import com.huawei.educenter.TypeWrapper;
import com.huawei.educenter.Visitor;
import com.huawei.educenter.Wrappable;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class Card<T> implements Wrappable {
    private Wrappable<Card<?>> parent;
    private View rootView;
    private boolean ready;
    /**
     * Pending listeners, emptied on every setReady call, so any queued before a setReady(false)
     * are dropped without being called.
     */
    private final List<OnReadyListener> readyListeners = new ArrayList<>();

    public void addOnReadyListener(OnReadyListener listener) {
        if (isReady()) {
            listener.onReady(this);
        } else {
            readyListeners.add(listener);
        }
    }

    /**
     * Package-private so that only code in this package, such as ContainerCard.addChild, links a
     * child to its parent.
     */
    void setParent(Wrappable<Card<?>> parent) {
        this.parent = parent;
    }

    protected abstract View build(FLContext flContext, T data, ViewGroup container);

    protected abstract void bind(FLContext flContext, FLDataGroup binding, T data);

    public abstract T getData();

    public abstract String getType();

    @Override
    public Object get() {
        return TypeWrapper.wrap(this);
    }

    @Override
    public Wrappable<Card<?>> getParent() {
        return parent;
    }

    public boolean isReady() {
        return ready;
    }

    protected void setReady(boolean ready) {
        this.ready = ready;
        if (ready) {
            for (OnReadyListener listener : readyListeners) {
                listener.onReady(this);
            }
        }
        readyListeners.clear();

        ReadyDispatcher.instance().dispatchReady(this, ready);
    }

    public View getRootView() {
        return rootView;
    }

    protected void setRootView(View rootView) {
        this.rootView = rootView;
    }

    protected abstract void setVisibility(int visibility);

    public boolean visit(Visitor visitor) {
        return visitor.visitCard(this);
    }

    protected void unbind(FLContext flContext) {
        setReady(false);
    }

    public interface OnReadyListener {
        void onReady(Card card);
    }
}
