/*
 * Creates and caches NetworkKit HttpClient instances for the app. Every builder uses one SSL
 * configuration, adds a body interceptor and sets the system proxy when there is one.
 * initNetworkKit starts SDK initialization once, and the getters and most builders first call
 * waitForInit, which starts that initialization if it has not started yet. Clients are looked up
 * by host or by exact URL in registries filled through the register methods. Lookups fall back to
 * a lazily built default client, which follows redirects, or a common client with 15-second
 * timeouts. All state is static and shared across the process.
 */
package com.huawei.educenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.HttpClient;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkClientManager {

    private static Map<String, ClientProvider> hostClients = new HashMap<>();

    /**
     * Keyed by the exact URL string that getDomainClient receives.
     */
    private static Map<String, ClientProvider> domainClients = new HashMap<>();

    private static HttpClient defaultClient;

    private static HttpClient commonClient;

    /**
     * Set true as soon as initialization is launched, before NetworkKit reports its result.
     */
    private static volatile boolean initDone;

    /**
     * The Future from NetworkKit.init, or an unrun task that returns null when init returned null.
     */
    private static volatile Future initTask;

    /**
     * When non-null, it supplies the options string passed to NetworkKit.init.
     */
    private static NetworkKitOptionsProvider configProvider;

    private static SslFactoryProvider sslConfig = new SslFactoryProvider();

    public interface ClientProvider {
        HttpClient getClient();
    }

    /**
     * Timeouts come from the config in seconds and are multiplied by 1000, so 10 becomes 10000.
     * This builder also initializes NetworkKit's shared connection pool from the config, always
     * follows redirects, adds the interceptor as a network interceptor, and does not call
     * waitForInit.
     */
    public static HttpClient.Builder createBuilderFromConfig(HttpClientConfig zHttpConfig) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enable_concurrent_connect", true);
            jsonObject.put("concurrent_connect_delay", 500);
            jsonObject.put("ha_tag", "_default_config_tag");
            jsonObject.put("enable_privacy_policy", "true");
            jsonObject.put("follow_redirects", true);
            jsonObject.put("follow_ssl_redirects", true);
        } catch (JSONException e) {
            AppLog.debug2("NetworkClientManager", "JSONObject put datas failed, e:" + e.toString());
        }

        HttpClient.Builder builder = new HttpClient.Builder();
        NetworkKit.getInstance().initConnectionPool(zHttpConfig.getMaxIdleConnections(),
                zHttpConfig.getKeepAliveMinutes(), TimeUnit.MINUTES);
        builder.connectTimeout(zHttpConfig.getConnectTimeout() * 1000);
        builder.readTimeout(zHttpConfig.getReadTimeout() * 1000);
        builder.writeTimeout(zHttpConfig.getWriteTimeout() * 1000);
        builder.hostnameVerifier(sslConfig.getHostnameVerifier());
        builder.options(jsonObject.toString());
        builder.sslSocketFactory(sslConfig.getSslSocketFactory(), sslConfig.getTrustManager());
        builder.addNetworkInterceptor(new HttpBodyInterceptor());

        Proxy proxy = NetworkUtil2.getProxy(AppContextHolder2.getInstance().getContext());
        if (proxy != null) {
            builder.proxy(proxy);
        }
        return builder;
    }

    /**
     * Sets no redirect options, one retry on connection failure, QUIC off and fixed 15000 ms
     * timeouts.
     */
    public static HttpClient.Builder createCommonBuilder() {
        JSONObject jsonObject;
        waitForInit();
        jsonObject = new JSONObject();
        try {
            jsonObject.put("enable_concurrent_connect", true);
            jsonObject.put("concurrent_connect_delay", 500);
            jsonObject.put("ha_tag", "_default_config_tag");
            jsonObject.put("enable_privacy_policy", "true");
        } catch (JSONException e) {
            AppLog.debug2("NetworkClientManager", "common = " + e.getMessage());
        }
        HttpClient.Builder builder = new HttpClient.Builder()
                .retryTimeOnConnectionFailure(1)
                .options(jsonObject.toString())
                .enableQuic(false)
                .hostnameVerifier(sslConfig.getHostnameVerifier())
                .sslSocketFactory(sslConfig.getSslSocketFactory(), sslConfig.getTrustManager())
                .addInterceptor(new HttpBodyInterceptor());

        Proxy proxy = NetworkUtil2.getProxy(AppContextHolder2.getInstance().getContext());
        if (proxy != null) {
            builder.proxy(proxy);
        }
        builder.connectTimeout(15000)
               .readTimeout(15000)
               .writeTimeout(15000);

        return builder;
    }

    public static HttpClient.Builder createDefaultBuilder() {
        return createBuilder(false);
    }

    public static HttpClient.Builder createBuilder(boolean isFollowLink) {
        waitForInit();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enable_concurrent_connect", true);
            jsonObject.put("concurrent_connect_delay", 500);
            jsonObject.put("ha_tag", "_default_config_tag");
            jsonObject.put("enable_privacy_policy", "true");
            jsonObject.put("follow_redirects", isFollowLink);
            jsonObject.put("follow_ssl_redirects", isFollowLink);
        } catch (JSONException e) {
            AppLog.debug2("NetworkClientManager", e.getMessage());
        }

        HttpClient.Builder builder = new HttpClient.Builder()
                .retryTimeOnConnectionFailure(1)
                .options(jsonObject.toString())
                .enableQuic(false)
                .hostnameVerifier(sslConfig.getHostnameVerifier())
                .sslSocketFactory(sslConfig.getSslSocketFactory(), sslConfig.getTrustManager())
                .addInterceptor(new HttpBodyInterceptor());

        Proxy proxy = NetworkUtil2.getProxy(AppContextHolder2.getInstance().getContext());
        if (proxy != null) {
            builder.proxy(proxy);
        }
        // 6000 ms when the device locale or region contains "CN", and 10000 ms otherwise.
        int timeout = isChinaLocale() ? 6000 : 10000;
        builder.connectTimeout(timeout)
                .readTimeout(timeout)
                .writeTimeout(timeout);

        return builder;
    }

    /**
     * Built once under the class lock and reused after that.
     */
    public static synchronized HttpClient getCommonClient() {
        if (commonClient == null) {
            waitForInit();
            HttpClient.Builder builder = createCommonBuilder();
            commonClient = builder.build();
        }
        return commonClient;
    }

    /**
     * Not synchronized. It returns the common client when url is empty, not registered, or mapped
     * to a null provider; only an exact key match counts.
     */
    protected static HttpClient getDomainClient(String url) {
        if (TextUtils.isEmpty(url) || domainClients.isEmpty() || !domainClients.containsKey(url)) {
            return getCommonClient();
        }
        ClientProvider provider = domainClients.get(url);
        return provider != null ? provider.getClient() : getCommonClient();
    }

    public static synchronized HttpClient getDefaultClient() {
        if (defaultClient != null) {
            return defaultClient;
        }

        waitForInit();
        // The cached default client follows redirects, while createDefaultBuilder passes false.
        HttpClient.Builder builder = createBuilder(true);
        defaultClient = builder.build();
        return defaultClient;
    }

    public static synchronized HttpClient getHostClient(String host) {
        waitForInit();

        if (TextUtils.isEmpty(host) || hostClients.isEmpty() || !hostClients.containsKey(host)) {
            return getDefaultClient();
        }

        ClientProvider provider = hostClients.get(host);
        return provider != null ? provider.getClient() : getDefaultClient();
    }

    /**
     * A later registration for the same key replaces the earlier one.
     */
    public static void registerDomainClient(String host, ClientProvider provider) {
        domainClients.put(host, provider);
    }

    public static void registerHostClient(String host, ClientProvider provider) {
        hostClients.put(host, provider);
    }

    public static synchronized void initNetworkKit(Context context) {
        // Runs only once, because after the first pass initTask is non-null and initDone is true.
        // requestKey stays empty unless configProvider gives options.
        if (initTask == null && !initDone) {
            String requestKey = "";
            AppLog.info2("NetworkClientManager", "start init NetworkKit...");
            long startTime = System.currentTimeMillis();
            if (configProvider != null) {
                requestKey = configProvider.getInitOptions();
            }
            initTask = NetworkKit.init(context, new NetworkKit.Callback() {
                @Override
                public void onResult(boolean b) {
                    // On success, the shared pool is set to 8 idle connections kept for 10
                    // minutes.
                    if (b) {
                        NetworkKit.getInstance().initConnectionPool(8, 10, TimeUnit.MINUTES);
                    }
                    AppLog.info2("NetworkClientManager", "NetworkKit init " + (b? "success":"failed"));
                }
            }, requestKey);
            // Storing a task here keeps initTask non-null, so later calls still skip
            // initialization.
            if (initTask == null) {
                AppLog.verbose("NetworkClientManager", "<<<FATAL ERROR>>>: NetworkKit SDK init return null!");
                initTask = new FutureTask<>(new Callable() {
                    @Override
                    public Object call() {
                        return null;
                    }
                });
            }
            // Set right after launch, so isInitialized and waitForInit treat init as done before
            // the callback has run.
            initDone = true;
            AppLog.verbose("NetworkClientManager", "create initTask finished, time:" + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Checks whether the device locale or region contains "CN".
     *
     * @return true if the device is set to a China locale or region
     */
    private static boolean isChinaLocale() {
        // The region property is read only when the locale property is blank or lacks "CN".
        String country = PropertyUtil.getSystemProperty("ro.product.locale");
        boolean isChinaLocale = false;
        if (!StringUtils.isBlank(country) && country.contains("CN")) {
            isChinaLocale = true;
        } else {
            country = PropertyUtil.getSystemProperty("ro.product.locale.region");
            if (!StringUtils.isBlank(country) && country.contains("CN")) {
                isChinaLocale = true;
            }
        }
        return isChinaLocale;
    }

    public static boolean isInitialized() {
        return initDone;
    }

    /**
     * Never blocks on initTask. It returns at once when init is done or already launched;
     * otherwise it launches init with the application context, and the recursive call then returns
     * because initDone is now true.
     */
    private static void waitForInit() {
        if (initDone) {
            return;
        } else if (initTask != null) {
            AppLog.warn2("NetworkClientManager", "NetworkKit init is too slow! waiting here...");
            return;
        }
        initNetworkKit(AppContextHolder2.getInstance().getContext().getApplicationContext());
        waitForInit();
    }
}
