/*
 * Holds a host name, host address, IP and elapsed time set through the full constructor. Only the
 * IP can be changed afterwards.
 */
package com.huawei.educenter;

public class TracerouteResult {
    private String ip;
    private String hostName;
    private String hostAddress;
    private float elapsedTime;

    /**
     * Leaves all three strings null and elapsedTime at 0 until setIp, the only setter, is called.
     */
    public TracerouteResult()
    {
    }

    public TracerouteResult(String hostName, String hostAddress, String ip, float elapsedTime)
    {
        this.hostName = hostName;
        this.hostAddress = hostAddress;
        this.ip = ip;
        this.elapsedTime = elapsedTime;
    }

    public String getHostName() {
        return this.hostName;
    }

    public String getIp() {
        return this.ip;
    }

    public String getHostAddress() {
        return this.hostAddress;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        // Only ip and elapsedTime appear in the output, under the label TracerouteContainer, and
        // the host fields are omitted.
        return "TracerouteContainer [ip=" + this.ip + ", elapsedTime=" + this.elapsedTime + "]";
    }
}
