/*
 * Registers three client providers with NetworkClientManager when registerUCSHttp runs. The name
 * "server.des.signed" gets a domain provider built by ClientFactory.createDesClient and also a
 * host provider built by createStoreClient. The name "server.store.signed" gets a host provider
 * built by createStoreClient. Each provider builds its client through ClientFactory when getClient
 * is called.
 */
package com.huawei.educenter;

import com.huawei.educenter.ucssign.api.UcsSignMethods;
import com.huawei.hms.network.httpclient.HttpClient;

@ApiBinding(uri = UcsSignMethods.class)
public class UcsHttpRegistrar implements UcsSignMethods {
    @Override
    public void registerUCSHttp() {
        UcsSignature.INSTANCE.debug("UcsRegister", "registerUCSHttp");
        NetworkClientManager.registerDomainClient("server.des.signed", new NetworkClientManager.ClientProvider() {
            @Override
            public HttpClient getClient() {
                return ClientFactory.createDesClient();
            }
        });
        NetworkClientManager.registerHostClient("server.store.signed", new NetworkClientManager.ClientProvider() {
            @Override
            public HttpClient getClient() {
                return ClientFactory.createStoreClient();
            }
        });
        NetworkClientManager.registerHostClient("server.des.signed", new NetworkClientManager.ClientProvider() {
            @Override
            public HttpClient getClient() {
                return ClientFactory.createStoreClient();
            }
        });
    }
}
