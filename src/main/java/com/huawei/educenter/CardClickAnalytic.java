/*
 * A single-method contract that receives the context and the clicked card's info for click
 * reporting.
 */
package com.huawei.educenter;

import android.content.Context;

/**
 * Reports a click on a card; registered with ServiceLookup.
 */
public interface CardClickAnalytic extends CallbackMarker {
    void onCardClick(Context context, CardInfo cardInfo);
}
