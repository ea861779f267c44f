/*
 * Title bean that adds share info to the base title fields; the share info is null until set.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;

/**
 * 有分享功能的标题Bean
 */
public class ShareBaseTitleBean extends BaseTitleBean {

    private static final long serialVersionUID = 8324593002006528306L;

    private BaseDetailResponse.ShareInfo shareInfo_ = null;

}
