/*
 * Sends server requests that may need a sign, and fetches one through a startup request when none
 * is at hand. preFetch calls prepareSign, which either copies a session sign into the request or
 * reports that a startup call is needed. fetchWithWait then waits for front tasks and runs the
 * startup call on the front executor, and applySign writes the returned sign into this task's
 * request. onResponseReceived reports errors and costs; for sign-related return codes it recalls
 * the sign and sets the response code to 1. onRetryCompleted decides whether to move to a backup
 * URL.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

public class StartupServerTask extends BaseServerTask {
    /**
     * Zero means onStart has not run, and cost reporting in onResponseReceived is then skipped.
     */
    private long startTime = 0;
    /**
     * Counts sign recalls for this task instance only; copy builds a new task that starts at zero.
     */
    private int retryCount = 0;
    public StartupServerTask(RequestBean requestBean, IServerCallBack callBack) {
        super(requestBean, callBack);
    }

    /**
     * Carries the startup response from the front executor thread back to the waiting thread.
     * result is written before countDown, so it is visible once await returns.
     */
    private static final class SyncResult {
        private final CountDownLatch latch = new CountDownLatch(1);
        private ResponseBean result;
    }

    private boolean prepareSign() {
        // prepareSign returns true only for a BaseRequestBean that is not a StartupRequest, needs
        // a sign, has none set, and finds no sign in HcridSession for its service type. Excluding
        // StartupRequest means the startup tasks built below get false here.
        if (!(getRequest() instanceof BaseRequestBean)) {
            return false;
        }
        if (getRequest() instanceof StartupRequest) {
            return false;
        }
        BaseRequestBean request = (BaseRequestBean) getRequest();
        // 不需要签名
        if (!request.isNeedSign()) {
            return false;
        }
        // 已经指定签名
        if (!TextUtils.isEmpty(request.getSign())) {
            return false;
        }
        String sign = HcridSession.getInstance().getSignForType(request.getServiceType());
        if (StringUtils.isBlank(sign)) {
            LogHub.LOG.debug("ServerTaskEx", "no sign in HcridSession");
            return true;
        }
        LogHub.LOG.debug("ServerTaskEx", "has sign in HcridSession");
        // A session sign is copied in directly, and no startup call is made.
        request.setSign(sign);
        return false;
    }

    // 在后台线程收到request后，需要前台同步获取接口startup，然后回填sign，再发送请求
    private ResponseBean fetchWithWait(RequestBean request) {
        // AppConfig.getCode() serves as the service type for requests that are not a
        // BaseRequestBean.
        int serviceType = AppConfig.getCode();
        if (request instanceof BaseRequestBean) {
            serviceType = ((BaseRequestBean) request).getServiceType();
        }
        boolean finish = waitForFrontTask();
        if (finish) {
            SyncResult syncResult = new SyncResult();
            int type = serviceType;
            // Running the call on the front executor queues it with the other front tasks, while
            // the current thread blocks on the latch until it finishes.
            ThreadPoolHolder.FRONT_EXECUTOR.execute(() -> runSyncInBackground(syncResult, type, request));
            try {
                syncResult.latch.await();
            } catch (InterruptedException e) {
                // An interrupted wait falls through and returns whatever result holds, which may
                // be null.
                LogHub.LOG.warn("ServerTaskEx", "await interrupted");
            }
            return syncResult.result;
        } else {
            return syncCallStartup(serviceType, request);
        }
    }

    private void runSyncInBackground(SyncResult syncResult, int serviceType, RequestBean request) {
        // prepareSign is checked again because a front task may have stored a session sign during
        // the wait. In that case result stays null, and preFetch returns null.
        if (prepareSign()) {
            syncResult.result = syncCallStartup(serviceType, request);
        } else {
            LogHub.LOG.debug("ServerTaskEx", "startup request already called");
        }
        // countDown runs on both branches, so the waiting thread is released either way.
        syncResult.latch.countDown();
    }

    private boolean waitForFrontTask() {
        long beginTime = 0;
        // Polls every 200 ms while the front executor has active tasks. beginTime is checked
        // before it grows, so the loop stops after the 17th sleep (about 3.4 s), once beginTime
        // has reached 3200.
        while (ThreadPoolHolder.FRONT_EXECUTOR.getActiveCount() > 0) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException logDebugNow) {
                LogHub.LOG.debug("ServerTaskEx", "wait for thread terminated");
            }
            if (beginTime > 3000) {
                // 等待超时
                break;
            }
            beginTime += 200;
            LogHub.LOG.debug("ServerTaskEx", "wait for the front2 result");
        }
        return true;
    }

    private ResponseBean syncCallStartup(int serviceType, RequestBean request) {
        StartupRequest front2 = StartupRequest.create();
        // The startup request copies the outer request's service type info, or gets null for other
        // request types.
        front2.setServiceTypeInfo(request instanceof BaseRequestBean
                ? ((BaseRequestBean) request).getServiceTypeInfo() : null);
        front2.setIsBack(1);
        front2.setRequestType(RequestBean.RequestType.REQUEST_NETWORK_REF_CACHE);
        front2.setServiceType(serviceType);
        StartupServerTask localTask = new StartupServerTask(front2, null);
        front2.setUrl(new SignFactory().resolveUrl(front2));
        ResponseBean response;
        do {
            response = localTask.executeSync();
            // Success needs a StartupResponse with a response code and a return code of 0. The
            // sign is then written to this task's request, even an empty one, before the empty
            // check reports it.
            if ((response instanceof StartupResponse) && (response.getResponseCode() == 0) && (response.getRtnCode() == 0)) {
                StartupResponse front2Response = (StartupResponse) response;
                front2Response.applyResponse(front2);
                applySign(front2Response.getSign());
                if (TextUtils.isEmpty(front2Response.getSign())) {
                    LogHub.LOG.warn("ServerTaskEx", "syncCallStartupRequest, sign is empty!");
                    reportFrontError(front2, response);
                    // In a do-while, continue jumps to the condition, so every outcome, success or
                    // failure, goes to needRetry, and the loop ends only when needRetry returns
                    // false.
                    continue;
                }
            } else {
                LogHub.LOG.warn("ServerTaskEx", "syncCallStartupRequest, request failed!");
                reportFrontError(front2, response);
                continue;
            }
        } while (localTask.needRetry(response));
        return response;
    }

    private static void reportFrontError(StartupRequest request, ResponseBean response) {
        // Only StartupResponse results are reported, as an analytics event with the session sign,
        // the returned sign and both codes; other responses are ignored.
        if (request != null && response != null) {
            if (response instanceof StartupResponse) {
                LinkedHashMap<String, String> dataMap = new LinkedHashMap();
                dataMap.put("localSign", HcridSession.getInstance().getSignForType(request.getServiceType()));
                StartupResponse frontResponse = (StartupResponse) response;
                dataMap.put("responseSign", frontResponse.getSign());
                dataMap.put("responseCode", String.valueOf(response.getResponseCode()));
                dataMap.put("rtnCode", String.valueOf(response.getRtnCode()));
                AnalyticsReporter.reportEvent(1, "21110101", dataMap);
                LogHub.LOG.info("ServerTaskEx", "reportFront2Error, requestBean: " + request.toString()
                        + ", responseBean: " + response.toString());
            }
        }
    }

    /**
     * Writes the sign only when the request needs one and the sign is not null.
     */
    private void applySign(String sign) {
        // Writes into this task's request, not into the startup request that produced the sign.
        if (getRequest() instanceof BaseRequestBean) {
            BaseRequestBean request = (BaseRequestBean) getRequest();
            if (request.isNeedSign() && sign != null) {
                LogHub.LOG.info("ServerTaskEx", "resetSign");
                request.setSign(sign);
            }
        }
    }

    @Override
    protected ResponseBean preFetch(RequestBean request) {
        // Returns the startup response when a sign had to be fetched. It returns null otherwise,
        // including when a session sign was copied in.
        if (prepareSign()) {
            return fetchWithWait(request);
        } else {
            return null;
        }
    }

    @Override
    protected boolean onRetryCompleted(ResponseBean expectResult) {
        boolean result = false;
        if (!(getRequest() instanceof BaseRequestBean)) {
            return false;
        }
        BaseRequestBean request = (BaseRequestBean) getRequest();
        // A backup URL is used only when it is valid, non-empty and differs from the current URL.
        // The switch resets retryTimes to 0 and returns true.
        BackupUrlHelper.BackupUrlResult bResult = BackupUrlHelper.getBackupUrlResult(request.getServiceType(),request.targetServer);
        if (bResult.isValid()) {
            String newUrl = bResult.getUrl();
            if (!TextUtils.isEmpty(newUrl) && !newUrl.equals(request.getUrl())) {
                result = true;
            }
        } else {
            // With no valid backup, IO, connect and unknown failures record the current URL in
            // UrlFailureRecorder. A valid backup that matches the current URL records nothing.
            if (expectResult.getErrCause() == ResponseBean.ErrorCause.IO_EXCEPTION
                    || expectResult.getErrCause() == ResponseBean.ErrorCause.CONNECT_EXCEPTION
                    || expectResult.getErrCause() == ResponseBean.ErrorCause.UNKNOWN_EXCEPTION) {
                // 地址不可用上报
                UrlFailureRecorder.getInstance().recordFailure(request.getUrl());
            }
        }
        if (result) {
            LogHub.LOG.info("ServerTaskEx", "onRetryCompleted, trans to backupUrl");
            request.setUrl(bResult.getUrl());
            retryTimes = 0;
        }
        LogHub.LOG.info("ServerTaskEx", "[" + request.getMethod() + "]onRetryCompleted retry=" + result);
        return result;
    }

    @Override
    public void onStart() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onResponseReceived(ResponseBean response) {
        // Any non-zero response or return code is reported along with the time since onStart.
        if (response.getResponseCode() != 0 || response.getRtnCode() != 0) {
            ServerReportHelper.reportError(response, getRequest(), System.currentTimeMillis() - startTime);
        }
        if (startTime > 0) {
            int retry = isRetry ? 1 : 0;
            long totalTime = connectTime + processTime;
            ServerReportHelper.reportCost(RequestBean.getMethodOf(getRequest()), totalTime, retry, processTime, dataSize,
                    getTraceId());
        }
        // Only a BaseRequestBean can recall its sign; other request types stop here.
        if (!(getRequest() instanceof BaseRequestBean)) {
            return;
        }
        BaseRequestBean request = (BaseRequestBean) getRequest();
        // hcrID或sign错误时重新同步获取sign
        if (request.isNeedSign() && SignRetryHelper.isRetryableCode(response.getRtnCode())) {
            // The post-increment sets the limit: with a network connection, retryCount values 0, 1
            // and 2 pass and the fourth matching response stops, giving three recalls. Without a
            // connection there is one recall.
            int maxRetry = NetworkUtil2.isNetworkConnected(AppContextHolder2.getInstance().getContext()) ? 3 : 1;
            if (retryCount++ >= maxRetry) {
                return;
            }
            LogHub.LOG.error("ServerTaskEx", "reCallFrontSync, hcrID or sign error! method:"
                    + getRequest().getMethod() + ", rtnCode:" + response.getRtnCode());
            // Response code 1 is set only when a sign comes back. On null, the response is left as
            // it is.
            String sign = SignRetryHelper.recallSign(request.getServiceType(), response, request.getServiceTypeInfo());
            if (sign != null) {
                applySign(sign);
                response.setResponseCode(1);
            }
        }
    }

    @Override
    public BaseServerTask copy() {
        // The copy is built on the same request and callback and repeats the config, modes and
        // tag. It takes a fresh sign from HcridSession, and its retryCount and startTime start at
        // 0.
        BaseServerTask result = new StartupServerTask(getRequest(), callBack);
        result.setTaskConfig(getTaskConfig());
        result.executeMode = executeMode;
        result.cacheMode = cacheMode;
        result.setTaskTag(getTaskTag());
        if (result.getRequest() instanceof BaseRequestBean) {
            BaseRequestBean baseRequest = (BaseRequestBean) result.getRequest();
            baseRequest.setSign(HcridSession.getInstance().getSignForType(baseRequest.getServiceType()));
        }
        return result;
    }

    @Override
    public void onError(String urlString, String traceId, ResponseBean responseBean) { }

    private static class SignRetryHelper {

        /**
         * Only return codes 1021 and 1011 count as sign errors.
         */
        private static boolean isRetryableCode(int code) {
            switch (code) {
                case 1021:
                case 1011:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Returns null when the startup call fails. It also returns null when expectResult is
         * given and getIsServiceZone() is not 1, in which case expectResult gets -405. An empty
         * sign is reported but returned as it is, not as null.
         */
        public static String recallSign(int serviceType, ResponseBean expectResult, ServiceTypeInfo serviceTypeInfo) {
            StartupRequest front2 = StartupRequest.create();
            front2.setIsBack(1);
            front2.setRequestType(RequestBean.RequestType.REQUEST_NETWORK_REF_CACHE);
            front2.setServiceType(serviceType);
            front2.setServiceTypeInfo(serviceTypeInfo);
            StartupServerTask localTask = new StartupServerTask(front2, null);
            // The URL comes from BackupUrlHelper.getServerUrl here, whereas syncCallStartup gets
            // it from SignFactory.
            String url = BackupUrlHelper.getServerUrl(front2.getServiceType(),front2.targetServer);
            front2.setUrl(url);
            ResponseBean response = localTask.executeSync();
            if ((response instanceof StartupResponse) && (response.getRtnCode() == 0) && (response.getResponseCode() == 0)) {
                StartupResponse front2Response = (StartupResponse) response;
                front2Response.applyResponse(front2);
                if (expectResult != null && front2Response.getIsServiceZone() != 1) {
                    expectResult.setResponseCode(-405);
                    return null;
                } else if (TextUtils.isEmpty(front2Response.getSign())) {
                    LogHub.LOG.warn("ServerTaskEx", "reCallFrontSyncServiceType, sign is empty!");
                    reportFrontError(front2, response);
                    return front2Response.getSign();
                } else {
                    return front2Response.getSign();
                }
            } else {
                LogHub.LOG.warn("ServerTaskEx", "reCallFrontSyncServiceType, request failed!");
                reportFrontError(front2, response);
                return null;
            }
        }
    }

    @Override
    protected String getFallbackUrl() {
        // A non-empty URL from BackupUrlProvider takes precedence over the base class fallback.
        String url = BackupUrlProvider.getUrl();
        if (TextUtils.isEmpty(url)) {
            return super.getFallbackUrl();
        }
        return url;
    }
}
