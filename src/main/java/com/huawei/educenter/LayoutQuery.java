/*
 * Walks a card tree one path step at a time, keeping every card that matches each step, and
 * returns the first card left at the end.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.card.BaseCard;
import com.huawei.flexiblelayout.card.Card;
import com.huawei.flexiblelayout.data.FLCardData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds cards by a path relative to a card: steps separated by '/', ".." for the parent, a card
 * type or '*' for the children, optionally with a predicate on the data id, e.g.
 * "../*[@id='stateful']" or "../box/flowlist".
 */
public class LayoutQuery {
    private final Card<?> start;

    public LayoutQuery(Card<?> start) {
        this.start = start;
    }

    /** The first card on the path, or null. */
    public Card select(String path) {
        List<Card<?>> current = Collections.singletonList(start);
        // Each step works on the whole set reached so far. Empty steps, from a leading, trailing
        // or doubled '/', and '.' are skipped. For '../box/flowlist' this means the parent, then
        // its children of type box, then their flowlist children.
        for (String step : path.split("/")) {
            if (step.isEmpty() || ".".equals(step)) {
                continue;
            }
            List<Card<?>> next = new ArrayList<>();
            for (Card<?> card : current) {
                if ("..".equals(step)) {
                    Object parent = card.getParent();
                    if (parent instanceof Card) {
                        next.add((Card<?>) parent);
                    }
                } else if (card instanceof BaseCard) {
                    BaseCard<?> node = (BaseCard<?>) card;
                    for (int i = 0; i < node.getChildCount(); i++) {
                        Card<?> child = node.getChildAt(i);
                        if (child != null && matches(child, step)) {
                            next.add(child);
                        }
                    }
                }
            }
            current = next;
        }
        // Matches keep child order, so when there are several the earliest child wins.
        return current.isEmpty() ? null : current.get(0);
    }

    private static boolean matches(Card<?> card, String step) {
        String name = step;
        String id = null;
        // "*[@id='stateful']" splits into name "*" and id stateful, with the quotes removed; a
        // predicate not starting with @id= is ignored, so only the name is tested.
        int bracket = step.indexOf('[');
        if (bracket >= 0) {
            name = step.substring(0, bracket);
            String predicate = step.substring(bracket + 1, step.lastIndexOf(']'));
            if (predicate.startsWith("@id=")) {
                id = predicate.substring(4).replace("'", "").replace("\"", "");
            }
        }
        if (!"*".equals(name) && !name.equals(card.getType())) {
            return false;
        }
        if (id == null) {
            return true;
        }
        Object data = card.getData();
        return data instanceof FLCardData && id.equals(((FLCardData) data).getId());
    }
}
