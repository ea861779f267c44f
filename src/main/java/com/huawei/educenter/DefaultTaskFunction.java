/*
 * Accepts either a page object holding a layoutData array or the array itself. Missing or empty
 * layout data fails with code 8 and a parse exception fails with code 7; otherwise the parsed
 * result is wrapped for the layout.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.page.exception.FLPageException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Last step of a page chain: parses the page's layoutData with the context's parser (else the
 * default one) into a page ready for a layout.
 */
public class DefaultTaskFunction<T> implements ResultFunction<T, LayoutReadyListener> {
    @Override
    public Task<LayoutReadyListener> apply(ComponentContext context, T input) {
        JSONArray layoutData = input instanceof JSONObject ? ((JSONObject) input).optJSONArray("layoutData")
                : input instanceof JSONArray ? (JSONArray) input : null;
        if (layoutData == null || layoutData.length() == 0) {
            return Tasks.fromException(new FLPageException(8, "page has no layoutData"));
        }
        // The context's service manager serves as the parser when present; a null context or
        // manager falls back to the default parser.
        FLDataParser parser = context != null && context.getServiceManager() != null ? context.getServiceManager()
                : FLDataParser.getDefault();
        try {
            return Tasks.fromResult(new PageResultWrapper(parser.parseSync(layoutData)));
        } catch (Exception ex) {
            return Tasks.fromException(new FLPageException(7, "parse failed: " + ex.getMessage(), ex));
        }
    }
}
