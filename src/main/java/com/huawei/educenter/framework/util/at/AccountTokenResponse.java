/*
 * Holds the fields of an account-token reply: result code, access and refresh tokens, an integer
 * expiry, and open id, uid and union id, each with a plain getter and setter. The fields keep
 * snake_case names while the accessors use camelCase, so anything that maps by field name through
 * reflection sees the snake_case form.
 */
package com.huawei.educenter.framework.util.at;

public class AccountTokenResponse {
    private String code;
    private String access_token;
    private String refresh_token;
    /**
     * Defaults to 0 until setExpireIn is called.
     */
    private int expire_in;
    private String open_id;
    private String uid;
    private String union_id;

    /**
     * Leaves every String field null and expire_in at 0, so instances are filled only through the
     * setters or field-level mapping.
     */
    public AccountTokenResponse() {
    }

    public String getCode() {
        return this.code;
    }

    public String getAccessToken() {
        return this.access_token;
    }

    public String getRefreshToken() {
        return this.refresh_token;
    }

    public int getExpireIn() {
        return this.expire_in;
    }

    public String getOpenId() {
        return this.open_id;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUnionId() {
        return this.union_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refresh_token = refreshToken;
    }

    public void setExpireIn(int expireIn) {
        this.expire_in = expireIn;
    }

    public void setOpenId(String openId) {
        this.open_id = openId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnionId(String unionId) {
        this.union_id = unionId;
    }
}
