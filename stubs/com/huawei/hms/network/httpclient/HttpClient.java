// Stand-in for the HMS network kit's HttpClient: runs the interceptors, then sends the request with OkHttp.
package com.huawei.hms.network.httpclient;

import com.huawei.hms.network.NetworkKit;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient implements Submit.Factory {
    private final OkHttpClient client;
    private final List<Interceptor> interceptors;

    HttpClient(OkHttpClient client, List<Interceptor> interceptors) {
        this.client = client;
        this.interceptors = interceptors;
    }

    public Request.Builder newRequest() {
        return new Request.Builder();
    }

    @Override
    public Submit<ResponseBody> newSubmit(Request request) {
        return new RealSubmit(request);
    }

    private final class RealSubmit extends Submit<ResponseBody> {
        private final Request request;
        private volatile Call call;
        private volatile boolean canceled;

        RealSubmit(Request request) {
            this.request = request;
        }

        @Override
        public Response<ResponseBody> execute() throws IOException {
            return new RealChain(0, request).proceed(request);
        }

        @Override
        public void cancel() {
            canceled = true;
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        /** Application interceptors run first, then network interceptors, then OkHttp sends. */
        private final class RealChain extends Interceptor.Chain {
            private final int index;
            private final Request request;

            RealChain(int index, Request request) {
                this.index = index;
                this.request = request;
            }

            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response<ResponseBody> proceed(Request next) throws IOException {
                if (index < interceptors.size()) {
                    return interceptors.get(index).intercept(new RealChain(index + 1, next));
                }
                if (canceled) {
                    throw new IOException("Canceled");
                }
                call = client.newCall(next.toOkHttp());
                okhttp3.Response response = call.execute();
                return new Response<>(response.code(), response.message(), response.headers().toMultimap(),
                        new ResponseBody(response.body()));
            }
        }
    }

    public static class Builder {
        private final OkHttpClient.Builder ok = NetworkKit.getInstance().getOkHttpClient().newBuilder();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Interceptor> networkInterceptors = new ArrayList<>();

        public Builder connectTimeout(int millis) {
            ok.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder readTimeout(int millis) {
            ok.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder writeTimeout(int millis) {
            ok.writeTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder retryTimeOnConnectionFailure(int times) {
            ok.retryOnConnectionFailure(times > 0);
            return this;
        }

        /** QUIC is not offered by OkHttp: requests always go over TCP. */
        public Builder enableQuic(boolean enable) {
            return this;
        }

        /** A JSON object; only follow_redirects and follow_ssl_redirects apply to OkHttp. */
        public Builder options(String options) {
            try {
                JSONObject json = new JSONObject(options);
                ok.followRedirects(json.optBoolean("follow_redirects", true));
                ok.followSslRedirects(json.optBoolean("follow_ssl_redirects", true));
            } catch (JSONException e) {
                throw new IllegalArgumentException("options is no JSON object: " + options, e);
            }
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            ok.hostnameVerifier(verifier);
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
            ok.sslSocketFactory(factory, trustManager);
            return this;
        }

        public Builder proxy(Proxy proxy) {
            ok.proxy(proxy);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        public HttpClient build() {
            List<Interceptor> all = new ArrayList<>(interceptors);
            all.addAll(networkInterceptors);
            return new HttpClient(ok.build(), all);
        }
    }
}
