/*
 * Registers two modules, each binding one implementation class to a service name; only UCSSign has
 * a start-up step, and that step prepares signing.
 */
package com.huawei.educenter;

import com.huawei.educenter.ucssign.api.UcsSignMethods;

/**
 * The request-signing modules: "UCSSign" signs request data, "UCSSignBase" registers the HTTP
 * clients of the signed servers.
 */
public class UcsSignModule implements ModuleRegistrar {
    @Override
    public void register(ServiceRegistry registry) {
        // The signing credential is set up when the module is first used.
        BaseModule signBootstrap = new BaseModule() {
            @Override
            protected void initialize() {
                UcsInitializer.init();
            }
        };
        new JMessageInitializer(signBootstrap, 1).register(registry, "UCSSign",
                ServiceRegistry2.builder().register(CredentialServiceImpl.class, CredentialSigner.class.getName()).build());
        // UCSSignBase is given no bootstrap of its own.
        new JMessageInitializer(new EmptyRegistryHolder(), 1).register(registry, "UCSSignBase",
                ServiceRegistry2.builder().register(UcsHttpRegistrar.class, UcsSignMethods.class.getName()).build());
    }
}
