/*
 * Events are told apart only by the text that name returns.
 */
package com.huawei.quickcard.framework.event;

/**
 * An event raised inside a card, known by its name.
 */
public interface CardEvent {
    String name();
}
