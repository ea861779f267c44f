/*
 * Routes an activity URI to a router request whose protocol arguments come from the caller's
 * parameters. The gating matches the other handlers: an empty URI is refused, restricted calls
 * need a registered rule, and a rule's interceptor may filter, check or build the result. Without
 * an interceptor-built result, the URI must also resolve in ActivityRegistry before an
 * ActivityRequest is built. registerUri is the entry that adds URIs to the allow-list.
 */
package com.huawei.educenter.service.activitydispatcher.provider;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolBuilder;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.UIModuleLauncher;
import com.huawei.educenter.ActivityRegistry;
import com.huawei.educenter.service.activitydispatcher.OpenGateway;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes URIs known to ActivityRegistry, passing parameters as protocol arguments built by
 * ProtocolBuilder.
 */
public class ActivityUriProvider extends OpenGateway.ActivityHandler {
    /**
     * Keys form the allow-list for restricted calls. Values, when non-null, are interceptors
     * applied to the parameters.
     */
    private static final Map<String, OpenGateway.ParamInterceptor> uriRules = new HashMap();

    /**
     * Maps the URI to a null interceptor, so it passes the restricted check but its parameters are
     * neither filtered nor checked. No launcher is built from them either. Registering the same
     * URI again simply overwrites the entry.
     */
    public static void registerUri(String activityUri) {
        uriRules.put(activityUri, null);
    }

    @Override
    public OpenGateway.ActivityResult execute(String activityUri, List<OpenGateway.Param> list, boolean restricted) {
        ActivityRequest activityRequest;
        if (TextUtils.isEmpty(activityUri)) {
            AppLog.debug2("ActivityUriProvider", "activityUri is NULL");
            return null;
        } else if (restricted && !uriRules.containsKey(activityUri)) {
            AppLog.info2("ActivityUriProvider", "activityUri limited.");
            return null;
        } else {
            OpenGateway.ParamInterceptor paramInterceptor = uriRules.get(activityUri);
            if (paramInterceptor != null) {
                list = paramInterceptor.filterParams(list);
            }
            if (restricted && paramInterceptor != null && !paramInterceptor.checkParams(list)) {
                AppLog.info2("ActivityUriProvider", "param limited.");
                return null;
            } else if (paramInterceptor != null) {
                UIModuleLauncher buildResult = paramInterceptor.buildResult(list);
                if (buildResult != null) {
                    OpenGateway.ActivityResult activityResult = new OpenGateway.ActivityResult();
                    OpenGateway.ActivityResult.ResultItem resultItem = new OpenGateway.ActivityResult.ResultItem();
                    resultItem.result = buildResult;
                    activityResult.setResultItem(resultItem);
                    return activityResult;
                }
            }
            // The URI must also be known to ActivityRegistry, whether or not the call is restricted.
            if (ActivityRegistry.get(activityUri) == null) {
                AppLog.debug2("ActivityUriProvider", "can not find activityUri:" + activityUri);
                return null;
            }
            OpenGateway.ActivityResult activityResult2 = new OpenGateway.ActivityResult();
            // A null list gets freshly initialised arguments. A non-null list, even an empty one,
            // is packed through putParams, and a rejected parameter aborts with null.
            if (list != null) {
                Bundle bundle = new Bundle();
                if (!OpenGateway.ActivityHandler.putParams(list, bundle)) {
                    AppLog.debug2("ActivityUriProvider", "param error,goMainActivity");
                    return null;
                }
                activityRequest = new ActivityRequest(activityUri, new ProtocolBuilder(activityUri).setArguments(bundle).build());
            } else {
                activityRequest = new ActivityRequest(activityUri, new ProtocolBuilder(activityUri).initArguments().build());
            }
            // The result carries a router request rather than an intent or a result item.
            activityResult2.setRouter(activityRequest);
            return activityResult2;
        }
    }
}
