/*
 * Registers two modules with the registry, each through a JMessageInitializer and a
 * ServiceRegistry2 that maps the implementation class to its interface name, so a lookup by that
 * name finds the implementation.
 */
package com.huawei.educenter;

/**
 * The modules the server requests use: "ServerReqKit" sends requests and keeps their
 * interceptors, "DeviceKit" tells the device's OS level and type.
 */
public class RequestKitModules implements ModuleRegistrar {
    @Override
    public void register(ServiceRegistry registry) {
        new JMessageInitializer(new EmptyRegistryHolder(), 1).register(registry, "ServerReqKit",
                ServiceRegistry2.builder().register(ServerReqKitServiceImpl.class, ServerReqKitService.class.getName()).build());
        new JMessageInitializer(new EmptyRegistryHolder(), 1).register(registry, "DeviceKit",
                ServiceRegistry2.builder().register(DeviceKitApiImpl.class, DeviceKitApi.class.getName()).build());
    }
}
