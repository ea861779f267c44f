/*
 * Contract for building a flow list's RecyclerView, creating its adapter from the layout and list
 * data, and binding that RecyclerView, with every step given the FLContext.
 */
package com.huawei.educenter;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.page.flowlist.FlowList;
import com.huawei.page.flowlist.FlowListData;

public interface FlowLayoutBinder {
    RecyclerView createRecyclerView(com.huawei.flexiblelayout.FLContext parent, FlowList flowList);
    BaseAdapter createAdapter(com.huawei.flexiblelayout.FLContext parent, FLayout markerData, FlowListData data);
    void bindRecyclerView(com.huawei.flexiblelayout.FLContext parent, FLayout markerData, RecyclerView material);
}
