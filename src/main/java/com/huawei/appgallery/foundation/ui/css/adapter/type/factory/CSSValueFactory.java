/*
 * A single-method interface; each implementation parses raw text for one property kind.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.type.factory;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

/**
 * Makes the value of one kind of CSS property from its raw text; null when the text holds none.
 */
public interface CSSValueFactory {
    CSSValue create(String raw);
}
