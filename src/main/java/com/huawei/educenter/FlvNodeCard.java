/*
 * Group card, registered under the type "flvnode", whose view is a vertical LinearLayout.
 * buildView sizes the container to the layout's default width and height, so child views inside it
 * are arranged top to bottom.
 */
package com.huawei.educenter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.flexiblelayout.data.FLNodeData;

public class FlvNodeCard extends com.huawei.flexiblelayout.card.GroupCard {
    @Override
    protected ViewGroup buildView(com.huawei.flexiblelayout.FLContext flContext,
            FLNodeData nodeData) {
        LinearLayout linearLayout = new LinearLayout(flContext.getContext());
        linearLayout.setLayoutParams(
                new LinearLayout.LayoutParams(getDefaultWidth(flContext.getFLayout()),
                        getDefaultHeight(flContext.getFLayout())));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    @Override
    public String getType() {
        return "flvnode";
    }
}
