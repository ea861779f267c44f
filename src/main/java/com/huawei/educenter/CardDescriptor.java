/*
 * An abstract mapping from a card's name to the classes used to build the card and its data.
 */
package com.huawei.educenter;

/** Describes a card: the name pages use for it, its card class and its data class. */
public abstract class CardDescriptor {
    public abstract String getCardName();

    public abstract Class<?> getCardClass();

    public abstract Class<?> getDataClass();
}
