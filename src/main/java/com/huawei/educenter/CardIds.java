/*
 * Holds one constant: the container view id from the app's resources. It cannot be instantiated.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Ids of the views in the card-kit node layouts.
 */
public final class CardIds {
    public static final int container = R.id.container;

    private CardIds() {
    }
}
