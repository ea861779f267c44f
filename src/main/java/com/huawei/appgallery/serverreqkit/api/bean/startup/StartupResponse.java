/*
 * Parsed reply to the startup request. applyResponse pushes its values into process-wide
 * singletons and preferences: the pad flag, site id, pre-connect flag, backup IP list, CDN log
 * switch, roaming time, physical zone, signature and GMS support. TabInfo, Red, EnhanceIcon and
 * IPInfo are JSON beans for nested parts of the reply, and TabInfo nests further TabInfo children.
 * Constructor defaults keep an unparsed reply from counting as a success and leave log reporting
 * switched on.
 */
package com.huawei.appgallery.serverreqkit.api.bean.startup;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.card.base.bean.KeywordInfo;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appmarket.framework.startevents.bean.CountryInfo;
import com.huawei.appmarket.framework.startevents.bean.UrlInfo;
import com.huawei.educenter.AppConfig;
import com.huawei.educenter.DeviceSession;
import com.huawei.educenter.HcridSession;
import com.huawei.educenter.IpListCache;
import com.huawei.educenter.IsFlagPreferences;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.LogHub;
import com.huawei.educenter.PreferencesHolderBase;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.ServiceLookup;
import com.huawei.educenter.SiteCache;
import com.huawei.educenter.StartupConfigCallback;
import com.huawei.educenter.StringUtils;

import java.io.Serializable;
import java.util.List;

public class StartupResponse extends BaseResponseBean {
    public static final String CHANNELNO_QUERY_FAILURE = "-1";
    public static final String CHANNELNO_USELESS = "0";
    public static final int MUST_LOGIN = 1;
    /**
     * Marks a report flag the server did not send; isLogReportEnabled treats it the same as
     * REPORT_YES.
     */
    private static final int REPORT_DEFAULT = -1;
    private static final int REPORT_YES = 1;
    public static final int SUCCESS = 0;
    public static final int SUPPORT = 1;
    private static final String TAG = "StartupResponse";
    private UrlInfo addUrlInfo_;
    private int ageRange_;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private List<IPInfo> backips_;
    private List<KeywordInfo> carouselKeywords_;
    private int gmsSupport_;
    private int isAddUrl_;
    private int isGetSurprise_;
    private int isPad_;
    private int isPreConn_;
    /**
     * Defaults to 1 when the reply carries no value.
     */
    private int isServiceZone_;

    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String phyZone_;
    private long roamingTime_;
    private String serviceZone_;
    private String sign_;
    private int siteID_;
    @JsonField
    private int supCloudGame;
    private CountryInfo supportCountry_;
    private int supportWish_;
    private List<TabInfo> tabInfo_;
    private int bigDataLogReport_;
    private int biLogReport_;
    private int cdnLogReport_;
    private int mLogin_;

    public static class IPInfo extends JsonBean {
        @FieldSecurity(security = SecurityLevel.PRIVACY)
        public String uri_;
        @FieldSecurity(security = SecurityLevel.PRIVACY)
        public int use_;
    }

    public static class TabInfo extends JsonBean implements Serializable {
        public static final String SELECTED_TAG = "1";
        public static final int STYLE_DEF = 0;
        public static final int STYLE_IMM = 1;
        private static final long serialVersionUID = -7359843954110334175L;
        private int marginTop_;
        private String currentTag_;
        @JsonField
        private String engineerVersion;
        @JsonField
        private EnhanceIcon enhanceIcon;
        private int fixedSort_;
        private String funFlag_;
        private int hasChild_;
        private int index;
        private String realTabId_;

        @JsonField
        private Red red;

        @JsonField
        private String searchRecommendUri;

        @JsonField
        private String searchSchema;
        private String statKey_;
        private int style_;
        private int swipeDownRefresh_;
        private String tabIconClicked_;
        private String tabIcon_;
        private String tabId_;
        /**
         * Child tabs of the same type, so tabs can form a tree of any depth.
         */
        private List<TabInfo> tabInfo_;
        private String tabName_;

        @JsonField
        private int titleIconType;

        @JsonField
        private String titleType;

        public static class Red extends JsonBean implements Serializable {
            public static final int RED_TYPE_MAJOR_REVERSION = 2;
            public static final int RED_TYPE_SEARCH_RESULT = 1;
            private static final long serialVersionUID = -3159818906123827958L;

            @JsonField
            private List<String> ids;

            @JsonField
            private long showTimeBegin;

            @JsonField
            private long showTimeEnd;

            @JsonField
            private int type;
        }

        public TabInfo() {
            // Defaults used when the JSON omits these fields.
            this.marginTop_ = 41;
            this.fixedSort_ = 0;
        }

        public String getCurrentTag() {
            return this.currentTag_;
        }

        public int getIndex() {
            return this.index;
        }

        public int getMarginTop() {
            return this.marginTop_;
        }

        public String getStatKey() {
            return this.statKey_;
        }

        public int getStyle() {
            return this.style_;
        }

        public int getSwipeDownRefresh() {
            return this.swipeDownRefresh_;
        }

        public String getTabId() {
            return this.tabId_;
        }

        public String getTabName() {
            return this.tabName_;
        }

        @Override
        public String toString() {
            return new StringBuilder(256).append("TabInfo [index=").append(getIndex()).append(", tabId_=").append(getTabId()).append(", tabName_=").append(getTabName()).append(", currentTag_=").append(getCurrentTag()).append(", marginTop_=").append(getMarginTop()).append(", statKey_=").append(getStatKey()).append(", style_=").append(getStyle()).append(", swipeDownRefresh_=").append(getSwipeDownRefresh()).append("]").toString();
        }
    }

    public static class EnhanceIcon extends JsonBean implements Serializable {
        private static final long serialVersionUID = 4639843084210332173L;

        @JsonField
        private String enhanceClickedIcon;

        @JsonField
        private String enhanceIcon;

        @JsonField
        private int iconSizeType;

        @JsonField
        private long showTimeBegin;

        @JsonField
        private long showTimeEnd;

        @JsonField
        private int type;
    }

    /**
     * rtnCode starts at 1, so a reply that was never parsed is not a success. The log-report
     * values start at REPORT_DEFAULT, which isLogReportEnabled treats as enabled.
     */
    public StartupResponse() {
        this.biLogReport_ = REPORT_DEFAULT;
        this.cdnLogReport_ = REPORT_DEFAULT;
        this.bigDataLogReport_ = REPORT_DEFAULT;
        // Defaults to MUST_LOGIN unless the reply overrides it.
        this.mLogin_ = MUST_LOGIN;
        this.isServiceZone_ = 1;
        this.isPreConn_ = 0;
        this.isGetSurprise_ = 0;
        setRtnCode(1);
    }

    // Reporting is on when explicitly enabled or left at the default
    private boolean isLogReportEnabled(int i) {
        // Examples: 1 and -1 give true, while 0 and 2 give false.
        return REPORT_YES == i || REPORT_DEFAULT == i;
    }

    private void updateIsPad() {
        // Copies isPad_ into the shared DeviceSession so later readers see the server's answer.
        DeviceSession.getInstance().setPadFlag(getIsPad());
    }

    public List<IPInfo> getBackips() {
        return this.backips_;
    }

    public int getBiLogReport() {
        return this.biLogReport_;
    }

    public int getBigDataLogReport() {
        return this.bigDataLogReport_;
    }

    public int getCdnLogReport() {
        return this.cdnLogReport_;
    }

    public int getIsPad() {
        return this.isPad_;
    }

    public int getIsPreConn() {
        return this.isPreConn_;
    }

    public int getIsServiceZone() {
        return this.isServiceZone_;
    }

    public String getServiceZone() {
        return this.serviceZone_;
    }

    public String getSign() {
        return this.sign_;
    }

    public int getSiteID() {
        return this.siteID_;
    }

    public CountryInfo getSupportCountry() {
        return this.supportCountry_;
    }

    public void applyResponse(RequestBean requestBean) {
        // Defaults to the app-wide code, but a BaseRequestBean supplies its own service type
        // instead; the value is used only when storing the sign.
        int code = AppConfig.getCode();
        if (requestBean instanceof BaseRequestBean) {
            code = ((BaseRequestBean) requestBean).getServiceType();
        }
        updateIsPad();
        SiteCache.setSiteId(getSiteID());
        // The callback service is looked up again for each notification.
        ServiceLookup.getService(StartupConfigCallback.class).onCodeReceived(getIsPreConn());
        ServiceLookup.getService(StartupConfigCallback.class).onIpListReceived(getBackips());
        // Only cdnLogReport_ drives this switch; the BI and big-data report values are not used in
        // this method.
        ServiceLookup.getService(StartupConfigCallback.class).onEnableChanged(isLogReportEnabled(getCdnLogReport()));
        // The same list passed to the callback is also stored in the shared IP list cache.
        IpListCache.getInstance().setIpList(getBackips());
        long roamTime = this.roamingTime_;
        PreferencesHolderBase preferenceStore = IsFlagPreferences.getInstance();
        // A roaming time of zero or less clears all stored roaming state in both the preferences
        // and HcridSession.
        if (roamTime <= 0) {
            String address = preferenceStore.getString("physical_address", "");
            long storedRoamTime = IsFlagPreferences.getInstance().getLong("roam_time", 0);
            // Removes the entry keyed by physical address plus roam time, for example "Z1" and
            // 1700 give "Z11700"; this runs only when both were stored.
            if (storedRoamTime != 0 && !StringUtils.isEmpty(address)) {
                IsFlagPreferences.getInstance().remove(address + storedRoamTime);
            }
            // physical_address and roam_time are removed only after being read above, because the
            // composite key is built from them.
            IsFlagPreferences.getInstance().remove("physical_address");
            IsFlagPreferences.getInstance().remove("roam_time");
            HcridSession.getInstance().setRoamTime(0);
            HcridSession.getInstance().setPhysicalAddress("");
        } else {
            // A positive time replaces the stored roam time; the physical address is handled
            // separately below.
            preferenceStore.putLong("roam_time", roamTime);
            HcridSession.getInstance().setRoamTime(roamTime);
        }
        // Runs after the roaming branch, so a non-empty phyZone_ restores physical_address even
        // when that branch has just cleared it.
        if (!StringUtils.isEmpty(this.phyZone_)) {
            IsFlagPreferences.getInstance().putString("physical_address", this.phyZone_);
            HcridSession.getInstance().setPhysicalAddress(this.phyZone_);
        }
        // setSign is called only for a non-empty sign, so a reply without one leaves whatever
        // HcridSession already holds.
        if (!TextUtils.isEmpty(getSign())) {
            HcridSession.getInstance().setSign(getSign(), code);
            LogHub.LOGGER.info("StartupResponse", "sign changed.");
        }
        // Passed on every time; if the reply omits it, the int field's default of 0 is sent.
        HcridSession.getInstance().setGmsSupport(this.gmsSupport_);
    }
}
