/*
 * Creates cards and card data by reflection from their classes. Any reflection or cast failure is
 * logged with the class name and gives a null result, so callers must check for null.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.card.Card;
import com.huawei.flexiblelayout.data.FLCardData;

/** Makes cards and card data from their classes. */
public final class CardFactory {
    private CardFactory() {
    }

    /** Card data through its (String type) constructor, or null when it has none. */
    public static FLCardData createData(Class<?> dataClass, String type) {
        try {
            // Needs a public constructor that takes a String, because getConstructor finds only
            // public constructors; a class that is not an FLCardData fails at the cast.
            return (FLCardData) dataClass.getConstructor(String.class).newInstance(type);
        } catch (ReflectiveOperationException | ClassCastException e) {
            AppLogger.error("CardFactory", "cannot create data " + dataClass.getName() + ": " + e);
            return null;
        }
    }

    /** Card through its no-argument constructor, or null when it has none. */
    public static Card<?> createCard(Class<?> cardClass) {
        try {
            return (Card<?>) cardClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            AppLogger.error("CardFactory", "cannot create card " + cardClass.getName() + ": " + e);
            return null;
        }
    }
}
