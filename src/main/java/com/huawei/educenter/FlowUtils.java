/*
 * chain sets the next step and returns the step itself, so calls nest: chain(a, chain(b, c)) links
 * a to b and b to c.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLDataProvider;

/** Joins the steps of the data chain. */
public final class FlowUtils {
    private FlowUtils() {
    }

    public static FLDataProvider chain(LayoutDataSource step, FLDataProvider next) {
        step.setNext(next);
        return step;
    }
}
