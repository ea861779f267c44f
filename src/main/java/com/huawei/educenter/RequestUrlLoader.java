package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * Finds the URL a request goes to: the one it names, else that of its site and target server
 * ("clientApi" is the store server).
 */
public class RequestUrlLoader {
    public interface Callback {
        void onUrl(String url);
    }

    public void loadUrl(BaseRequestBean request, Callback callback) {
        String url = request.getUrl();
        callback.onUrl(TextUtils.isEmpty(url) ? new SignFactory().resolveUrl(request) : url);
    }
}
