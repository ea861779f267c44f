/*
 * Holds the server address list. Null becomes an empty list in both the constructor and the
 * setter, and a given list is stored as is, so later changes to it show here.
 */
package com.huawei.hms.framework.wlac.wrap;

import java.util.ArrayList;
import java.util.List;

/**
 * The server addresses whose traffic is to be accelerated.
 */
public class ServerInfo {
    private List<String> serverIp;

    public ServerInfo(List<String> serverIp) {
        setServerIp(serverIp);
    }

    public List<String> getServerIp() {
        return serverIp;
    }

    public void setServerIp(List<String> serverIp) {
        this.serverIp = serverIp == null ? new ArrayList<>() : serverIp;
    }
}
