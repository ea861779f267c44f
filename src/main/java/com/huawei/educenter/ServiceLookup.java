package com.huawei.educenter;

import com.huawei.appgallery.foundation.apikit.execption.NotRegisterExecption;

/**
 * 用于获取注册对象
 *
 */
public class ServiceLookup {
    /**
     * 获取注册的一个实现父类型的注册实例
     *
     * @param type 注册的类
     * @return obj
     */
    public static <T> T getService(Class<T> type) {
        // Throws NotRegisterExecption when nothing is registered for type or the registered object
        // is not an instance of it.
        Object obj = ApiRegistry.lookup(type);
        if (obj == null || !type.isAssignableFrom(obj.getClass())) {
            throw new NotRegisterExecption("Method is not register.Please call registerMethod()");
        }
        return (T) obj;
    }

    /**
     * 注册一个继承自callback的实例
     *
     * @param type 注册的类
     * @param callback 将被调用的实例
     * @return status
     */
    public static boolean registerService(Class<? extends CallbackMarker> type, CallbackMarker callback) {
        return ApiRegistry.register(type, callback);
    }
}
