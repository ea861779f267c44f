/*
 * Holds one constant: the dimension resource id used for node spacing. It cannot be instantiated.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Dimensions of the card-kit nodes.
 */
public final class CardDimens {
    public static final int spacing = R.dimen.appgallery_card_elements_margin_xl;

    private CardDimens() {
    }
}
