package com.huawei.educenter;

/**
 * invokeSync also takes a DeclarationKind and returns the Result directly.
 */
public interface ServiceInvoker {
    PendingResult<ServiceCall.Result> invokeAsync(String str, String str2, Object... objArr);

    ServiceCall.Result invokeSync(String str, String str2, DeclarationKind declarationKind, Object... objArr);
}
