/*
 * Mutable init settings with no constructor, so both texts and localIp start null and
 * enableGetLocalIp starts false until a setter runs.
 */
package com.huawei.hms.framework.wlac.wrap;

/**
 * Settings given at init: device certificate and key attestation, and whether and which local IP
 * to report.
 */
public class BasicInfo {
    private String deviceCertificate;
    private String keyAttestation;
    /**
     * Set on its own, apart from localIp; nothing here makes either field depend on the other.
     */
    private boolean enableGetLocalIp;
    private String localIp;

    public String getDeviceCertificate() {
        return deviceCertificate;
    }

    public void setDeviceCertificate(String deviceCertificate) {
        this.deviceCertificate = deviceCertificate;
    }

    public String getKeyAttestation() {
        return keyAttestation;
    }

    public void setKeyAttestation(String keyAttestation) {
        this.keyAttestation = keyAttestation;
    }

    public boolean isEnableGetLocalIp() {
        return enableGetLocalIp;
    }

    public void setEnableGetLocalIp(boolean enableGetLocalIp) {
        this.enableGetLocalIp = enableGetLocalIp;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }
}
