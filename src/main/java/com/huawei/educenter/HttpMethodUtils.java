/*
 * Classifies HTTP method names by exact, case-sensitive string comparison.
 */
package com.huawei.educenter;

/**
 * HTTP请求方法的工具类。
 */
public final class HttpMethodUtils {
    public static final HttpMethodUtils INSTANCE = new HttpMethodUtils();

    private HttpMethodUtils() {
    }

    /**
     * Returns false only for "GET" and "HEAD"; any other name, including "get" or an unknown
     * method, gives true.
     */
    public static final boolean isMutatingMethod(String method) {
        //检查参数是否为空
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        //GET和HEAD以外的方法可以携带请求正文
        return (kotlin.jvm.internal.Intrinsics.areEqual(method, "GET") || kotlin.jvm.internal.Intrinsics.areEqual(method, "HEAD")) ? false : true;
    }

    /**
     * True only for POST, PUT, PATCH, PROPPATCH and REPORT, so DELETE gives false here but true
     * from isMutatingMethod.
     */
    public static final boolean hasRequestBody(String method) {
        //检查参数是否为空
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        //检查是否为POST、PUT、PATCH、PROPPATCH、REPORT方法
        return kotlin.jvm.internal.Intrinsics.areEqual(method, "POST") || kotlin.jvm.internal.Intrinsics.areEqual(method, "PUT") || kotlin.jvm.internal.Intrinsics.areEqual(method, "PATCH") || kotlin.jvm.internal.Intrinsics.areEqual(method, "PROPPATCH") || kotlin.jvm.internal.Intrinsics.areEqual(method, "REPORT");
    }

    /**
     * Instance methods reached through INSTANCE; this one is the negation of isPropfind.
     */
    public final boolean isNotPropfind(String method) {
        //检查参数是否为空
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        //检查是否不是PROPFIND方法
        return !kotlin.jvm.internal.Intrinsics.areEqual(method, "PROPFIND");
    }

    public final boolean isPropfind(String method) {
        //检查参数是否为空
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        //检查是否为PROPFIND方法
        return kotlin.jvm.internal.Intrinsics.areEqual(method, "PROPFIND");
    }
}
