/*
 * Callback that receives an untyped result and supplies a CoroutineContext.
 */
package com.huawei.educenter;

import kotlin.coroutines.CoroutineContext;

//用于在操作完成后获取操作结果和获取上下文信息
public interface ResultCallback4<T> {
    //操作完成后调用该方法，传入操作结果
    void onResult(Object obj);

    CoroutineContext getContext();
}
