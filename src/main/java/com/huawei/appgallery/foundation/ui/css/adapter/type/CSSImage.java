/*
 * An immutable value: the address is fixed at construction and getUrl returns it.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.type;

/**
 * An image property value: the image's address.
 */
public class CSSImage implements CSSValue {
    private final String url;

    public CSSImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
