/*
 * Builds component services by type. The type name selects a registered class, which reflection
 * instantiates through a constructor taking one MutableJsonMap, the given context. Unknown types
 * return null, and the map starts empty.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactoryImpl implements ServiceFactory {
    private Map<String, Class<? extends ComponentService>> serviceClasses;

    public ServiceFactoryImpl() {
        serviceClasses = new HashMap<>();
    }

    @Override
    public ComponentService createService(String type, MutableJsonMap componentContext) {
        Class<? extends ComponentService> serviceCls = serviceClasses.get(type);
        if (serviceCls != null) {
            return (ComponentService) ReflectionUtil.newInstance(serviceCls, new Class[]{MutableJsonMap.class},
                    componentContext);
        }
        return null;
    }
}
