/*
 * Looks up a named module through the remote service connection and asks it to create an instance
 * of the requested class, throwing RuntimeException when the module or the instance is missing.
 */
package com.huawei.educenter;

public class ModuleManager {
    public static <T> T getModule(String name, Class<T> clazz) {
        Module module = RemoteServiceClient.getConnection().lookup(name);//获取模块
        if (module == null) {//若模块不存在
            throw new RuntimeException("Not found module: " + name);
        }
        Object instance = module.create(clazz);//通过模块create方法获得指定的模块实例
        if (instance == null) {//若模块实例不存在
            throw new RuntimeException("Fail to create module: " + name);
        }
        // Unchecked cast, so a type mismatch shows up as ClassCastException where the caller uses
        // the result.
        return (T) instance;
    }
}
