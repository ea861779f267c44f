/*
 * Holds back each pending card until its card reports that it is ready, and only then queues it.
 * flush takes the queued cards, registers every one of them with the registry, and then dispatches
 * each one through CardDispatcher.
 */
package com.huawei.educenter;

import android.util.SparseArray;

class ReadyCardQueue extends CardQueueBase<PendingCardHolder> {

  private final ListenerHost cardRegistry;

  ReadyCardQueue(ListenerHost cardRegistry) {
    this.cardRegistry = cardRegistry;
  }

  @Override
  void enqueue(final PendingCardHolder pendingCard) {
    // Nothing is queued here; the card enters the queue only when its ready callback calls
    // super.enqueue.
    pendingCard.card.addOnReadyListener(card -> onCardReady(pendingCard, card));
  }

    private void onCardReady(PendingCardHolder pendingCard, com.huawei.flexiblelayout.card.Card card) {
        super.enqueue(pendingCard);
    }

  @Override
  protected void flush() {
    // Clone and clear together, so cards that become ready while this flush runs are kept for the
    // next flush.
    SparseArray<PendingCardHolder> copy = pendingCards.clone();
    pendingCards.clear();

        // Every card is registered before any card is dispatched.
        for (int i = 0; i < copy.size(); i++) {
            PendingCardHolder pendingCard = copy.valueAt(i);
            cardRegistry.register(pendingCard);
        }

        for (int i = 0; i < copy.size(); i++) {
            PendingCard cardLoader = copy.valueAt(i);
            CardDispatcher.getInstance().dispatch(cardLoader);
        }
    }
}
