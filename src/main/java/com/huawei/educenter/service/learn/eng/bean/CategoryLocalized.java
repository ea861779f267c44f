/*
 * JSON bean for the localized name, image and type of a category; ModuleSelectActivity reads the
 * name and image URL for each word-book row.
 */
package com.huawei.educenter.service.learn.eng.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

public class CategoryLocalized extends JsonBean {
    @JsonField
    private String name;

    @JsonField
    private String imgId;

    @JsonField
    private String imgURL;

    @JsonField
    private int type;

    public String getImgURL() {
        return imgURL;
    }

    public String getName() {
        return name;
    }
}
