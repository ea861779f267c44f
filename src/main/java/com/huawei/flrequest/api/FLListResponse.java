/*
 * Reads list-page fields from the page JSON, giving null or false when there is none.
 */
package com.huawei.flrequest.api;

import org.json.JSONArray;

/** Reply to a list page request: the page's cards and whether more pages follow. */
public class FLListResponse extends FLPageResponse {
    public JSONArray getLayoutData() {
        return getPageData() == null ? null : getPageData().optJSONArray("layoutData");
    }

    public boolean hasMore() {
        // Only an integer value of 1 counts; a missing key reads as 0.
        return getPageData() != null && getPageData().optInt("hasMore") == 1;
    }

    public String getDataId() {
        return getPageData() == null ? null : getPageData().optString("dataId");
    }
}
