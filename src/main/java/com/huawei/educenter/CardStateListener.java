package com.huawei.educenter;

/**
 * Receives a CardEvent2 when a card is attached or detached.
 */
public interface CardStateListener {
    void onCardAttached(CardEvent2 event);

    void onCardDetached(CardEvent2 event);
}
