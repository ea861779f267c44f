/*
 * Turns a jump expression of the form "scheme|content" into an ActivityResult. resolve splits at
 * the first '|' and looks up the handler class registered for that scheme in a static map, filled
 * by registerProvider or ProviderRegistry.registerAll. It then creates a new handler by reflection
 * on every call and passes it the content and the params. resolveFromJson first converts a JSON
 * array into Param objects. Handlers copy typed params into a Bundle or map with the
 * ActivityHandler helpers. ActivityResult's intent and router getters return null when the target
 * class is in the static prohibited list. Registration must happen before resolving, or every
 * lookup fails.
 */
package com.huawei.educenter.service.activitydispatcher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.UIModuleLauncher;
import com.huawei.educenter.service.activitydispatcher.provider.ActivityModuleProvider;
import com.huawei.educenter.service.activitydispatcher.provider.ActivityNameProvider;
import com.huawei.educenter.service.activitydispatcher.provider.ActivityUriProvider;
import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转表达式解析入口。根据注册的Provider把跳转表达式构建为跳转数据
 */
public class OpenGateway {

    /**
     * activity名字与Provider映射
     */
    private static final Map<String, Class<? extends ActivityHandler>> providers = new HashMap<String, Class<? extends ActivityHandler>>();
    /**
     * 禁止跳转的para，定义方式是ActivityInfo.name
     */
    private static final List<String> prohibitedActivities = new ArrayList<String>();

    /**
     * 解析跳转表达式
     *
     * @param activityName 跳转表达式
     * @param params       参数
     * @return ActivityResult 跳转表达式的跳转数据封装
     */
    public static ActivityResult resolve(String activityName, List<Param> params, boolean isSafeIntent) {
        // A null or empty expression returns null.
        if (TextUtils.isEmpty(activityName)) {
            AppLog.debug2("OpenGateway", "can not find activityName");
            return null;
        }

        // 其左侧为表达式类型名称，其右侧部分为表达式实际内容
        int pos = activityName.indexOf('|');
        // Only the first '|' separates the parts; later ones stay in the content. For example,
        // "activityUri|a|b" gives scheme "activityUri" (pos 11) and content "a|b".
        if (pos == -1) {
            AppLog.debug2("OpenGateway", "can not find activityName scheme.");
            return null;
        }

        String scheme = SafeString.substring(activityName, 0, pos);
        Class<? extends ActivityHandler> providerClass = findProvider(scheme);
        // An unregistered scheme returns null without logging.
        if (providerClass == null) {
            return null;
        }

        // 构造表达式执行器，把除scheme以外的部分作为表达式解析
        ActivityHandler handler = null;
        try {
            // Needs an accessible no-argument constructor. Failure to construct is logged and
            // falls through to return null, but exceptions thrown by execute itself are not caught
            // here.
            handler = providerClass.newInstance();
            return handler.execute(SafeString.substring(activityName, pos + 1), params, isSafeIntent);
        } catch (InstantiationException e) {
            AppLog.debug2("OpenGateway", "can not constructor." + e.getMessage());
        } catch (IllegalAccessException e) {
            AppLog.debug2("OpenGateway", "can not constructor." + e.getMessage());
        }

        return null;
    }

    public static ActivityResult resolveFromJson(String activityName, JSONArray paramsJson, boolean isSafeIntent) {
        List<Param> params = parseParams(paramsJson);
        return resolve(activityName, params, isSafeIntent);
    }

    private static List<Param> parseParams(JSONArray params) {
        List<Param> paramList = null;
        // A null or empty array yields a null list, not an empty one, and that null is what
        // resolve passes on to the handler.
        if (params != null && params.length() > 0) {
            paramList = new ArrayList<Param>();
            for (int i = 0; i < params.length(); i++) {
                try {
                    // An element that fails to parse is skipped, so the list can be shorter than
                    // the array, or even empty.
                    JSONObject jsonObject = params.getJSONObject(i);
                    Param param = new Param();
                    param.fromJson(jsonObject);
                    paramList.add(param);
                } catch (JSONException e) {
                    AppLog.debug2("OpenGateway", "can not get JSONObject JSONException");
                } catch (InstantiationException e) {
                    AppLog.debug2("OpenGateway", "can not get JSONObject InstantiationException");
                } catch (ClassNotFoundException e) {
                    AppLog.debug2("OpenGateway", "can not get JSONObject ClassNotFoundException");
                } catch (IllegalAccessException e) {
                    AppLog.debug2("OpenGateway", "can not get JSONObject IllegalAccessException");
                }
            }
        }
        return paramList;
    }

    private static Class<? extends ActivityHandler> findProvider(String actForward) {
        return providers.get(actForward);
    }

    public static void registerProvider(String str, Class<? extends ActivityHandler> fromJsonClass) {
        // Registering a scheme again replaces the earlier class for it.
        providers.put(str, fromJsonClass);
    }

    /**
     * 打开Activity的表达式定义，各类表达式都需要继承这个类
     */
    public abstract static class ActivityHandler {

        /**
         * 构造跳转数据封装
         *
         * @param activityName 跳转表达式
         * @param params       参数
         * @return ActivityResult 跳转表达式的跳转数据封装
         */
        public abstract ActivityResult execute(String activityName, List<Param> params, boolean isSafeIntent);

        /**
         * Returns false for a null param, an empty name or type, or a type that is not one of the
         * five constants; the match is case-sensitive, so "string" is rejected. A value that fails
         * to parse, such as type "int" with "12a" or a null value for a number, is caught and also
         * returns false. Boolean.parseBoolean never throws: any value other than a
         * case-insensitive "true" becomes false.
         */
        private static boolean putParam(Param param, Bundle bundle) {
            if (param != null && !TextUtils.isEmpty(param.getName()) && !TextUtils.isEmpty(param.getType())) {
                try {
                    // 打开协议外部数据除支持String和整型 外支持其余类型，比如boolean等
                    if (Param.TYPE_STR.equals(param.getType())) {
                        bundle.putString(param.getName(), param.getValue());
                    } else if (Param.TYPE_INT.equals(param.getType())) {
                        bundle.putInt(param.getName(), Integer.parseInt(param.getValue()));
                    } else if (Param.TYPE_FLOAT.equals(param.getType())) {
                        bundle.putFloat(param.getName(), Float.parseFloat(param.getValue()));
                    } else if (Param.TYPE_LONG.equals(param.getType())) {
                        bundle.putLong(param.getName(), Long.parseLong(param.getValue()));
                    } else if (Param.TYPE_BOOLEAN.equals(param.getType())) {
                        bundle.putBoolean(param.getName(), Boolean.parseBoolean(param.getValue()));
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    AppLog.debug2("OpenGateway", "setParam exception" + e.getMessage());
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
         * Follows the same type rules as putParam but stores boxed values in the map. The caller's
         * map is left unchanged when this returns false.
         */
        protected static boolean putParamToMap(Param param, Map<String, Object> map) {
            if (param == null || TextUtils.isEmpty(param.getName()) || TextUtils.isEmpty(param.getType())) {
                return false;
            }

            try {
                if (Param.TYPE_STR.equals(param.getType())) {
                    map.put(param.getName(), param.getValue());
                } else if (Param.TYPE_INT.equals(param.getType())) {
                    map.put(param.getName(), Integer.parseInt(param.getValue()));
                } else if (Param.TYPE_FLOAT.equals(param.getType())) {
                    map.put(param.getName(), Float.parseFloat(param.getValue()));
                } else if (Param.TYPE_LONG.equals(param.getType())) {
                    map.put(param.getName(), Long.parseLong(param.getValue()));
                } else if (Param.TYPE_BOOLEAN.equals(param.getType())) {
                    map.put(param.getName(), Boolean.parseBoolean(param.getValue()));
                } else {
                    return false;
                }
            } catch (Exception e) {
                AppLog.debug2("OpenGateway", "setParam exception" + e.getMessage());
                return false;
            }
            return true;
        }

        /**
         * Stops at the first param that fails and returns false; params already put stay in the
         * bundle. An empty list returns true.
         */
        protected static boolean putParams(List<Param> params, Bundle bundle) {
            for (Param param : params) {
                if (!putParam(param, bundle)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 保存构建的跳转数据
     */
    public static class ActivityResult {
        private Intent intent;
        private ActivityRequest router;
        private ResultItem resultItem;

        public Intent getIntent() {
            // Returns the stored intent unless its component class is in the prohibited list. An
            // intent without a component is returned without any check.
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName() != null) {
                if (prohibitedActivities.contains(intent.getComponent().getClassName())) {
                    AppLog.warn2("OpenGateway", "can not start prohibit activity");
                    return null;
                }
            }
            return intent;
        }

        public ActivityRequest getRouter() {
            if (router != null) {
                // Checks the component of the request's own intent against the same prohibited
                // list as getIntent.
                ComponentName componentName = router.getIntent().getComponent();
                if (componentName != null && componentName.getClassName() != null) {
                    if (prohibitedActivities.contains(componentName.getClassName())) {
                        AppLog.warn2("OpenGateway", "can not start prohibit activity");
                        return null;
                    }
                }
            }
            return router;
        }

        public ResultItem getResultItem() {
            // The result item is returned without the prohibited-list check.
            return resultItem;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }

        public void setRouter(ActivityRequest router) {
            this.router = router;
        }

        public void setResultItem(ResultItem resultItem) {
            this.resultItem = resultItem;
        }

        public static class ResultItem {
            public UIModuleLauncher result;
            public Intent intent;
        }
    }

    /**
     * 参数转换器。把具体的表达式转换为{@link UIModuleLauncher}
     */
    public abstract static class ParamInterceptor {

        public abstract boolean checkParams(List<Param> params);

        /**
         * By default the list passes through unchanged; subclasses can override this to narrow it.
         */
        public List<Param> filterParams(List<Param> params) {
            return params;
        }

        public abstract UIModuleLauncher buildResult(List<Param> params);
    }

    /**
     * Provider注册类
     */
    public static class ProviderRegistry {

        public static void registerAll() {
            // These three scheme names are the left-hand parts that resolve can match after this
            // runs.
            OpenGateway.registerProvider("activityName", ActivityNameProvider.class);
            OpenGateway.registerProvider("activityUri", ActivityUriProvider.class);
            OpenGateway.registerProvider("activityModule", ActivityModuleProvider.class);
        }
    }

    /**
     * Its fields are filled from JSON by JsonBean by field name. type_ must equal one of the five
     * type constants for the put helpers to accept the param.
     */
    public static class Param extends JsonBean {
        public static final String TYPE_STR = "String";
        public static final String TYPE_INT = "int";
        public static final String TYPE_FLOAT = "float";
        public static final String TYPE_LONG = "long";
        public static final String TYPE_BOOLEAN = "boolean";

        // 字段名对应JSON键，由JsonBean按名称解析
        private String iv_;
        private String name_;
        private String type_;
        private String value_;

        public String getName() {
            return name_;
        }

        public String getType() {
            return type_;
        }

        public String getValue() {
            return value_;
        }
    }
}
