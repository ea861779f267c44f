/*
 * Keeps pending page-parse tasks in a static map keyed by page id; every access goes through one
 * lock object. registerPage stores a task, and getPage/fetchPage remove it and bridge its outcome
 * into a new task whose success value wraps the ParseResult in a PageResultWrapper. Because
 * fetching removes the entry, each registered task can be fetched only once; a second fetch for
 * the same id fails with code 8. hasPage checks for an entry without consuming it.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.page.exception.FLPageException;

import java.util.HashMap;
import java.util.Map;

public class PageRegistry {

    /**
     * A plain HashMap, so every read and write is done while holding lock.
     */
    private static final Map<String, Task<ParseResult>> pendingPages = new HashMap<>();
    private static final Object lock = new Object();

    public static Task<LayoutReadyListener> getPage(String pageId) {
        return fetchPage(pageId, new TaskCompletionSource<LayoutReadyListener>());
    }

    static Task<LayoutReadyListener> fetchPage(String pageId,
                                               final TaskCompletionSource<LayoutReadyListener> taskSource) {
        if (TextUtils.isEmpty(pageId)) {
            // An empty or null id fails at once with code 4, and the supplied taskSource is left
            // untouched.
            return Tasks.fromException(new FLPageException(4, "pageId must not be null or empty"));
        }
        // Removing rather than reading makes this fetch the single consumer of the registered
        // task.
        Task<ParseResult> task = unregisterPage(pageId);
        if (task == null) {
            taskSource.setException(
                    new FLPageException(8, "failed to get the page by pageId: " + pageId));
            return taskSource.getTask();
        }
        // The immediate executor runs these listeners on the thread that completes the parse task,
        // or right away if it has already finished.
        task.addOnSuccessListener(TaskExecutors.immediate(), new OnSuccessListener<ParseResult>() {

            @Override
            public void onSuccess(ParseResult parseResult) {
                taskSource.setResult(new PageResultWrapper(parseResult));
            }
        });
        task.addOnFailureListener(TaskExecutors.immediate(), new FailureCallback() {

            @Override
            public void onFailure(Exception exception) {
                taskSource.setException(exception);
            }
        });
        return taskSource.getTask();
    }

    static void registerPage(String pageId, Task<ParseResult> page) {
        // Calls with an empty id or a null task are ignored without any signal.
        if (!TextUtils.isEmpty(pageId) && page != null) {
            synchronized (lock) {
                // Registering the same id again replaces the earlier task, which can then no
                // longer be fetched.
                pendingPages.put(pageId, page);
            }
        }
    }

    static Task<ParseResult> unregisterPage(String pageId) {
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }
        synchronized (lock) {
            return pendingPages.remove(pageId);
        }
    }

    public static boolean hasPage(String pageId) {
        if (TextUtils.isEmpty(pageId)) {
            return false;
        }
        synchronized (lock) {
            return pendingPages.containsKey(pageId);
        }
    }
}
