package com.huawei.educenter;

import android.view.ViewGroup;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.card.BaseCard;
import com.huawei.flexiblelayout.data.BlockNodeData;

public class BlockCard extends BaseCard<BlockNodeData> {
    @Override
    public String getType() {
        // Must equal the type key used in layout data for block nodes.
        return "block";
    }

    /** A block holds a list with the cards of its states: it fills the page the way it scrolls. */
    @Override
    protected int getDefaultHeight(FLayout layout) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
