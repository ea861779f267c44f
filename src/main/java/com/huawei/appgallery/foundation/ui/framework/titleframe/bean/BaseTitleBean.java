package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.StringRes;

import java.util.List;

/**
 * 基础的标题的Bean
 */
public class BaseTitleBean extends JsonBean {

    private String detailId;

    /**
     * Read from app resources when the object is built, so AppContextHolder2 must already hold a
     * context.
     */
    private String name_ = AppContextHolder2.getInstance().getContext().getString(
            StringRes.default_title);

    private int isSupSearch_;

    private String searchRecommendUri;

    private String searchSchema;

    private List<Object> tabItems;

    private int titleIconType;

    private String statKey;
    // 当前页面访问深度
    private String pageLevel;

    private String traceId;
}
