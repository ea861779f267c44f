/*
 * Tab fragment protocol carrying one request, typed to BaseListFragmentRequest or a subclass.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.protocol;

public class BaseListFragmentProtocol<T extends BaseListFragmentRequest> implements ITabFragmentProtocol {
    private T request;
}
