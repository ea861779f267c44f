/*
 * Holds a home country and an integer refresh flag. The constructor fills the country from
 * IdGenerator.getDefaultCountry() and sets the flag to 0, and the setters can replace either
 * later.
 */
package com.huawei.educenter;

/**
 * GRS 参数对象。
 */
public class GrsParam {
    private String homeCountry;

    private int refreshFlag;

    public GrsParam() {
        this.homeCountry = IdGenerator.getDefaultCountry();
        refreshFlag = 0;
    }

    /**
     * 创建 GrsParam。
     *
     * @return GrsParam.
     */
    public static GrsParam create() {
        return new GrsParam();
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public int getRefreshFlag() {
        return refreshFlag;
    }

    /**
     * 设置 home country
     *
     * @param homeCountry String
     */
    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
    }

    /**
     * Set refreshFlag.
     *
     * @param refreshFlag The refreshFlag value.
     */
    public void setRefreshFlag(int refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    @Override
    public String toString() {
        // Prints both fields, with the country in single quotes.
        return "GrsParam{" + "homeCountry='" + homeCountry + '\'' + ", refreshFlag=" + refreshFlag + '}';
    }
}
