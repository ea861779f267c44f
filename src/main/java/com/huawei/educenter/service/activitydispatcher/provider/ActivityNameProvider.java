/*
 * Treats the activity name as a fully qualified class name and builds an explicit Intent for it,
 * adding the parameters as Intent extras. A rule registered for the name can first filter and
 * check the parameters. Its interceptor can also supply a UIModuleLauncher, which replaces the
 * Intent path entirely. Empty names and, for restricted calls, names without a rule yield null.
 */
package com.huawei.educenter.service.activitydispatcher.provider;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.UIModuleLauncher;
import com.huawei.educenter.service.activitydispatcher.OpenGateway;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityNameProvider extends OpenGateway.ActivityHandler {
    /**
     * A key present here is what lets a restricted call through. Its interceptor value, when
     * non-null, filters the parameters, checks them and may build the result.
     */
    private static final Map<String, OpenGateway.ParamInterceptor> activityRules = new HashMap();

    /**
     * Returns null when the class cannot be loaded or a parameter cannot be put into the bundle. A
     * null or empty list yields an intent with no extras.
     */
    private static Intent createIntent(String className, List<OpenGateway.Param> list) {
        Class<?> cls = null;
        try {
            // Only ClassNotFoundException is caught, and it leaves cls null so the method returns
            // null.
            cls = Class.forName(className);
        } catch (ClassNotFoundException unused) {
        }
        if (cls == null) {
            return null;
        }
        Intent intent = new Intent(AppContextHolder2.getInstance().getContext(), cls);
        AppLog.info2("ActivityNameProvider", "createIntent, activity:" + className);
        if (list != null && list.size() > 0) {
            Bundle bundle = new Bundle();
            if (!OpenGateway.ActivityHandler.putParams(list, bundle)) {
                AppLog.debug2("ActivityNameProvider", "param error.");
                return null;
            }
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public OpenGateway.ActivityResult execute(String activityName, List<OpenGateway.Param> list, boolean restricted) {
        if (TextUtils.isEmpty(activityName)) {
            AppLog.debug2("ActivityNameProvider", "can not find activityName");
            return null;
        } else if (restricted && !activityRules.containsKey(activityName)) {
            AppLog.info2("ActivityNameProvider", "activityName limited.");
            return null;
        } else {
            OpenGateway.ParamInterceptor paramInterceptor = activityRules.get(activityName);
            if (paramInterceptor != null) {
                list = paramInterceptor.filterParams(list);
            }
            if (restricted && paramInterceptor != null && !paramInterceptor.checkParams(list)) {
                AppLog.info2("ActivityNameProvider", "param limited.");
                return null;
            } else if (paramInterceptor != null) {
                // If the interceptor builds no launcher, control falls through to the class-name
                // Intent path below.
                UIModuleLauncher buildResult = paramInterceptor.buildResult(list);
                if (buildResult != null) {
                    OpenGateway.ActivityResult activityResult = new OpenGateway.ActivityResult();
                    OpenGateway.ActivityResult.ResultItem resultItem = new OpenGateway.ActivityResult.ResultItem();
                    resultItem.result = buildResult;
                    activityResult.setResultItem(resultItem);
                    return activityResult;
                }
            }
            OpenGateway.ActivityResult activityResult2 = new OpenGateway.ActivityResult();
            // A failed class lookup or parameter error yields an ActivityResult whose intent is
            // null, rather than a null result as in the earlier rejections.
            activityResult2.setIntent(createIntent(activityName, list));
            return activityResult2;
        }
    }
}
