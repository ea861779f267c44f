/*
 * JSON-mapped, Serializable data held as intentInfo_ by BaseDistCardBean. It carries a keyword,
 * tips text, a URL and a target package with version code. pageType_ defaults to 1 and the other
 * ints default to 0.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

/**
 * intent bean.
 */
public class IntentInfoBean extends JsonBean implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -270321267236629627L;

    private String keyword_;
    private int pageType_ = 1;
    private String tipsTxt_;
    private String url_;
    private String packageName_;
    private int versionCode_;
    private int contentType_;
}
