package com.huawei.educenter;

import com.huawei.flexiblelayout.card.BaseCard;
import com.huawei.flexiblelayout.data.BlockNodeData;

public class BlockCard extends BaseCard<BlockNodeData> {
    @Override
    public String getType() {
        // Must equal the type key used in layout data for block nodes.
        return "block";
    }
}
