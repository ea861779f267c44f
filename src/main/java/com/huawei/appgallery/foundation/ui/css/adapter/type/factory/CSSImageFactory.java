/*
 * Creates CSSImage values from raw CSS text, which may be either a plain image address or a JSON
 * object carrying the address under the key url.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.type.factory;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSImage;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.StringUtils;

import org.json.JSONObject;

/**
 * 图片地址工厂 (创建 {@link CSSImage}).
 */
public class CSSImageFactory implements CSSValueFactory {
    private static final String TAG = "CSSImageFactory";

    /**
     * Returns null when the text cannot be parsed as JSON or its url entry is missing or empty.
     * Parse errors are logged together with the raw text.
     */
    private CSSImage parser(String raw) {
        try {
            JSONObject jsonObject = new JSONObject(raw);
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                return new CSSImage(url);
            }
        } catch (Exception e) {
            AppLog.error(TAG, "parser image parameter failed from: " + raw, e);
        }
        return null;
    }

    @Override
    public CSSValue create(String raw) {
        if (StringUtils.isJson(raw)) {
            return parser(raw);
        }
        return new CSSImage(raw);
    }
}
