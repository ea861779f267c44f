package com.huawei.educenter;

import com.huawei.flexiblelayout.data.j;

/** Joins the steps of the data chain. */
public final class FlowUtils {
    private FlowUtils() {
    }

    public static j chain(LayoutDataSource step, j next) {
        step.setNext(next);
        return step;
    }
}
