/*
 * Declares nothing but a serialVersionUID; all fields and behaviour come from NormalCardBean
 * unchanged.
 */
package com.huawei.appgallery.foundation.card.gamereserve.bean;

import com.huawei.appgallery.foundation.card.base.normal.bean.NormalCardBean;

/**
 * Base of app cards shown with a decoration (background, title) around the normal app fields.
 */
public class BaseDecorateAppCardBean extends NormalCardBean {
    private static final long serialVersionUID = 1L;
}
