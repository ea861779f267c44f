/*
 * Response bean for a detail page. It extends the base detail response with a title, head icon,
 * tab id, content type, style, related keywords, GMS download fields, a tracking switch and a data
 * type. The integer constants name the allowed values: content type codes 1 to 4, 8 and 15 choose
 * which kind of page opens, APP_TRACE_OPEN and APP_TRACE_CLOSE set isTrackOpen_, and NEED_FILTER
 * marks that branch filtering is needed. Tracking starts as open and style as 0.
 */
package com.huawei.appgallery.foundation.store.bean.detail;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 详情页的响应
 *
 * @param <T> 具体的卡片Bean类型
 */
public class DetailResponse<T> extends BaseDetailResponse {
    /**
     * 详情页应用跟踪已关闭
     */
    public static final int APP_TRACE_CLOSE = 0;
    /**
     * 详情页应用跟踪已打开
     */
    public static final int APP_TRACE_OPEN = 1;
    /**
     * 打开第一层主页
     */
    public static final int CONTENT_TYPE_COLUMN_DETAIL = 1;
    /**
     * 打开第二层详情页
     */
    public static final int CONTENT_TYPE_SECOND_DETAIL = 2;

    /**
     * 打开第三层详情页
     */
    public static final int CONTENT_TYPE_DETAIL = 3;

    /**
     * 打开分类页
     */
    public static final int CONTENT_TYPE_CATEGORY = 4;

    /**
     * 点击打开资讯
     */
    public static final int CONTENT_TYPE_INFOFLOW = 8;

    /**
     * 详情页需要进行分支过滤
     */
    public static final int NEED_FILTER = 1;

    /**
     * 打开 自然深浸fragment
     */
    public static final int CONTENT_TYPE_IMMERSE_FRAGMENT = 15;

    private static final long serialVersionUID = -8781870565522099349L;
    
    /**
     * 详情页标题字段
     */
    private String description_;
    /**
     * Holds the landscape and regular title icons as a nested JsonBean; it is also Serializable,
     * so it can be serialized along with the response.
     */
    private HeadIcon headIcon_;
    private String blockDesc_;

    /**
     * tab Id_
     */
    private String tid_;
    
    /**
     * 打开的业务的内容类型<br>
     * 可取值：<br>
     * {@link #CONTENT_TYPE_COLUMN_DETAIL}<br>
     * {@link #CONTENT_TYPE_SECOND_DETAIL}<br>
     * {@link #CONTENT_TYPE_DETAIL}<br>
     * {@link #CONTENT_TYPE_CATEGORY}
     */
    private int contentType_;
    
    /**
     * 详情页的风格
     */
    private int style_ = 0;

    /**
     * 打开详情页之后的广播
     */
    private String dlBradcastAction_;

    /**
     * 详情页的关键词
     */
    private List<String> relatedWords_;

    /**
     * gms信息普通下载链接
     */
    private String gmsUrl_;

    /**
     * gms支持标志<br>
     * 0:不支持<br>
     * 1:支持
     */
    private int gmsSupportFlag_;

    /**
     * 埋点上报开关
     */
    private int isTrackOpen_ = APP_TRACE_OPEN;


    /**
     * 数据类型
     */
    private int dataType_;


    /**
     * 详情页标题图标
     */
    public static class HeadIcon extends JsonBean implements Serializable {
        private static final long serialVersionUID = -6271116063512676237L;

        private String landscapeIcon_;

        private String icon_;
    }
}
