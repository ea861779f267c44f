/*
 * Loads page data for a page load request and checks the shape of that data before handing it to a
 * card parser. load chains three steps through TaskChain: it builds and sends a page request whose
 * referrer comes from the data group that holds the given card data, then converts the response to
 * its page JSON, and on failure turns the exception into a failed FLPageException task. parsePages
 * works apart from load: it rejects input without a non-empty router, router entry or pages array,
 * and otherwise passes the pages and entry to parser.parseCards.
 */
package com.huawei.educenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.flrequest.api.FLPageResponse;
import com.huawei.flrequest.api.FLRequestException;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.page.exception.FLPageException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FLPageDataLoader. 请求页面数据，并解析为页面数据JsonObject。
 */
public class FLPageDataLoader implements PageDataSource {

    private static final String TAG = "FLPageDataLoader";

    /**
     * Fills the builder from the request and converts its request data first. An
     * FLRequestException thrown while building or sending becomes a failed task rather than
     * propagating, so the recover step in load still receives it.
     */
    private Task<FLPageResponse> requestPage(Context context,
        com.huawei.flexiblelayout.data.FLCardData dataReference, PageLoadRequest request) {
        FLPageRequestBuilder builder = new FLPageRequestBuilder(context);
        builder.setPageName(request.getPageName());
        builder.setRequestData(PageDataConverter.toRequestData(request.getRequestData()));
        builder.setPageConfig(request.getPageConfig());
        builder.setReferrer(getReferrer(dataReference));
        try {
            return PageRequestClient.send(context, builder.build());
        } catch (FLRequestException e) {
            return Tasks.fromException(e);
        }
    }

    private static Task<JSONObject> toPageResult(FLPageResponse pageResponse) {
        return Tasks.fromResult(PageDataConverter.fromResponse(pageResponse).getPageData());
    }

    /**
     * An FLRequestException is converted by PageDataConverter, and any other exception becomes
     * code -1 with its message appended. In both cases the error is logged and returned as a
     * failed task.
     */
    private static Task toErrorTask(Exception exp) {
        FLPageException exception;
        if (exp instanceof FLRequestException) {
            exception = PageDataConverter.toPageException((FLRequestException) exp);
        } else {
            String errorMsg =
                "FLPageLoadService load failed, unknown exception:" + exp
                    .getMessage();
            exception = new FLPageException(-1, errorMsg);
        }
        AppLogger.error(TAG, exception.getMessage());
        return Tasks.fromException(exception);
    }

    private FLPageException createException(int errorCode, String errorMsg) {
        FLPageException exception = new FLPageException(errorCode, errorMsg);
        AppLogger.error(TAG, exception.getMessage());
        return exception;
    }

    /**
     * Returns null when there is no card data or no enclosing data group. Otherwise it returns the
     * group's referrer field, which optString gives as an empty string when the field is absent.
     */
    private String getReferrer(
            com.huawei.flexiblelayout.data.FLCardData bindable) {
        if (bindable == null) {
            return null;
        }
        com.huawei.flexiblelayout.data.FLDataGroup dataGroup =
                com.huawei.flexiblelayout.data.FLDataSource.findDataGroup(bindable);
        if (dataGroup == null) {
            return null;
        }
        return dataGroup.getData().optString("referrer");
    }

    @Override
    public Task<JSONObject> load(Context context, PageLoadRequest request,
            com.huawei.flexiblelayout.data.FLCardData dataReference) {
        return TaskChain.of(request)
                .then(request1 -> requestPage(context, dataReference, request1))
                .then(response -> toPageResult(response))
                .recover(exp -> toErrorTask(exp)).toTask();
    }

    @Override
    public Task<LayoutReadyListener> parsePages(Context context,
            CardParser parser,
            JSONObject data) {
        // Empty input uses error code 8, while each missing structure checked below uses -1.
        if (data == null || data.length() == 0) {
            return Tasks.fromException(
                    createException(8, "pagesData must not be empty."));
        }
        JSONObject router = data.optJSONObject("router");
        if (router == null || router.length() == 0) {
            return Tasks.fromException(
                    createException(-1, "Not found 'router' or empty."));

        }
        String entry = router.optString("entry");
        if (TextUtils.isEmpty(entry)) {
            return Tasks.fromException(
                    createException(-1, "Not found 'entry' or empty."));
        }

        JSONArray pages = data.optJSONArray("pages");
        if (pages == null || pages.length() == 0) {
            return Tasks.fromException(
                    createException(-1, "Not found 'pages' or empty."));
        }
        return parser.parseCards(pages, entry);
    }
}
