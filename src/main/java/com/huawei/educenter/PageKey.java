/*
 * Pipeline step that builds a PageRequest whose API name and data are both the page name, sends it
 * through PageRequestClient, and converts the reply into page JSON with PageDataConverter.
 * Failures surface as failed tasks, not as thrown exceptions.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.flrequest.api.FLRequestException;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import org.json.JSONObject;

/** Step that fetches a page by its name ("" is the home page); the result is the reply's JSON. */
public class PageKey implements ResultFunction<Void, JSONObject> {
    private final String pageName;

    public PageKey(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public Task<JSONObject> apply(ComponentContext context, Void input) {
        // Falls back to the application context holder when the component context or its Android
        // context is missing.
        Context ctx = context != null && context.getContext() != null ? context.getContext()
                : AppContextHolder2.getInstance().getContext();
        PageRequest request;
        try {
            request = new PageRequest(ctx) {
                @Override
                public String getApiName() {
                    return pageName;
                }
            };
        } catch (FLRequestException e) {
            // A constructor failure becomes a failed task carrying the converted FLPageException,
            // so callers handle every error through the task.
            return Tasks.fromException(PageDataConverter.toPageException(e));
        }
        request.setData(pageName);
        return PageDataConverter.toPageData(PageRequestClient.send(ctx, request));
    }
}
