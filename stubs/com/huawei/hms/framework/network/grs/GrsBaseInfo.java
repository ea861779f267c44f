// Stand-in for the GRS (server route lookup) SDK's GrsBaseInfo: what a lookup is asked for.
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    private String serCountry;

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }
}
