/*
 * Adapts the request layer's types to the page layer's: request data are prepared for sending,
 * page replies become tasks of their page JSON, and FLRequestException becomes FLPageException.
 * toPageData wires a TaskCompletionSource to the reply task, so the caller gets a Task<JSONObject>
 * that completes when the reply does.
 */
package com.huawei.educenter;

import com.huawei.flrequest.api.FLPageResponse;
import com.huawei.flrequest.api.FLRequestException;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.page.exception.FLPageException;

import org.json.JSONObject;

/** Turns page requests and replies into the page layer's terms. */
public final class PageDataConverter {
    private PageDataConverter() {
    }

    /** Request data go to the server as given; a JSON object is sent as its text. */
    public static Object toRequestData(Object requestData) {
        return requestData instanceof JSONObject ? requestData.toString() : requestData;
    }

    public static FLPageResponse fromResponse(FLPageResponse response) {
        return response;
    }

    /** The page data of a page reply; a request error becomes the page layer's exception. */
    public static Task<JSONObject> toPageData(Task<? extends FLPageResponse> reply) {
        TaskCompletionSource<JSONObject> source = new TaskCompletionSource<>();
        // The immediate executor runs the listener on whichever thread completes the reply, so
        // there is no extra thread hop.
        reply.addOnCompleteListener(TaskExecutors.immediate(), task -> {
            if (task.isSuccessful()) {
                source.setResult(task.getResult().getPageData());
            } else if (task.getException() instanceof FLRequestException) {
                source.setException(toPageException((FLRequestException) task.getException()));
            } else {
                // Exceptions other than FLRequestException are passed on unchanged.
                source.setException(task.getException());
            }
        });
        return source.getTask();
    }

    /** Keeps the request's error and response codes; 5 (bad reply) counts as no data (8). */
    public static FLPageException toPageException(FLRequestException e) {
        // Error 5 with response 404 becomes FLPageException(8, 404, message); any other code, such
        // as 3, is kept as it is.
        int code = e.getErrorCode() == 5 ? 8 : e.getErrorCode();
        FLPageException exception = new FLPageException(code, e.getResponseCode(), e.getMessage());
        // initCause keeps the original request exception reachable from the page exception.
        exception.initCause(e);
        return exception;
    }
}
