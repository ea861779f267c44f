/*
 * Turns a name of the form "<module>@@@<uiModule>" into a launch result for a UI module found
 * through the remote service connection, with the caller's parameters packed into an Intent extra
 * named "_protocol". execute first rejects the call on any of four gates: an empty name, a
 * prohibited name, a name missing from the rules when the call is restricted, or parameters
 * failing the rule's interceptor check. It then finds the module and its UI module and hands the
 * parameters to resolveParams. resolveParams chooses map or bundle packing from the UI module's
 * protocol class. Every failure along the way ends in a null result, and both static collections
 * are shared by all instances.
 */
package com.huawei.educenter.service.activitydispatcher.provider;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.Module;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.UIModuleLauncher;
import com.huawei.educenter.service.activitydispatcher.OpenGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityModuleProvider extends OpenGateway.ActivityHandler {
    /**
     * Keys act as the allow-list for restricted calls, even when their value is null. A non-null
     * value is an interceptor that filters the parameters and, for restricted calls, also checks
     * them.
     */
    private static final Map<String, OpenGateway.ParamInterceptor> moduleRules = new HashMap();
    /**
     * Names listed here are refused whether or not the call is restricted, and this check runs
     * before the allow-list check.
     */
    private static final List<String> prohibitedNames = new ArrayList();

    /**
     * The item always carries uiModule as its result. A null paramList returns that item with no
     * intent. If the chosen builder rejects any parameter, the return value is null and execute
     * aborts.
     */
    private OpenGateway.ActivityResult.ResultItem resolveParams(List<OpenGateway.Param> paramList, UIModuleLauncher uiModule) {
        OpenGateway.ActivityResult.ResultItem resultItem = new OpenGateway.ActivityResult.ResultItem();
        resultItem.result = uiModule;
        if (paramList != null) {
            // interface protocols take their values as a map, others as a bundle
            if (uiModule.getSpec().getProtocolClass().isInterface()) {
                resultItem = buildMapTarget(paramList, resultItem);
            } else {
                resultItem = buildBundleTarget(paramList, resultItem);
            }
        }
        return resultItem;
    }

    /**
     * All parameters go into one Bundle through putParams, which is nested under "_protocol". If
     * putParams returns false, the whole target is dropped and null comes back.
     */
    private OpenGateway.ActivityResult.ResultItem buildBundleTarget(List<OpenGateway.Param> paramList, OpenGateway.ActivityResult.ResultItem resultItem) {
        Bundle bundle = new Bundle();
        if (OpenGateway.ActivityHandler.putParams(paramList, bundle)) {
            Intent intent = new Intent();
            intent.putExtra("_protocol", bundle);
            resultItem.intent = intent;
        } else {
            AppLog.debug2("ActivityModuleProvider", "param error,goMainActivity");
            resultItem = null;
        }
        return resultItem;
    }

    /**
     * Copies parameters into a map one at a time and stops at the first one putParamToMap rejects.
     * An empty list leaves success true, so an empty map is still wrapped into the intent.
     */
    private OpenGateway.ActivityResult.ResultItem buildMapTarget(List<OpenGateway.Param> paramList, OpenGateway.ActivityResult.ResultItem resultItem) {
        HashMap hashMap = new HashMap();
        Iterator<OpenGateway.Param> it = paramList.iterator();
        boolean success = true;
        while (it.hasNext()) {
            success = OpenGateway.ActivityHandler.putParamToMap(it.next(), hashMap);
            if (!success) {
                break;
            }
        }
        if (success) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The map travels inside the inner bundle under "mValues", and that bundle in turn
            // goes under "_protocol". A reader must unwrap both levels.
            bundle.putSerializable("mValues", hashMap);
            intent.putExtra("_protocol", bundle);
            resultItem.intent = intent;
        } else {
            AppLog.debug2("ActivityModuleProvider", "param error,goMainActivity");
            resultItem = null;
        }
        return resultItem;
    }

    @Override
    public OpenGateway.ActivityResult execute(String activityName, List<OpenGateway.Param> list, boolean restricted) {
        if (TextUtils.isEmpty(activityName)) {
            AppLog.debug2("ActivityModuleProvider", "can not find activityName");
            return null;
        } else if (prohibitedNames.contains(activityName)) {
            AppLog.debug2("ActivityModuleProvider", "prohibit open：" + activityName);
            return null;
        } else if (restricted && !moduleRules.containsKey(activityName)) {
            AppLog.info2("ActivityModuleProvider", "activityName limited.");
            return null;
        } else {
            OpenGateway.ParamInterceptor paramInterceptor = moduleRules.get(activityName);
            if (paramInterceptor != null) {
                // Filtering applies to unrestricted calls as well, while checkParams is only
                // enforced when restricted is true.
                list = paramInterceptor.filterParams(list);
            }
            if (restricted && paramInterceptor != null && !paramInterceptor.checkParams(list)) {
                AppLog.info2("ActivityModuleProvider", "param limited.");
                return null;
            }
            // the name has the form "<module>@@@<uiModule>"
            String[] split = activityName.split("@@@");
            // "a@@@b" splits into two parts and proceeds. "a@@@b@@@c" gives three parts, and
            // "a@@@" gives one part because String.split drops trailing empty strings, so both of
            // these return null.
            if (split.length != 2) {
                return null;
            }
            String moduleName = split[0];
            String uiModuleName = split[1];
            // The module is looked up by its first name part over the shared remote service
            // connection, and a missing module ends the call.
            Module module = RemoteServiceClient.getConnection().lookup(moduleName);
            if (module == null) {
                AppLog.debug2("ActivityModuleProvider", "can not find module:" + moduleName);
                return null;
            }
            UIModuleLauncher uiModule = module.getUIModule(uiModuleName);
            if (uiModule == null) {
                AppLog.debug2("ActivityModuleProvider", "can not find uiModule:" + uiModuleName);
                return null;
            }
            // A null item here means parameter packing failed in one of the two builders.
            OpenGateway.ActivityResult.ResultItem resultItem = resolveParams(list, uiModule);
            if (resultItem == null) {
                return null;
            }
            OpenGateway.ActivityResult activityResult = new OpenGateway.ActivityResult();
            activityResult.setResultItem(resultItem);
            return activityResult;
        }
    }
}
