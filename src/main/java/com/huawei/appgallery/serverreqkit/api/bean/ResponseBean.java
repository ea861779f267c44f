/*
 * Holds the outcome of one server call: a transport-level responseCode, a server return code
 * rtnCode_, the HTTP status, DNS diagnostics, an ErrorCause and whether the data came from the
 * network or a cache. The static *Of helpers take a bean and forward to its own accessor.
 * isSuccess combines both codes, so the transport layer and the server body must each report zero
 * before a call counts as successful.
 */
package com.huawei.appgallery.serverreqkit.api.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.Map;

public class ResponseBean extends JsonBean {
    public static final int ERROR = 1;
    public static final int NETWORK_ERROR = 3;
    public static final int NOT_AGREE_PROTOCOL_ERROR = -403;
    public static final int NOT_FOUND = 404;
    public static final int OK = 0;
    public static final int PARSE_ERROR = 4;
    public static final int PROTO_PARSE_ERROR = 20001;
    public static final int PROTO_TRANSFER_ERROR = 20002;
    public static final int READ_CACHE_ERROR = 6;
    public static final int REQ_PARAM_ERROR = 5;
    /**
     * Shares the value 0 with OK, but RTN_CODE_OK is compared against rtnCode_ (the server's
     * answer) while OK is compared against responseCode (the transport outcome).
     */
    public static final int RTN_CODE_OK = 0;
    public static final int SERVER_DELAY_RETRY = 503;
    public static final int SERVER_UPGRADES_ERROR = 537;
    public static final int SERVICE_ZONE_NOT_SUPPORT_ERROR = -405;
    public static final int TIMEOUT = 2;

    private int dnsFailType;
    private boolean dnsReachable;
    private ErrorCause errCause;
    private int httpStatusCode;
    private String originalData;
    /**
     * Set by the transport layer; independent of rtnCode_, which carries the server's own return
     * code.
     */
    private int responseCode;
    private ResponseType responseType;
    private int rtnCode_;
    private String rtnDesc_;
    private Map<String, Object> tagMap;

    public enum ErrorCause {
        NORMAL,
        NO_NETWORK,
        JSON_ERROR,
        PARAM_ERROR,
        EMPTY_RESDATA,
        IO_EXCEPTION,
        CONNECT_EXCEPTION,
        UNKNOWN_EXCEPTION,
        SERVER_UPGRADES,
        NOT_AGREE_PROTOCOL,
        ZONE_NOT_SUPPORT,
        NSPKEY_EMPTY,
        NSPKEY_INVALID,
        NSPKEY_EXECPTION,
        SERVER_FLOW_CONTROL
    }

    public enum ResponseType {
        FROM_CACHE,
        REF_CACHE,
        UPDATE_CACHE,
        FROM_NETWORK
    }

    /**
     * responseCode starts at ERROR, so a bean the transport never filled in does not count as
     * a success. httpStatusCode -1 means no HTTP status has been recorded yet.
     */
    public ResponseBean() {
        // Stays FROM_NETWORK unless a caller marks the bean with a cache-related ResponseType.
        this.responseType = ResponseType.FROM_NETWORK;
        this.responseCode = ERROR;
        this.rtnCode_ = RTN_CODE_OK;
        this.dnsFailType = 0;
        this.dnsReachable = true;
        this.httpStatusCode = -1;
        this.errCause = ErrorCause.NORMAL;
    }

    /**
     * These static helpers only forward to the instance method, so a null bean throws
     * NullPointerException.
     */
    public static void setErrCauseOf(ResponseBean responseBean, ErrorCause errCause) {
        responseBean.setErrCause(errCause);
    }

    public static void setHttpStatusCodeOf(ResponseBean responseBean, int httpStatusCode) {
        responseBean.setHttpStatusCode(httpStatusCode);
    }

    public static void setResponseCodeOf(ResponseBean responseBean, int responseCode) {
        responseBean.setResponseCode(responseCode);
    }

    public static int getResponseCodeOf(ResponseBean responseBean) {
        return responseBean.getResponseCode();
    }

    public static ResponseType getResponseTypeOf(ResponseBean responseBean) {
        return responseBean.getResponseType();
    }

    public static int getRtnCodeOf(ResponseBean responseBean) {
        return responseBean.getRtnCode();
    }

    /**
     * getSafeData is not declared in this class; the call resolves to an inherited method.
     */
    public static String getSafeDataOf(ResponseBean responseBean) {
        return responseBean.getSafeData();
    }

    public int getDnsFailType() {
        return this.dnsFailType;
    }

    public ErrorCause getErrCause() {
        return this.errCause;
    }

    public int getHttpStatusCode() {
        return this.httpStatusCode;
    }

    public void setDnsFailType(int dnsFailType) {
        this.dnsFailType = dnsFailType;
    }

    public void setDnsReachable(boolean dnsReachable) {
        this.dnsReachable = dnsReachable;
    }

    public void setErrCause(ErrorCause errCause) {
        this.errCause = errCause;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setOriginalData(String str) {
        this.originalData = str;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseType(ResponseType responseType) {
        this.responseType = responseType;
    }

    public void setRtnCode(int rtnCode_) {
        this.rtnCode_ = rtnCode_;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public ResponseType getResponseType() {
        return this.responseType;
    }

    public int getRtnCode() {
        return this.rtnCode_;
    }

    public String getRtnDesc() {
        return this.rtnDesc_;
    }

    public boolean isDnsReachable() {
        return this.dnsReachable;
    }

    @Override
    public String toString() {
        // Lists only responseType, responseCode, rtnCode_, dnsFailType, dnsReachable and errCause;
        // the StringBuilder starts at 64 chars and grows as needed.
        return new StringBuilder(64).append("ResponseBean{").append("responseType=").append(this.responseType).append(", responseCode=").append(this.responseCode).append(", rtnCode_=").append(this.rtnCode_).append(", dnsFailType=").append(this.dnsFailType).append(", dnsReachable=").append(this.dnsReachable).append(", errCause=").append(this.errCause).append('}').toString();
    }

    public boolean isSuccess() {
        // Both codes must be zero: a fresh bean returns false because responseCode starts at ERROR
        // (1), and responseCode 0 with rtnCode_ 5 also returns false.
        return this.rtnCode_ == RTN_CODE_OK && this.responseCode == OK;
    }
}
