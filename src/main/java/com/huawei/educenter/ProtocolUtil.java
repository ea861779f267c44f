/*
 * Builds agreement requests and agreement URLs, and keeps agreement state in IsFlagPreferences:
 * the chosen flag, the sign result, the last query time, the country, raw data and per-type sign
 * info as JSON. Each URL builder appends the home country and the language to a configured domain.
 * When a stored version code is non-negative, it also appends a version parameter. isQueryRecent
 * compares the stored query time with a three-day window.
 */
package com.huawei.educenter;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.educenter.service.protocol.bean.AgreementInfoBean;
import com.huawei.educenter.service.protocol.bean.response.SignInfoBean;
import com.huawei.educenter.wear.R;

import java.util.ArrayList;
import java.util.List;

public class ProtocolUtil {
    /**
     * Returns two beans, user protocol first and privacy second. Both share the home country and
     * branch 0, and their agreement types come from integer resources.
     */
    public static List<AgreementInfoBean> buildAgreementList(Context context) {
        List<AgreementInfoBean> list = new ArrayList<>();

        String country = IdGenerator.getHomeCountry();
        AgreementInfoBean userProtocol = new AgreementInfoBean();
        userProtocol.setAgrType(
                context.getResources().getInteger(R.integer.ac_agreementservice_agrtype_user_protocol));
        userProtocol.setSignType(SignType.USER_PROTOCOL);
        userProtocol.setCountry(country);
        userProtocol.setBranchId(0);
        list.add(userProtocol);

        AgreementInfoBean privacyPolicy = new AgreementInfoBean();
        privacyPolicy.setAgrType(
                context.getResources().getInteger(R.integer.ac_agreementservice_agrtype_app_privacy));
        privacyPolicy.setSignType(SignType.APP_PRIVACY);
        privacyPolicy.setCountry(country);
        privacyPolicy.setBranchId(0);
        list.add(privacyPolicy);
        return list;
    }

    public static String buildUserProtocolUrl() {
        String language = LocaleUtil.getLanguage();
        String country = IdGenerator.getHomeCountry();
        // The country is appended directly after the domain and followed by "&language=", so the
        // configured domain has to end where the country value belongs.
        String url = BackupUrlHelper.getDomain("user.protocol.domian") + country + "&language=" + language;
        long protocolVersion = IsFlagPreferences.getInstance()
                .getLong("protocol_lastest_version_code", -1L);
        // -1 marks an unset version, so 0 is still appended. Example: a stored 3 adds
        // "&version=3".
        if (protocolVersion >= 0) {
            url = url + "&version=" + protocolVersion;
            AppLogger.info("ProtocolUtil", "agreementVersion:" + protocolVersion);
        }
        return url;
    }

    public static String buildChangesUrl() {
        String language = LocaleUtil.getLanguage();
        String country = IdGenerator.getHomeCountry();
        // Unlike the other two URLs, this one never carries a version parameter.
        return BackupUrlHelper.getDomain("agreement.changes.domain")
                + country + "&language=" + language;
    }

    public static String buildPrivacyUrl() {
        String language = LocaleUtil.getLanguage();
        String country = IdGenerator.getHomeCountry();
        String url = BackupUrlHelper.getDomain("app.privacy.domain") + country + "&language=" + language;
        // Same version rule as the user protocol URL, but a missing version is also logged.
        long privacyVersion = IsFlagPreferences.getInstance()
                .getLong("privacy_lastest_version_code", -1L);
        if (privacyVersion >= 0) {
            url = url + "&version=" + privacyVersion;
            AppLogger.info("ProtocolUtil", "privacyVersion:" + privacyVersion);
        } else {
            AppLogger.info("ProtocolUtil", "invalid privacyVersion or empty: " + privacyVersion);
        }
        return url;
    }

    public static boolean isProtocolChosen() {
        return IsFlagPreferences.getInstance().getBoolean("PROTOCOL_CHOOSE_KEY", false);
    }

    public static boolean isSignResultSaved() {
        return IsFlagPreferences.getInstance().getBoolean("NEW_SP_SIGN_RESULT_KEY", false);
    }

    /**
     * Defaults to 0 when nothing was saved, which makes isQueryRecent false until setQueryTime
     * runs.
     */
    public static long getQueryTime() {
        return IsFlagPreferences.getInstance().getLong("PROTOCOL_QUERY_TIME_KEY", 0L);
    }

    /**
     * Whether the last query happened less than three days ago.
     */
    public static boolean isQueryRecent() {
        // 259200000 ms is 3 × 24 × 3600 × 1000, that is, three days. Example: a query saved two
        // days ago gives true. A saved time in the future gives a negative difference, which also
        // counts as recent.
        return System.currentTimeMillis() - getQueryTime() < 259200000L;
    }

    public static void saveData(String data) {
        IsFlagPreferences.getInstance().putString("SP_KEY_DATA", data);
    }

    public static void saveSignInfo(Context context, SignInfoBean signInfoBean) {
        Gson converter = new Gson();
        String key;
        // Any type other than the user protocol type, privacy included, is stored under the
        // privacy key.
        if (signInfoBean.getAgrType() == context.getResources()
                .getInteger(R.integer.ac_agreementservice_agrtype_user_protocol)) {
            key = "user_protocol_info_key";
        } else {
            key = "privacy_protocol_info_key";
        }
        // The bean is stored as Gson JSON and replaces the earlier value under the same key.
        String str = converter.toJson(signInfoBean);
        IsFlagPreferences.getInstance().putString(key, str);
    }

    public static void setProtocolChosen(boolean isChosen) {
        IsFlagPreferences.getInstance().putBoolean("PROTOCOL_CHOOSE_KEY", isChosen);
    }

    public static void saveCountry(String country) {
        IsFlagPreferences.getInstance().putString("PROTOCOL_SAVED_COUNTRY_KEY", country);
    }

    /**
     * Writes the key that isSignResultSaved reads.
     */
    public static void setSignResult(boolean isSigned) {
        IsFlagPreferences.getInstance().putBoolean("NEW_SP_SIGN_RESULT_KEY", isSigned);
    }

    public static void setQueryTime(long queryTime) {
        IsFlagPreferences.getInstance().putLong("PROTOCOL_QUERY_TIME_KEY", queryTime);
    }
}
