/*
 * Sends server requests asynchronously. invoke and invokeForList wrap the caller's callback in
 * InterceptingCallBack, then pass it to invokeServerAsync. That method either answers a blocked
 * request with a locally built PARAM_ERROR response, or resolves the URL and submits a
 * StartupServerTask. Single requests run on the file, dedicated or general request pool; list
 * requests go through a shared RequestQueue to the list or store-list pool. A registered
 * ServerInterceptor can replace the response: prePostResult marks the call intercepted and fetches
 * a replacement on a single-thread callback executor, and notifyResult is then routed through that
 * executor and ThreadManager.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

import com.huawei.hmf.tasks.Task;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@ApiBinding(uri = ServerAgent.class)
@SingletonBinding
public class ServerAgentImpl implements ServerAgent {

    /**
     * Static and single-threaded, so all callback work from every request runs one task at a time
     * in submission order. An interception that waits up to six seconds delays every callback
     * queued behind it.
     */
    private static ExecutorService callBackExecutor = Executors.newFixedThreadPool(1);

    /**
     * One static queue shared by all list requests, whatever their target pool.
     */
    private static RequestQueue requestCache = new RequestQueue();

    private void executeTask(BaseServerTask taskExecutor, BaseRequestBean request) {
        String method = request.getMethod();
        LogHub.LOG.info("ServerAgentImpl", "executeTask, method:" + method
                + ", ActiveCount:" + ThreadPoolHolder.REQUEST_EXECUTOR.getActiveCount()
                + ", TaskCount:" + ThreadPoolHolder.REQUEST_EXECUTOR.getTaskCount());
        // A FILE request always goes to the file pool. isDedicated() selects the dedicated pool
        // only for other requests.
        if (request.getContentType() == RequestBean.ContentType.FILE) {
            taskExecutor.executeOn(ThreadPoolHolder.FILE_EXECUTOR);
        } else if (request.isDedicated()) {
            taskExecutor.executeOn(ThreadPoolHolder.DEDICATED_EXECUTOR);
        } else {
            taskExecutor.executeOn(ThreadPoolHolder.REQUEST_EXECUTOR);
        }
    }

    /**
     * Builds the response bean registered for the request's method, with response code 5 and
     * PARAM_ERROR as the cause. If reflection fails inside createResponseBean, the bean was never
     * assigned, so null is returned.
     */
    private static ResponseBean createParamErrorResponse(RequestBean request) {
        ResponseBean responseBean = null;
        try {
            responseBean = ServerBeanRegistry.createResponseBean(RequestBean.getMethodOf(request));
            responseBean.setResponseCode(5);
            responseBean.setErrCause(ResponseBean.ErrorCause.PARAM_ERROR);
            return responseBean;
        } catch (InstantiationException err) {
            LogHub.LOG.error("ServerAgentImpl", "sync invokeServer ResponseBean createResponseBean InstantiationException:" + err.toString());
            return responseBean;
        } catch (IllegalAccessException err) {
            LogHub.LOG.error("ServerAgentImpl", "sync invokeServer ResponseBean createResponseBean IllegalAccessException:" + err.toString());
            return responseBean;
        }
    }

    /**
     * Waits at most six seconds for the interceptor's task. A timeout or any other exception is
     * logged and yields null, and callers then fall back to the original response.
     */
    private static ResponseBean interceptRequest(ServerInterceptor interceptor, RequestBean request, ResponseBean response) {
        Task<ResponseBean> future = interceptor.getResultTask(request, response);
        try {
            return com.huawei.hmf.tasks.Tasks.await(future, 6L, TimeUnit.SECONDS);
        } catch (Exception err) {
            LogHub.LOG.info("ServerAgentImpl", "interceptRequest failed: " + err);
            return null;
        }
    }

    /**
     * Wraps the caller's callback. Once prePostResult decides to intercept, later notifyResult
     * calls also go through the callback executor and receive the intercepted response when one
     * was produced.
     */
    private static class InterceptingCallBack implements IServerCallBack {
        private IServerCallBack delegate;

        /**
         * Written on the callback executor by interceptAndNotifyFailure and read later by
         * notifySuccess. It stays null when the interceptor produced nothing.
         */
        private ResponseBean cachedResponse = null;

        /**
         * Set by prePostResult and never cleared. Because invoke creates a new wrapper for each
         * call, the flag covers a single request.
         */
        private boolean intercepted = false;

        InterceptingCallBack(IServerCallBack callBack) {
            this.delegate = callBack;
        }

        private void interceptAndNotifyFailure(ServerInterceptor interceptor,
            RequestBean request, ResponseBean response) {
            // Runs on callBackExecutor and can block it for up to six seconds while the
            // interceptor's task completes.
            cachedResponse = ServerAgentImpl.interceptRequest(interceptor, request, response);

            if (delegate != null) {
                if (cachedResponse != null) {
                    delegate.prePostResult(request, cachedResponse);
                } else {
                    delegate.prePostResult(request, response);
                }
            }
        }

        @Override
        public void notifyResult(final RequestBean request, final ResponseBean response) {
            // Because the executor is single-threaded, this task runs after any interception task
            // that prePostResult queued earlier. By then cachedResponse has been set before
            // notifySuccess reads it.
            if (intercepted) {
                callBackExecutor.execute(() -> postSuccessCallBack(request, response));
            } else {
                if (delegate != null) {
                    delegate.notifyResult(request, response);
                }
            }
        }

        @Override
        public void prePostResult(final RequestBean request, final ResponseBean response) {
            // The interceptor is looked up for each request. Interception happens only when one is
            // registered and it accepts this request and response.
            ServerInterceptor interceptor = InterceptorRegistry.getInterceptor(request);
            if (interceptor != null && interceptor.shouldIntercept(request, response)) {
                intercepted = true;
            }
            if (intercepted && interceptor != null) {
                callBackExecutor.execute(() -> interceptAndNotifyFailure(interceptor, request, response));
            } else {
                if (delegate != null) {
                    delegate.prePostResult(request, response);
                }
            }
        }

        private void postSuccessCallBack(RequestBean requestBean, ResponseBean responseBean) {
            // Moves delivery off the callback executor by posting it to ThreadManager.
            ThreadManager.INSTANCE.post(() -> notifySuccess(requestBean, responseBean));
        }

        /**
         * Prefers the interceptor's replacement response and falls back to the response from the
         * server.
         */
        private void notifySuccess(RequestBean requestBean, ResponseBean responseBean) {
            if (delegate != null) {
                if (cachedResponse != null) {
                    delegate.notifyResult(requestBean, cachedResponse);
                } else {
                    delegate.notifyResult(requestBean, responseBean);
                }
            }
        }
    }

    /**
     * Delivers only prePostResult; for a blocked request, notifyResult arrives separately through
     * CallBackHandler.
     */
    private static void dispatchCallBack(final IServerCallBack serverCallBack, final BaseRequestBean request, final ResponseBean responseBean) {
        serverCallBack.prePostResult(request, responseBean);
    }

    /**
     * Delivers notifyResult on the main looper, and only for message 0.
     */
    private static class CallBackHandler extends Handler {

        private final IServerCallBack callBack;

        private final RequestBean request;

        private final ResponseBean response;

        public CallBackHandler(IServerCallBack callBack, RequestBean request, ResponseBean response) {
            // Bound to the main looper, so handleMessage and the notifyResult call it makes run on
            // the main thread.
            super(Looper.getMainLooper());
            this.callBack = callBack;
            this.request = request;
            this.response = response;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == 0) {
                callBack.notifyResult(request, response);
            }
        }
    }

    /**
     * Only network type 3 can block a request, and only when RequestFilter does not allow the
     * method; every other type passes.
     */
    private boolean shouldBlockRequest(BaseRequestBean request) {
        int netWorkType = request.getNetworkType();
        return netWorkType == 3 && !RequestFilter.isAllowed(request.getMethod());
    }

    /**
     * type is passed unchanged to loadUrlThenInvoke, where 1 selects a single request and 2 a list
     * request.
     */
    private BaseServerTask invokeServerAsync(BaseRequestBean request, IServerCallBack callback, final int type) {
        final BaseServerTask task = new StartupServerTask(request, callback);

        AppLogBase logger = LogHub.LOG;
        logger.debug("PerformanceHelper", "invokeServerAsync " + request.getMethod());
        if (shouldBlockRequest(request)) {
            logger.info("ServerAgentImpl", "request blocked, method:" + request.getMethod());

            ResponseBean responseBean = createParamErrorResponse(request);
            // A blocked request gets prePostResult on the callback executor and notifyResult on the
            // main thread with the same response. The task returned here is never executed and no
            // URL is loaded.
            callBackExecutor.execute(() -> dispatchCallBack(callback, request, responseBean));
            new CallBackHandler(callback, request, responseBean).obtainMessage(0).sendToTarget();
            return task;
        } else {
            logger.debug("PerformanceHelper", "shouldBlockRequest " + request.getMethod());
        }

        // The URL is resolved first (RequestUrlLoader), then the request is submitted on its pool.
        new RequestUrlLoader().loadUrl(request, url -> loadUrlThenInvoke(request, type, task, url));

        return task;
    }

    // type 1: single request, type 2: list request
    private void loadUrlThenInvoke(BaseRequestBean request, int type, BaseServerTask task, String url) {
        LogHub.LOG.debug("PerformanceHelper", "loadUrl " + request.getMethod());
        // Any type other than 1 or 2 matches neither branch, so the task is never submitted.
        if (type == 1) {
            invokeServer(request, task, url);
        } else if (type == 2) {
            invokeServerForList(request, task, url);
        }
    }

    private BaseServerTask invokeServerForList(BaseRequestBean request, BaseServerTask taskExecutor, String url) {
        String method = request.getMethod();
        LogHub.LOG.info("ServerAgentImpl", "invokeServerForList, method:" + method
                + ", cacheSize:" + requestCache.size());

        request.setUrl(url);
        // Only a targetServer of exactly "server.store" uses the store-list pool. Any other value,
        // including null, goes to LIST_EXECUTOR.
        if (!"server.store".equals(request.targetServer)) {
            requestCache.submit(ThreadPoolHolder.LIST_EXECUTOR, taskExecutor);
        } else {
            requestCache.submit(ThreadPoolHolder.STORE_LIST_EXECUTOR, taskExecutor);
        }
        return taskExecutor;
    }

    @Override
    public BaseServerTask invoke(BaseRequestBean request,
                                         IServerCallBack resultCallBack) {
        // Each call gets a fresh wrapper, so interception state is never shared between requests.
        InterceptingCallBack callBack = new InterceptingCallBack(resultCallBack);
        return invokeServerAsync(request, callBack, 1);
    }

    private BaseServerTask invokeServer(final BaseRequestBean request,
        BaseServerTask taskExecutor, final String url) {
        // The URL must be set before executeTask, because the task runs on a pool thread as soon
        // as it is submitted.
        request.setUrl(url);
        executeTask(taskExecutor, request);
        return taskExecutor;
    }

    @Override
    public BaseServerTask invokeForList(BaseRequestBean request,
                                           IServerCallBack resultCallBack) {
        InterceptingCallBack callBack = new InterceptingCallBack(resultCallBack);
        return invokeServerAsync(request, callBack, 2);
    }
}
