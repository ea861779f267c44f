/*
 * JSON bean describing a spinner: its style, name and item list, plus a public selected index that
 * starts at the first item.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.List;

/**
 * 用来表示点击弹出框的结构
 *
 */
public class SpinnerInfo extends JsonBean {

    public int selectedItemIndex = 0;

    private int spinnerStyle_;

    private String spinnerName_;

    private List<SpinnerItem> spinnerList_;
}
