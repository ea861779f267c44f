package com.huawei.educenter;

/**
 * HTTP请求方法的工具类。
 */
public final class HttpMethodUtils {
    public static final HttpMethodUtils INSTANCE = new HttpMethodUtils();

    private HttpMethodUtils() {
    }

    /**
     * Every method other than GET and HEAD counts, including DELETE and unknown names.
     */
    public static final boolean isMutatingMethod(String method) {
        //检查参数是否为空
        Checks.checkParameterNotNull(method, "method");
        //GET和HEAD以外的方法可以携带请求正文
        return (Checks.areEqual(method, "GET") || Checks.areEqual(method, "HEAD")) ? false : true;
    }

    /**
     * This is narrower than isMutatingMethod. DELETE, for example, is mutating but returns false
     * here.
     */
    public static final boolean hasRequestBody(String method) {
        //检查参数是否为空
        Checks.checkParameterNotNull(method, "method");
        //检查是否为POST、PUT、PATCH、PROPPATCH、REPORT方法
        return Checks.areEqual(method, "POST") || Checks.areEqual(method, "PUT") || Checks.areEqual(method, "PATCH") || Checks.areEqual(method, "PROPPATCH") || Checks.areEqual(method, "REPORT");
    }

    /**
     * Unlike the static checks above, these are instance methods, reached through INSTANCE.
     */
    public final boolean isNotPropfind(String method) {
        //检查参数是否为空
        Checks.checkParameterNotNull(method, "method");
        //检查是否不是PROPFIND方法
        return !Checks.areEqual(method, "PROPFIND");
    }

    public final boolean isPropfind(String method) {
        //检查参数是否为空
        Checks.checkParameterNotNull(method, "method");
        //检查是否为PROPFIND方法
        return Checks.areEqual(method, "PROPFIND");
    }
}
