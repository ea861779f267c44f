/*
 * Registers a network kit HTTP client as Glide's loader for GlideUrl models. The factory lazily
 * builds one client shared by all factories, with connect timeout 8 and read timeout 10, and
 * initialises the network kit first if it is not ready. Each loader it builds passes that client
 * to a new NetworkStreamFetcher for each request.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.huawei.hms.network.httpclient.Submit;

import java.io.InputStream;

public class HuaweiStreamLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Submit.Factory factory;

    public static class HuaweiStreamFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * volatile is needed for the double-checked locking below, so other threads never see a
         * half-built client.
         */
        private static volatile Submit.Factory sharedClient;
        private Submit.Factory clientFactory;

        public HuaweiStreamFactory() {
            this(getSharedClient());
        }

        public HuaweiStreamFactory(Submit.Factory clientFactory2) {
            this.clientFactory = clientFactory2;
        }

        private static Submit.Factory getSharedClient() {
            // The unsynchronized check skips the lock once the client exists. The second check
            // inside the lock stops two threads from both building one.
            if (sharedClient == null) {
                synchronized (HuaweiStreamFactory.class) {
                    if (sharedClient == null) {
                        if (!NetworkClientManager.isInitialized()) {
                            NetworkClientManager.initNetworkKit(AppContextHolder2.getInstance().getContext());
                        }
                        HttpClientConfig hwHttpClientConfig = new HttpClientConfig();
                        hwHttpClientConfig.setConnectTimeout(8);
                        hwHttpClientConfig.setReadTimeout(10);
                        sharedClient = NetworkClientManager.createBuilderFromConfig(hwHttpClientConfig).build();
                    }
                }
            }
            return sharedClient;
        }

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HuaweiStreamLoader(this.clientFactory);
        }
    }

    public HuaweiStreamLoader(Submit.Factory factory2) {
        this.factory = factory2;
    }

    @Override
    public boolean handles(GlideUrl url) {
        // Every url is fetched through the network kit's client.
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height,
            Options options) {
        // The GlideUrl itself is the source key of this load; width, height and options are not
        // used.
        return new ModelLoader.LoadData<>(url, new NetworkStreamFetcher(this.factory, url));
    }
}
