/*
 * Pages load in two asynchronous steps. load fetches a page's raw JSON, then loadFromParser turns
 * such a response into a card result with the given parser.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.hmf.tasks.Task;

import org.json.JSONObject;

/** Loads the pages of a list: fetches one page's JSON and parses it into cards. */
public interface CardDataService {
    /** Fetches the page the session names (its token is the list's dataId, its type the page). */
    Task<JSONObject> load(Context context, SessionInfo sessionInfo, FLCardData data);

    Task<CardResult> loadFromParser(Context context, FLDataParser parser, JSONObject response);
}
