/*
 * Resolves a request's URL in up to two passes: the request's own URL, else what SignFactory
 * resolves for it. Only when both are empty and a provider is registered for the request's service
 * type is that provider asked before resolving again. The callback is called once: synchronously
 * when no lookup is needed, otherwise from the lookup's callback.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * Finds the URL a request goes to: the one it names, else that of its site and target server
 * ("clientApi" is the store server). While the server URLs are not known yet, the server lookup
 * (the provider the application registers once the network may be used) is asked first.
 */
public class RequestUrlLoader {
    public interface Callback {
        void onUrl(String url);
    }

    public void loadUrl(BaseRequestBean request, Callback callback) {
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = new SignFactory().resolveUrl(request);
        }
        PlaybackController provider = ProviderRegistry2.getProvider(request.getServiceType());
        // Without a provider, the callback may get an empty or null URL.
        if (!TextUtils.isEmpty(url) || provider == null) {
            callback.onUrl(url);
            return;
        }
        provider.attach(GrsParam.create(), new GrsCallback() {
            @Override
            public void onSuccess() {
                // Resolves again after the lookup succeeds, and the result may still be empty.
                callback.onUrl(new SignFactory().resolveUrl(request));
            }

            @Override
            public void onFailure(int code) {
                AppLog.warn2("RequestUrlLoader", "server lookup failed: " + code);
                // A failed lookup is logged with its code and gives the callback null.
                callback.onUrl(null);
            }
        });
    }
}
