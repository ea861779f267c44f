/*
 * Turns an exception and a target into analytics event "018". The exception's exact class maps to
 * a code string, its simple class name becomes the description, and the target's string form
 * becomes the url. buildParams pairs these values with fixed keys in order and then appends the
 * version name and an operation type of "3".
 */
package com.huawei.educenter;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.OperationCanceledException;
import android.util.AndroidRuntimeException;
import android.view.InflateException;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 错误码及错误描述进行埋点上报。
 *
 */
public class ErrorReporter {

    /**
     * errorCodes仅存储部分错误描述对应的错误码，对于此处没有配置的错误描述默认使用100。
     */
    private static HashMap<Class, String> errorCodes = new HashMap<>();
    static {
        errorCodes.put(IndexOutOfBoundsException.class, "101");
        errorCodes.put(ActivityNotFoundException.class, "102");
        errorCodes.put(UnsatisfiedLinkError.class, "103");
        errorCodes.put(IllegalArgumentException.class, "104");
        errorCodes.put(NullPointerException.class, "105");
        errorCodes.put(ClassNotFoundException.class, "106");
        errorCodes.put(ArrayIndexOutOfBoundsException.class, "107");
        errorCodes.put(Resources.NotFoundException.class, "108");
        errorCodes.put(InflateException.class, "109");
        errorCodes.put(ClassCastException.class, "110");
        errorCodes.put(SQLException.class, "111");
        errorCodes.put(OperationCanceledException.class, "112");
        errorCodes.put(AndroidRuntimeException.class, "113");
        errorCodes.put(IOException.class, "114");
    }

    /**
     * building parameters.
     *
     * @param params error details with parameters.
     * @return params.
     */
    public static LinkedHashMap<String, String> buildParams(String... params) {
        // With no values, the map comes back empty and without the common fields, so versionName
        // and operationType are added only when at least one value is given.
        if (ArrayChecks.isEmpty(params)) {
            return new LinkedHashMap<String, String>();
        }

        LinkedHashMap<String, String> paramsMaps = new LinkedHashMap<String, String>();

        String[] paramsKeys = getParamKeys();
        // Values beyond the three keys are dropped, and fewer values leave the later keys absent;
        // for example, two values give only error_code and error_desc before the common fields.
        for (int i = 0; i < Math.min(params.length, paramsKeys.length); i++) {
            paramsMaps.put(paramsKeys[i], params[i]);
        }
        addCommonFields(paramsMaps);
        return paramsMaps;
    }

    private static void addCommonFields(LinkedHashMap<String, String> paramsMap) {
        paramsMap.put("versionName", PackageUtils.getVersionName(AppContextHolder2.getInstance().getContext()));
        paramsMap.put("operationType", "3");
    }

    private static String[] getParamKeys() {
        return new String[]{"error_code", "error_desc", "url"};
    }

    private static String getErrorCode(Throwable errorType) {
        if (errorType == null) {
            return "100";
        }

        // Lookup uses the exact runtime class, so a subclass that is not listed, even one of a
        // listed exception, falls through to code "100".
        String errorCode = errorCodes.get(errorType.getClass());

        //Returns 100 if no error code is defined.
        if (StringUtils.isEmpty(errorCode)) {
            return "100";
        }

        return errorCode;
    }

    private static String getErrorName(Throwable errorType) {

        if (errorType == null) {
            // A null exception is reported with this fixed placeholder as its name and with code
            // "100".
            return "NUKNOW";
        }

        return errorType.getClass().getSimpleName();
    }

    /**
     * 在埋点中上报错误码、错误的类名（exception）、错误信息（targetUrl）
     *
     * @param exception 错误描述对象，用于获取对应的错误码及错误描述。
     * @param targetUrl 错误信息。
     */
    public static void report(Exception exception, Object targetUrl) {
        // A null target is reported as an empty url rather than the text "null".
        String url = (targetUrl == null) ? "" : targetUrl.toString();
        // Example: a NullPointerException with target "x" yields error_code "105", error_desc
        // "NullPointerException" and url "x", followed by versionName and operationType.
        AnalyticsReporter.onEvent("018", buildParams(getErrorCode(exception), getErrorName(exception), url));
    }
}
