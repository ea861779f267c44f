/*
 * Holds the paging and layout parameters for a refresh request: the maximum number of results, the
 * requested page number and the layout id. It is serializable both as JSON and through Java
 * serialization.
 */
package com.huawei.appgallery.foundation.store.bean.refresh;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

public class RefreshLayoutInfo extends JsonBean implements Serializable {

    /**
     * This value is fixed so that instances serialized earlier can still be read, as long as the
     * class stays compatible.
     */
    private static final long serialVersionUID = -3878992357022816772L;

    /**
     * 单次最大返回结果数
     */
    private int maxResults_;

    /**
     * 请求的页码
     */
    private int reqPageNum_;

    /**
     * 布局id
     */
    private int layoutId_;
}
