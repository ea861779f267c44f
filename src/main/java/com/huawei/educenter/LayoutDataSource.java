/*
 * Links providers into a chain: a.chain(b.chain(c)) builds a, then b, then c, and yields a;
 * setNext links without returning anything.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLDataProvider;

/** A step of the chain that makes card data from layout items, handing on to the next step. */
public interface LayoutDataSource extends FLDataProvider {
    void setNext(FLDataProvider next);

    /** Puts the next step after this one and returns this one. */
    FLDataProvider chain(FLDataProvider next);

    /** The object this step works for. */
    default void setHost(Object host) {
    }
}
