/*
 * Holds the reply JSON exactly as set and reads its return code from it.
 */
package com.huawei.flrequest.api;

import org.json.JSONObject;

/** Reply to a page request: the page's JSON as the server sent it. */
public class FLPageResponse {
    private JSONObject json;

    public void setJson(JSONObject json) {
        this.json = json;
    }

    /** The reply's JSON: layoutData, hasMore, dataId, or the router and pages of a frame page. */
    public JSONObject getPageData() {
        return json;
    }

    public int getRtnCode() {
        // -1 when no JSON was set, 0 when the reply has no rtnCode.
        return json == null ? -1 : json.optInt("rtnCode", 0);
    }
}
