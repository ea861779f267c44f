/*
 * Holds a list response's layout data as a JSON array, a has-more flag stored as an int, and a
 * data id, each tagged with a FieldAlias name.
 */
package com.huawei.flrequest.impl.list;

import com.huawei.educenter.FieldAlias;
import com.huawei.flrequest.api.FLListResponse;

import org.json.JSONArray;

public class FLListResponseImpl extends FLListResponse {
    private static final String TAG = "CardListResponse";
    @FieldAlias("layoutData")
    private JSONArray mLayoutData;

    @FieldAlias("hasMore")
    private int mHasMore;

    @FieldAlias("dataId")
    private String mDataId;
    
}
