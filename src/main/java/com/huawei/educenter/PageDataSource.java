/*
 * Two-step source of frame page sets: load fetches the JSON for a request and its card data, and
 * parsePages turns that JSON into a LayoutReadyListener; PageLoader calls them in that order.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

import org.json.JSONObject;

/** Fetches the page sets of frame cards and parses them. */
public interface PageDataSource {
    Task<JSONObject> load(Context context, PageLoadRequest request, com.huawei.flexiblelayout.data.FLCardData data);

    Task<LayoutReadyListener> parsePages(Context context, CardParser parser, JSONObject data);
}
