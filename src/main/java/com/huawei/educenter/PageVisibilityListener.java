package com.huawei.educenter;

/**
 * 页面显隐性监听器。
 */
@Deprecated
public interface PageVisibilityListener {

    /**
     * 页面对用户可见时回调该方法。
     */
    void onPageShow();
    
    /**
     * 页面对用户不可见时回调该方法。
     */
    void onPageHide();
    
}
