/*
 * Invokes a service method named by two strings with arguments, either as an asynchronous task or
 * synchronously with a DeclarationKind.
 */
package com.huawei.educenter;

import com.huawei.hmf.tasks.Task;

public interface ServiceInvoker {
    Task<ServiceCall.Result> invokeAsync(String str, String str2, Object... objArr);

    ServiceCall.Result invokeSync(String str, String str2, DeclarationKind declarationKind, Object... objArr);
}
