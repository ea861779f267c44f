/*
 * Keeps the signed-in account state in one shared instance returned by getInstance().
 * refreshAccount fills it from an AccountInfo, marks it logged in and saves it through
 * SessionCache. loadCache copies a cached session in only while status is 0, and clear wipes the
 * state back to defaults with status 0. obtainAuthorization serializes the credentials that the
 * static authMode selects, and every home-country change sends a local broadcast.
 */
package com.huawei.appgallery.foundation.account.bean;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.educenter.SessionCache;
import com.huawei.educenter.StringUtils;

public class UserSession extends JsonBean {

    public static final String AT = "AT";

    public static final String ST = "ST";
    public static final int DEFAULT_AGE = 18;
    public static final int AGE_RANGE_UNKNOWN = -1;
    public static final int AGE_RANGE_CHILD = 2;
    private static final String TAG = "UserSession";
    private static final UserSession USER_SESSION = new UserSession();
    public static final int ADULT_AGE = 18;
    /**
     * Static, so it applies to every instance. Any value other than "AT", including null, makes
     * obtainAuthorization send the session id instead of the access token.
     */
    private static String authMode = ST;
    private boolean isLoginSuccessful_ = false;
    private String userId_ = null;
    /**
     * No method here assigns a non-null value to this field; getSessionId moves its value into
     * sessionId_ and then clears it.
     */
    private String serviceToken_ = null;
    private String sessionId_ = null;
    private String authAccount_ = null;
    private String userName_ = null;
    private String headUrl_ = null;
    private String deviceType_ = null;
    private String deviceId_ = null;
    private String homeCountry_ = "";
    private int userAge_ = DEFAULT_AGE;
    private String userBirthDate_ = "";
    private boolean isMinor = false;
    private boolean isPushOpen = false;
    /**
     * At 0, loadCache may copy a cached session. loadCache and reset both set it to 1, and after
     * that loadCache does nothing until clear sets it back to 0.
     */
    private int status = 0;

    private String lastHomeCountry = "";
    private String nickname_ = null;
    /**
     * Holds the epoch milliseconds of the last setHomeCountryTimestamp call, or 0 if none.
     * setHomeCountry on its own never updates it.
     */
    private long homeCountryTimestamp_ = 0L;
    private String accessToken_ = null;
    private String sessionSiteId_ = null;
    private String openId_ = null;
    private String pseudoId_ = null;
    private String unionId_ = null;
    private int ageRange_ = AGE_RANGE_UNKNOWN;

    public static UserSession getInstance() {
        return USER_SESSION;
    }

    public static void setAuthMode(String authMode) {
        UserSession.authMode = authMode;
    }

    /**
     * Returns status to 0 so that loadCache can run again. It leaves nickname, union id, the minor
     * and push flags, the last home country, the home-country timestamp and serviceToken_
     * untouched. Its setHomeCountry(null) call also sends the service-zone broadcast.
     */
    public void clear() {
        AppLogger.info(TAG, "UserSession clear.");
        setLoginSuccessful(false);
        setUserId(null);
        setSessionId(null);
        setAuthAccount(null);
        setUserName(null);
        setHeadUrl(null);
        setDeviceType(null);
        setDeviceId(null);
        setUserAge(DEFAULT_AGE);
        setHomeCountry(null);
        setAccessToken(null);
        setStatus(0);
        setUserBirthDate(null);
        setSessionSiteId(null);
        setOpenId(null);
        setAgeRange(AGE_RANGE_UNKNOWN);
        setPseudoId(null);
    }

    public String getAccessToken() {
        return accessToken_;
    }

    public int getAgeRange() {
        return ageRange_;
    }

    public String getAuthAccount() {
        return authAccount_;
    }

    public String getDeviceId() {
        return deviceId_;
    }

    public String getDeviceType() {
        return deviceType_;
    }

    public String getHeadUrl() {
        return headUrl_;
    }

    public String getHomeCountry() {
        return homeCountry_;
    }

    public String getLastHomeCountry() {
        return lastHomeCountry;
    }

    public String getNickname() {
        return nickname_;
    }

    public String getOpenId() {
        return openId_;
    }

    public String getPseudoId() {
        return pseudoId_;
    }

    /**
     * Returns the same value as getSessionId and triggers the same migration.
     */
    public String getServiceToken() {
        return getSessionId();
    }

    /**
     * When the check finds sessionId_ empty and serviceToken_ not, the token moves over and
     * serviceToken_ becomes null, so each token is moved only once. Every later call returns
     * sessionId_ as is.
     */
    public String getSessionId() {
        // migrate a legacy service token into the session id
        if (StringUtils.isEmpty(sessionId_) && !StringUtils.isEmpty(serviceToken_)) {
            sessionId_ = serviceToken_;
            serviceToken_ = null;
        }
        return sessionId_;
    }

    public String getSessionSiteId() {
        return sessionSiteId_;
    }

    public int getStatus() {
        return status;
    }

    public String getUnionId() {
        return unionId_;
    }

    public int getUserAge() {
        return userAge_;
    }

    public String getUserBirthDate() {
        return userBirthDate_;
    }

    public String getUserId() {
        return userId_;
    }

    public String getUserName() {
        return userName_;
    }

    public boolean isChildAccount() {
        return ageRange_ == UserSession.AGE_RANGE_CHILD;
    }

    public boolean isLoginSuccessful() {
        return isLoginSuccessful_;
    }

    /**
     * The minor flag counts only while logged in. After clear sets login to false, this returns
     * false even though isMinor itself keeps its value.
     */
    public boolean isUserMinor() {
        return isLoginSuccessful_ && isMinor;
    }

    public boolean isUserPushOpen() {
        return isPushOpen;
    }

    /**
     * userSession must be non-null while status is 0, because its fields are read right away.
     * Setting status to 1 makes a second call return false without copying anything. The access
     * token, nickname, union id and the minor and push flags are not copied.
     */
    public boolean loadCache(UserSession userSession) {
        if (status == 0) {
            AppLogger.info(TAG, "loadCache");
            setLoginSuccessful(userSession.isLoginSuccessful_);
            setUserId(userSession.userId_);
            // Goes through getSessionId, so a source holding only serviceToken_ contributes that
            // token as the session id.
            setSessionId(userSession.getSessionId());
            setAuthAccount(userSession.authAccount_);
            setUserName(userSession.userName_);
            setHeadUrl(userSession.headUrl_);
            setDeviceType(userSession.deviceType_);
            setDeviceId(userSession.deviceId_);
            setHomeCountry(userSession.homeCountry_);
            setStatus(1);
            setUserAge(userSession.userAge_);
            setUserBirthDate(userSession.userBirthDate_);
            setSessionSiteId(userSession.sessionSiteId_);
            setOpenId(userSession.openId_);
            setPseudoId(userSession.pseudoId_);
            setAgeRange(userSession.ageRange_);
            // Copied directly rather than through setHomeCountryTimestamp, so refreshAccount's
            // six-hour window keeps counting from the cached time.
            homeCountryTimestamp_ = userSession.homeCountryTimestamp_;
            return true;
        }

        return false;
    }


    /**
     * Reads the shared instance, not this one. Returns null when not logged in, or when toJson
     * throws IllegalAccessException. In "AT" mode only the access token is set; otherwise the
     * session id is set, and AccountReqBodyBean keeps it in serviceToken_.
     */
    public String obtainAuthorization() {
        AccountReqBodyBean accountReqBodyBean = new AccountReqBodyBean();
        UserSession userSession = getInstance();
        if (userSession.isLoginSuccessful()) {
            if (TextUtils.equals(authMode, AT)) {
                accountReqBodyBean.setAccessToken(userSession.getAccessToken());
            } else {
                accountReqBodyBean.setSessionId(userSession.getSessionId());
            }
            accountReqBodyBean.setDeviceType(userSession.getDeviceType());
            accountReqBodyBean.setDeviceId(userSession.getDeviceId());
            try {
                return accountReqBodyBean.toJson();
            } catch (IllegalAccessException e) {
                AppLogger.warn(TAG, "can not obtainAuthorization IllegalAccessException");
            }
        }
        return null;
    }

    /**
     * A null accountInfo changes nothing and saves nothing. Otherwise ids, names and device data
     * are overwritten, even with nulls, while the access token, age and age range are not taken
     * from accountInfo.
     */
    public void refreshAccount(AccountInfo accountInfo) {
        if (accountInfo != null) {
            setUserId(accountInfo.getUserId());
            setSessionId(accountInfo.getSessionId());
            setAuthAccount(accountInfo.getAuthAccount());
            setUserName(accountInfo.getUserName());
            setDeviceType(accountInfo.getDeviceType());
            setDeviceId(accountInfo.getDeviceId());
            setSessionSiteId(accountInfo.getSessionSiteId());
            setOpenId(accountInfo.getOpenId());
            setPseudoId(accountInfo.getPseudoId());
            String homeCountry = accountInfo.getHomeCountry();
            boolean isNeedRefresh;
            if (!TextUtils.isEmpty(homeCountry)) {
                // the home country is refreshed at most every six hours unless none is set
                isNeedRefresh = (System.currentTimeMillis() - homeCountryTimestamp_) > (long) 6 * (60 * 60 * 1000);
                if (isNeedRefresh || TextUtils.isEmpty(getHomeCountry())) {
                    setHomeCountry(homeCountry);
                }
            }

            setLoginSuccessful(true);

            // Runs after setLoginSuccessful(true), so the saved copy already records the logged-in
            // state.
            SessionCache.save(this);
        }
    }

    /**
     * Only sets status to 1, which blocks later loadCache calls; no account data is cleared.
     */
    public void reset() {
        AppLogger.info(TAG, "UserSession reset.");
        setStatus(1);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken_ = accessToken;
    }

    public void setAgeRange(int ageRange) {
        this.ageRange_ = ageRange;
    }

    public void setAuthAccount(String authAccount) {
        this.authAccount_ = authAccount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId_ = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType_ = deviceType;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl_ = headUrl;
    }

    /**
     * Broadcasts on every call, even for an unchanged or null value, and needs the context from
     * AppContextHolder2.
     */
    public void setHomeCountry(String homeCountry) {
        this.homeCountry_ = homeCountry;
        Intent intent = new Intent("com.huawei.appmarket.oobe.ACTION_CHECK_SERVICE_ZONE");

        LocalBroadcastManager.getInstance(AppContextHolder2.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * Sets the country, with its broadcast, and then stamps the current time, which restarts
     * refreshAccount's six-hour window.
     */
    public void setHomeCountryTimestamp(String homeCountry) {
        setHomeCountry(homeCountry);
        homeCountryTimestamp_ = System.currentTimeMillis();
    }

    public void setLastHomeCountry(String lastHomeCountry) {
        this.lastHomeCountry = lastHomeCountry;
    }

    public void setLoginSuccessful(boolean isLoginSuccessful) {
        this.isLoginSuccessful_ = isLoginSuccessful;
    }

    public void setNickname(String nickname) {
        this.nickname_ = nickname;
    }

    public void setOpenId(String openId) {
        this.openId_ = openId;
    }

    public void setPseudoId(String pseudoId) {
        this.pseudoId_ = pseudoId;
    }

    public void setPushOpen(boolean isPushOpen) {
        this.isPushOpen = isPushOpen;
    }

    public void setSessionId(String sessionId) {
        this.sessionId_ = sessionId;
    }

    public void setSessionSiteId(String sessionSiteId) {
        this.sessionSiteId_ = sessionSiteId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnionId(String unionId) {
        this.unionId_ = unionId;
    }

    public void setUserAge(int userAge) {
        this.userAge_ = userAge;
    }

    public void setUserBirthDate(String userBirthDate) {
        this.userBirthDate_ = userBirthDate;
    }

    public void setUserId(String userId) {
        this.userId_ = userId;
    }

    public void setUserMinor(boolean isMinor) {
        this.isMinor = isMinor;
    }

    public void setUserName(String userName) {
        this.userName_ = userName;
    }


}
