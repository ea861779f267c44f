package com.huawei.appgallery.foundation.ui.css.adapter.type;

/**
 * A value of a CSS property, as a {@link com.huawei.appgallery.foundation.ui.css.adapter.type.factory.CSSValueFactory}
 * makes it from the raw text.
 */
public interface CSSValue {
}
