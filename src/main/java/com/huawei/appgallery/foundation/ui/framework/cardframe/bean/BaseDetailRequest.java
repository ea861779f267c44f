package com.huawei.appgallery.foundation.ui.framework.cardframe.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class BaseDetailRequest extends BaseRequestBean
{
    /**
     * Paging starts at page 1. Each page asks for 25 results unless setMaxResults changes it.
     */
    public static final int DEFAULT_PAGENUM = 1;
    private static final int MAX_LIST_NUM = 25;
    protected int maxResults_ = MAX_LIST_NUM;

    protected int reqPageNum_ = DEFAULT_PAGENUM;

    protected String uri_;

    private String trace_;
    private boolean isPreLoad;

    protected String manufacturer_;

    public BaseDetailRequest()
    {
        // Every detail request targets the "clientApi" store API unless a caller sets another.
        setTargetServer("clientApi");
    }

    /**
     * Fills the fields every detail request sends that depend on the device: its locale.
     */
    protected void initRequest()
    {
        setLocale(java.util.Locale.getDefault().toLanguageTag());
        initParams();
    }

    /**
     * Fills the params that a kind of detail request adds; initRequest runs it after the locale.
     */
    protected void initParams()
    {
    }

    public String getUri()
    {
        return uri_;
    }

    public void setMaxResults(int maxResults)
    {
        this.maxResults_ = maxResults;
    }

    public int getReqPageNum()
    {
        return reqPageNum_;
    }

    public void setReqPageNum(int reqPageNum)
    {
        this.reqPageNum_ = reqPageNum;
    }

    public void setUri(String uri)
    {
        this.uri_ = uri;
    }

}
