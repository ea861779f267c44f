package com.huawei.educenter;

import com.huawei.flexiblelayout.data.j;

/** A step of the chain that makes card data from layout items, handing on to the next step. */
public interface LayoutDataSource extends j {
    void setNext(j next);

    /** Puts the next step after this one and returns this one. */
    j chain(j next);

    /** The object this step works for. */
    default void setHost(Object host) {
    }
}
