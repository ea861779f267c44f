/*
 * Title bean that adds spinner details to the base title fields; they are null until set.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

/**
 * 有弹框功能的标题Bean
 *
 */
public class SpinnerBaseTitleBean extends BaseTitleBean {

    private static final long serialVersionUID = 8701481030408175590L;

    private SpinnerInfo spinnerInfo_ = null;
}
