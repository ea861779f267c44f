/*
 * Fetches one page of list data for the layout engine and parses the reply into cards. load builds
 * a request from the session, sends it through PageRequestClient and returns the reply as a task;
 * loadFromParser then turns a reply into a CardResult.
 */
package com.huawei.educenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.flrequest.api.FLRequestException;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import org.json.JSONObject;

/**
 * The engine's list service: fetches a page of a list from the flexible-layout server (uri = the
 * list's dataId, else the page id; reqPageNum = the session's page) and parses it into cards.
 */
public class FLListDataService implements CardDataService {
    @Override
    public Task<JSONObject> load(Context context, SessionInfo sessionInfo, FLCardData data) {
        // A null or empty token falls back to the session id.
        String uri = !TextUtils.isEmpty(sessionInfo.getToken()) ? sessionInfo.getToken() : sessionInfo.getId();
        BaseRequestBean2 request;
        try {
            request = new BaseRequestBean2(context) {
                @Override
                public String getRequestName() {
                    return "flowlist";
                }

                @Override
                public int getRequestType() {
                    return 0;
                }
            };
        } catch (FLRequestException e) {
            // A request that cannot be set up becomes a failed task instead of a thrown exception.
            return Tasks.fromException(PageDataConverter.toPageException(e));
        }
        request.setData(uri);
        // Page numbers below 1 are raised to 1: a type of 0 asks for page 1, and a type of 3 asks
        // for page 3.
        request.setReqPageNum(Math.max(1, sessionInfo.getType()));
        return PageDataConverter.toPageData(PageRequestClient.sendList(context, request));
    }

    @Override
    public Task<CardResult> loadFromParser(Context context, FLDataParser parser, JSONObject response) {
        // A null parser falls back to the default one.
        return CardResult.parse(parser != null ? parser : FLDataParser.getDefault(), response);
    }
}
