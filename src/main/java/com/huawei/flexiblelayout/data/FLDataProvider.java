/*
 * Interface through which the parser asks a pluggable step for one layout item's card data.
 */
package com.huawei.flexiblelayout.data;

/** A step that makes the card data of one layout item; null makes none. */
public interface FLDataProvider {
    FLCardData provide(FLayoutTree.Item item, FLParseContext context);
}
