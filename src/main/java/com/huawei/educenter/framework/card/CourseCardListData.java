/*
 * Card data type whose constructor only passes its string on to FLCardData.
 */
package com.huawei.educenter.framework.card;

import com.huawei.flexiblelayout.data.FLCardData;

public class CourseCardListData extends FLCardData {

    public CourseCardListData(String str) {
        super(str);

    }

}
