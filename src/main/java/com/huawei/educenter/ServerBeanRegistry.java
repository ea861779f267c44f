/*
 * Static registries of response bean classes by name, read to build beans by reflection; request
 * bean classes go to BeanRegistry. Both maps are ConcurrentHashMaps, which refuse null keys and
 * values.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerBeanRegistry {

    private static final Map<String, Class> responseBeanClasses = new ConcurrentHashMap<>(128);

    private static final Map<String, String> beanNames = new ConcurrentHashMap<>(128);

    public static ResponseBean createResponseBean(String str) throws InstantiationException, IllegalAccessException {
        Class cls = null;
        // Guards the lookup, since ConcurrentHashMap.get throws on a null key; a null name is then
        // reported as not found.
        if (str != null) {
            cls = responseBeanClasses.get(str);
        }
        if (cls != null) {
            // Class.newInstance needs an accessible no-argument constructor.
            return (ResponseBean) cls.newInstance();
        }
        throw new InstantiationException("ResponseBean class not found, method:" + str);
    }

    public static String getBeanName(String str) {
        return beanNames.get(str);
    }

    public static void registerRequestBean(Class<? extends RequestBean> cls) {
        BeanRegistry.register(cls);
    }

    public static void registerResponseBean(String str, Class cls) {
        responseBeanClasses.put(str, cls);
    }
}
