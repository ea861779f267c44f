/*
 * Holds one constant: the resource id of the node container layout. It cannot be instantiated.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Layouts of the card-kit nodes.
 */
public final class CardLayouts {
    public static final int container = R.layout.card_node_container;

    private CardLayouts() {
    }
}
