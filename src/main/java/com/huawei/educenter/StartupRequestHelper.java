/*
 * Sends the startup request and routes its outcome to an optional InitCallback. requestStartup
 * asks for a service zone only for overseas users, attaches the account zone and records timing
 * marks. A successful reply is applied, then checked for a country change, then for an unsupported
 * service zone. Either check ends handling with its own callback, so onSuccess runs only when both
 * pass. A failed reply calls onFailure and logs both codes, while replies of another request or
 * response type trigger no callback at all.
 */
package com.huawei.educenter;

import android.icu.text.ListFormatter;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.appmarket.framework.startevents.bean.CountryData;
import com.huawei.appmarket.framework.startevents.bean.CountryInfo;
import com.huawei.educenter.framework.startevents.bean.EduStartupResponse;

import java.util.ArrayList;
import java.util.List;

public class StartupRequestHelper {

    public static void requestStartup(InitCallback callBack) {
        final StartupRequest request = StartupRequest.create();
        if (isOverseasUser()) {
            request.setNeedServiceZone(1);
        }
        request.setAccountZone(IdGenerator.getAccountZone());
        PerformanceMonitor.getInstance().record("startUpRequestRealStart");
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void prePostResult(RequestBean reqBean, ResponseBean resBean) {
            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                PerformanceMonitor.getInstance().record("startUpResponse");
                if (requestBean instanceof StartupRequest && responseBean instanceof EduStartupResponse) {
                    if (responseBean.isSuccess()) {
                        EduStartupResponse response = (EduStartupResponse) responseBean;
                        // applyResponse runs before the checks below, whichever callback follows.
                        response.applyResponse(request);
                        if (StartupRequestHelper.handleCountryChange(response, callBack)) {
                            return;
                        }
                        if (StartupRequestHelper.handleNonStandardResponse(response, callBack)) {
                            return;
                        }
                        if (null != callBack) {
                            callBack.onSuccess();
                        }
                    } else {
                        StartupRequestHelper.logStartupError(responseBean, callBack);
                    }
                }
            }
        });
    }

    /**
     * The callback hears of the failure before the warning is logged; with a null callback only
     * the log is written.
     */
    private static void logStartupError(ResponseBean responseBean, InitCallback callBack) {
        if (null != callBack) {
            callBack.onFailure();
        }
        AppLogger.warn2("FrontManager", "callStartupRequest error. responseBean.getResponseCode()="
                + responseBean.getResponseCode()
                + " responseBean.getRtnCode_()=" + responseBean.getRtnCode());
    }

    /**
     * Returns an empty string for a null info or an empty list, and also on devices below Android
     * O, where no formatting is done. Otherwise each country code becomes a name through
     * IdGenerator, and ListFormatter joins the names in the default locale; in English, three
     * names come out as "A, B, and C".
     */
    public static String formatCountryNames(CountryInfo countryInfo) {
        if (countryInfo == null) {
            return "";
        }
        String countryNames = "";
        final List<CountryData> countryList = countryInfo.getCountryList();
        if (CollectionUtils.isListEmpty(countryList)) {
            return "";
        }

        List<String> list = new ArrayList<>();
        for (int i = 0, num = countryList.size(); i < num; i++) {
            list.add(IdGenerator.getCountryName(countryList.get(i).getCountryCode()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            countryNames = ListFormatter.getInstance().format(list);
        }

        return countryNames;
    }

    /**
     * Stores the service zone from the response and notifies the callback if it differs from the
     * current country.
     *
     * @param response The startup response.
     * @return True if country has changed else false.
     */
    private static boolean handleCountryChange(EduStartupResponse response, InitCallback callBack) {
        // isOverseasUser is evaluated again at reply time. Once a service zone is stored it turns
        // false, so this check applies only while no zone is known.
        boolean isOverseas = isOverseasUser();
        if (isOverseas) {
            String currentCountry = response.getServiceZone();
            if (!TextUtils.isEmpty(currentCountry)) {
                // lastCountry is read before the new zone is stored, and the comparison ignores
                // case, so "de" against "DE" is no change. An empty zone stores nothing and
                // returns false.
                String lastCountry = IdGenerator.getCountryCode();
                DeviceSession.getInstance().setServiceZone(response.getServiceZone());
                if (!currentCountry.equalsIgnoreCase(lastCountry)) {
                    if (null != callBack) {
                        callBack.onCountryChanged();
                    }
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true if neither home country nor service zone is known and the current country is not CN.
     *
     * @return True if current user is overseas else false.
     */
    public static boolean isOverseasUser() {
        // All three conditions must hold, so a stored service zone alone makes this false, which
        // also stops requestStartup from asking for a zone again.
        return TextUtils.isEmpty(UserSession.getInstance().getHomeCountry())
                && TextUtils.isEmpty(DeviceSession.getInstance().getServiceZone())
                && !"CN".equals(IdGenerator.getCountryCode());
    }

    /**
     * Passes the supported country names to the callback when the support flag is not 1.
     *
     * @param response The startup response.
     * @return True if the callback was notified else false.
     */
    private static boolean handleNonStandardResponse(EduStartupResponse response, InitCallback callBack) {
        // Any value other than 1, including 0, counts as unsupported. True is returned even with a
        // null callback, so onSuccess is skipped either way.
        if (1 != response.getIsServiceZone()) {
            String countryNames = formatCountryNames(response.getSupportCountry());
            if (null != callBack) {
                callBack.onCountryNotSupported(countryNames);
            }
            return true;
        }
        return false;
    }
}
