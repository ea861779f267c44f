package com.huawei.educenter;

import com.huawei.hmf.tasks.Task;

/**
 * 根据传入参数返回Task
 * @param <T> 传入参数的数据类型
 * @param <R> 返回结果的数据类型
 */
public interface TaskFunction<T, R> {
    /**
     * 根据传入参数返回Task
     * @param context 上下文
     * @param input 传入的数据对象
     * @return Task
     */
    Task<R> apply(ComponentContext context, T input);
}
