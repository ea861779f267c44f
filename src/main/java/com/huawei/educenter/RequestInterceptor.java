/*
 * A singleton server interceptor that resends requests which fail with an invalid session.
 * shouldIntercept flags responses with return code 2 and also checks the request method against
 * sessionMethods. getResultTask then refreshes the session, stamps fresh authorization, marks the
 * bean as resent and sends it again without interception, and SessionCallBack completes the
 * returned task. A return code of 16777478 instead clears and reinitialises the UCSSign signer,
 * and any other response is passed through unchanged. register installs the singleton with the
 * request kit that is resolved when the class loads.
 */
package com.huawei.educenter;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import com.huawei.hmf.tasks.Task;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class RequestInterceptor implements ServerInterceptor {
    public static final RequestInterceptor INSTANCE = new RequestInterceptor();
    private static final ServerReqKitService reqKit;
    // Account methods that are never retried on an invalid session.
    private static final Set<String> sessionMethods;

    static {
        // Resolved once in the static initialiser. checkNotNullExpressionValue throws if the
        // module lookup returns null, so a missing module makes class loading fail instead of
        // register.
        Object create = ModuleManager.getModule("ServerReqKit", ServerReqKitService.class);
        Intrinsics.checkNotNullExpressionValue(create, "create(ServerReqKit.name…verIntercept::class.java)");
        reqKit = (ServerReqKitService) create;
        sessionMethods = SetUtils.setOf(new String[]{"hmslite.loginWithAuthCode", "hmslite.logout", "hmslite.getUserInfo", "hmslite.loginWithSessionId"});
    }

    private RequestInterceptor() {
    }

    private final void doInvalidSessionIntercept(BaseRequestBean bean, int hashCode, com.huawei.hmf.tasks.TaskCompletionSource<ResponseBean> ts) {
        AppLogger.info2("ServerRequestInterceptor", "doInvalidSessionIntercept, method = " + bean.getMethod() + ", id = " + hashCode);
        // The resend flag, the session refresh and the new authorization are all set before
        // sending, so the resent request carries the refreshed credentials.
        bean.setResendFlag(1);
        SessionHelper.getInstance().refresh(true, true);
        bean.setAuthorization(UserSession.getInstance().obtainAuthorization());
        sendWithRetry(bean, ts, hashCode);
    }

    private final boolean isSessionInvalidError(RequestBean bean, ResponseBean response) {
        // A null response, or any return code other than 2, never counts as an invalid session.
        boolean notInvalidSession = response == null || response.getRtnCode() != 2;
        if (notInvalidSession) {
            return false;
        }
        // A null bean passes a null method to this check.
        return !CollectionsKt.s(sessionMethods, bean != null ? bean.getMethod() : null);
    }

    private final boolean isUcsSignError(ResponseBean response) {
        return response != null && response.getRtnCode() == 16777478;
    }

    private final void sendWithRetry(BaseRequestBean bean, com.huawei.hmf.tasks.TaskCompletionSource<ResponseBean> ts, int hashCode) {
        // Only the RequestSender path reports back through SessionCallBack, and that callback
        // alone completes ts. The resent bean is not intercepted again.
        InterceptorRegistry.setInterceptor(bean, ServerInterceptor.NO_INTERCEPT);
        RequestSender.send(bean, new SessionCallBack(ts, bean, hashCode));
    }

    @Override
    public boolean shouldIntercept(RequestBean bean, ResponseBean response) {
        if (isSessionInvalidError(bean, response)) {
            AppLogger.info2("ServerRequestInterceptor", "needIntercept isSessionInvalidError, method = " + (bean == null ? null : bean.getMethod()) + ", id = " + System.identityHashCode(bean));
            return true;
        }
        return false;
    }

    @Override
    public Task<ResponseBean> getResultTask(RequestBean bean, ResponseBean response) {
        BaseRequestBean baseRequestBean;
        // Only a BaseRequestBean can be resent; any other request type gets an already failed
        // task.
        if (bean instanceof BaseRequestBean) {
            baseRequestBean = (BaseRequestBean) bean;
        } else {
            baseRequestBean = null;
        }
        Task fromException;
        String str;
        if (baseRequestBean == null) {
            fromException = com.huawei.hmf.tasks.Tasks.fromException(new Exception("intercept failed, wrong request type: " + bean));
            str = "fromException(Exception(…request type: $request\"))";
        } else {
            com.huawei.hmf.tasks.TaskCompletionSource<ResponseBean> ts = new com.huawei.hmf.tasks.TaskCompletionSource<>();
            // The identity hash ties log lines and failure messages to this exact bean instance,
            // whatever its equals or hashCode do.
            int hashCode = System.identityHashCode(baseRequestBean);
            if (isSessionInvalidError(bean, response)) {
                doInvalidSessionIntercept(baseRequestBean, hashCode, ts);
            } else if (isUcsSignError(response)) {
                CredentialSigner credentialSigner = RemoteServiceClient.getConnection().lookup("UCSSign").create(CredentialSigner.class);
                credentialSigner.clear();
                credentialSigner.init();
            } else {
                AppLogger.warn2("ServerRequestInterceptor", "intercept skipped, method = " + baseRequestBean.getMethod() + ", id = " + hashCode);
                ts.setResult(response);
            }
            fromException = ts.getTask();
            str = "ts.task";
        }
        // Each branch sets its own label, and checkNotNullExpressionValue shows that label only if
        // the task were null.
        Intrinsics.checkNotNullExpressionValue(fromException, str);
        return fromException;

    }

    public final void register() {
        reqKit.register(INSTANCE);
    }
}
