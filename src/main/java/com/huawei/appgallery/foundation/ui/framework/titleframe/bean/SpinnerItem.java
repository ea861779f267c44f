/*
 * JSON bean for one spinner entry holding a value, a name and a parameter string. It is
 * Serializable with a fixed version id.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

public class SpinnerItem extends JsonBean implements Serializable {

    private static final long serialVersionUID = -3188441057109426680L;

    private String value_;

    private String name_;

    private String para_;
}
