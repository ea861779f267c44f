/*
 * Visits the cards of a tree; containers go through visitContainer, which by default treats them
 * as plain cards.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.card.Card;
import com.huawei.flexiblelayout.card.ContainerCard;

/** Walks a tree of cards; returning false stops the walk. */
public interface Visitor {
    boolean visitCard(Card<?> card);

    default boolean visitContainer(ContainerCard<?> container) {
        return visitCard(container);
    }
}
