/*
 * Base for a node that groups BaseCard2 cards for one list item. Subclasses create the node's view
 * and bind the cards into it. This class keeps the card list and passes resume, pause, card events
 * and card data to each card in list order. bindLifecycle ties the node to a LifecycleOwner
 * through a weakly held observer, so ON_DESTROY calls onDestroy and the lifecycle does not keep
 * the node alive.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.huawei.educenter.BaseCard2;
import com.huawei.educenter.CardData;
import com.huawei.quickcard.framework.event.CardEvent;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class AbsNode {

    /**
     * Stays -1 until set, and toString prints it.
     */
    public int        cardType = -1;
    public boolean visible = true;
    public boolean  expanded;
    protected int cardNumberPerLine = 1; //一行的卡片个数
    /**
     * addCard skips nulls and is the only writer, so each stored entry is non-null.
     */
    private ArrayList<BaseCard2> cards = new ArrayList<>();
    public int spanCount = 1;
    private int state = 0;

    public void addCard(BaseCard2 card) {
        if(card != null) {
            cards.add(card);
        }
    }

    public abstract boolean bindCards(ViewGroup nodeLayout, ViewGroup cardLayout);

    public abstract ViewGroup createView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Returns null for a negative or past-end position instead of throwing; for example, pos 2
     * with two cards gives null.
     */
    public BaseCard2 getCard(int pos) {
        if(cards != null && pos >= 0 && pos < cards.size()) {
            return cards.get(pos);
        }

        return null;
    }

    public int getCardCount() {
        return cards.size();
    }

    public void onCreate() {

    }

    public void onDestroy() {

    }

    /**
     * Forwards in list order; onPause below does the same.
     */
    public void onResume() {
        for(int i=0; i<getCardCount(); ++i) {
            BaseCard2 card = getCard(i);
            if(card != null) {
                card.onResume();
            }
        }
    }

    public void onPause() {
        for(int i=0; i<getCardCount(); ++i) {
            BaseCard2 card = getCard(i);
            if(card != null) {
                card.onPause();
            }
        }
    }

    public void onViewAttached(View nodeLayout) {
    }

    public void onLifecycleBound(LifecycleOwner lifecycleOwner){
    }

    public void setSpanCount(int spanCount){
        this.spanCount = spanCount;
    }

    /**
     * A null owner does nothing. Each call adds a new observer, so binding twice to one owner
     * makes onDestroy run twice on destroy.
     */
    public final void bindLifecycle(LifecycleOwner lifecycleOwner) {
        if(lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(new LifecycleObserverImpl(this));
            onLifecycleBound(lifecycleOwner);
        }
    }

    private static class LifecycleObserverImpl implements LifecycleEventObserver {

        /**
         * Holds the node weakly; if the node has already been collected, ON_DESTROY does nothing.
         */
        private WeakReference<AbsNode> weakRef;

        public LifecycleObserverImpl(AbsNode node) {
            weakRef = new WeakReference<>(node);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if(event == Lifecycle.Event.ON_DESTROY) {
                if(weakRef == null) return;

                AbsNode node = weakRef.get();
                if(node == null) return;

                node.onDestroy();
            }
        }
    }

    public void dispatchCardEvent(CardEvent event) {
        for(int i=0; i<getCardCount(); ++i) {
            BaseCard2 card = getCard(i);
            if(card != null) {
                card.handleEvent(event);
            }
        }
    }

    public void dispatchCardData(CardData cardData) {
        for(int i=0; i<getCardCount(); ++i) {
            BaseCard2 card = getCard(i);
            if (card != null) {
                card.handleData(cardData);
            }
        }
    }

    @Override
    public String toString() {
        // Prints the cards, the cards per line and cardType; spanCount, visible and expanded are
        // left out.
        StringBuilder sb = new StringBuilder(64);
        sb.append(getClass().getName());
        sb.append(" {mCards: ");
        sb.append(cards);
        sb.append(" cardNumberPreLine: ");
        sb.append(cardNumberPerLine);
        sb.append(" cardType: ");
        sb.append(cardType);
        sb.append('}');
        return sb.toString();
    }
}
