package com.huawei.educenter;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * Base of a card's "displayConfig" object, read from the layout JSON and shared by all cards of
 * that layout. A card names its subclass in CardBean.getDisplayConfigClass.
 */
public class CardDisplayConfig extends JsonBean {
}
