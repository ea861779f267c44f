package com.huawei.educenter.framework.card;

import com.huawei.flexiblelayout.data.b;

/**
 * Adds no state of its own; the string goes straight to the b constructor.
 */
public class CourseCardListData extends b {

    public CourseCardListData(String str) {
        super(str);

    }

}
