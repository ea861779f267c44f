/*
 * Supplies the flex-layout request framework with its fixed settings and per-request values. These
 * are a 60-second timeout, a page size of 25, the site code, the server URL looked up under
 * "server.flex", a fresh request id per call, the authorization headers and a device-info map.
 * buildRequestBody turns a RequestBean into JSON through the private NewBaseDetailRequest, which
 * fills firmware and the lowercased manufacturer when constructed. getDeviceInfo, and getHeaders
 * when a Huawei ID is available, both read the device id through getDeviceId, which caches the
 * provider's value in the deviceId field.
 */
package com.huawei.educenter.framework.store;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.educenter.AccountManagerWrapper;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.BackupUrlHelper;
import com.huawei.educenter.BaseRequestBean2;
import com.huawei.educenter.DeviceIdProvider;
import com.huawei.educenter.DeviceInfo2;
import com.huawei.educenter.DeviceUtil;
import com.huawei.educenter.FLRequestConfigService;
import com.huawei.educenter.IdGenerator;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.LoginChecker;
import com.huawei.educenter.PageNameMapper;
import com.huawei.educenter.PageRequest;
import com.huawei.educenter.SiteUtils;
import com.huawei.educenter.TokenEncoder;
import com.huawei.educenter.wear.R;
import com.huawei.flrequest.impl.bean.RequestBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EduFLRequestConfigServiceImpl implements FLRequestConfigService {
    private final Context context;
    /**
     * Filled lazily by getDeviceId; while it is null or empty, every call asks DeviceIdProvider
     * again, so an empty result is never cached.
     */
    private String deviceId;

    private static class NewBaseDetailRequest extends BaseDetailRequest {
        @JsonField
        private String firmware;
        @JsonField
        private boolean focusedLesson;

        NewBaseDetailRequest() {
            initRequest();
            firmware = DeviceUtil.getOsVersion();
            String manufacturer = DeviceInfo2.manufacturer;
            // An unknown manufacturer becomes "" rather than null, so the field is always present
            // as a string.
            manufacturer_ = TextUtils.isEmpty(manufacturer) ? "" : manufacturer.toLowerCase(Locale.ROOT);
        }

        public void setFocusedLesson(boolean focusedLesson) {
            this.focusedLesson = focusedLesson;
        }
    }

    public EduFLRequestConfigServiceImpl(Context context) {
        this.context = context;
    }

    private String getSiteCode() {
        return SiteUtils.getSiteCode(AppContextHolder2.getInstance().getContext());
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so the provider is consulted until it
     * returns a non-empty id.
     */
    private String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = new DeviceIdProvider(context).getDeviceInfo().deviceId;
        }
        return deviceId;
    }

    @Override
    public long getRequestTimeout() {
        return 60000L;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> hashMap = new HashMap();
        // Without a Huawei ID, the headers hold only the encoded access token: no deviceId entry
        // and no silent-login check.
        if (!AccountManagerWrapper.getInstance().isHuaweiIdAvailable()) {
            Map<String, String> hashMap2 = new HashMap();
            hashMap2.put("token", UserSession.getInstance().getAccessToken());
            hashMap.put("Authorization", "AT " + TokenEncoder.encode(hashMap2));
            return hashMap;
        }
        Map<String, String> hashMap3 = new HashMap();
        hashMap3.put("token", UserSession.getInstance().getAccessToken());
        hashMap.put("Authorization", "AT " + TokenEncoder.encode(hashMap3));
        // The logged value is true when the access token is null, i.e. it reports a missing token.
        AppLog.info2("EduFLRequestConfigServiceImpl", "is has At = " + (UserSession.getInstance().getAccessToken() == null));
        // Starts a silent login when either the session id or the access token is empty; the
        // Authorization header built above keeps whatever token value was present at that moment.
        if (TextUtils.isEmpty(UserSession.getInstance().getSessionId()) || TextUtils.isEmpty(UserSession.getInstance().getAccessToken())) {
            LoginChecker.startSilentLogin();
        }
        hashMap.put("deviceId", getDeviceId());
        return hashMap;
    }

    @Override
    public String getRequestId() {
        return IdGenerator.newId();
    }

    @Override
    public int getMaxResults() {
        return 25;
    }

    @Override
    public String getSite() {
        return getSiteCode();
    }

    @Override
    public String getServerUrl() {
        return BackupUrlHelper.getUrl("server.flex");
    }

    @Override
    public String buildRequestBody(RequestBean requestBean) {
        NewBaseDetailRequest newBaseDetailRequest = new NewBaseDetailRequest();
        // The uri first comes from the request data, so getData must hold a String for this cast
        // to succeed.
        newBaseDetailRequest.setUri(PageNameMapper.resolveName((String) requestBean.getData()));
        // For a PageRequest the uri is replaced by the mapped api name, and focusedLesson is set
        // only when that name starts with "coursedetail" or "lessons". For example, "lessons_list"
        // gives true, while "home" or an empty name leaves it false.
        if (requestBean instanceof PageRequest) {
            PageRequest pageRequest = (PageRequest) requestBean;
            String apiName = pageRequest.getApiName();
            boolean notFocused = TextUtils.isEmpty(apiName) || !(apiName.startsWith("coursedetail") || apiName.startsWith("lessons"));
            if (!notFocused) {
                newBaseDetailRequest.setFocusedLesson(true);
            }
            newBaseDetailRequest.setUri(PageNameMapper.resolveName(pageRequest.getApiName()));
        }
        // Page number is copied only from BaseRequestBean2; other request types keep the default
        // from initRequest.
        if (requestBean instanceof BaseRequestBean2) {
            newBaseDetailRequest.setReqPageNum(((BaseRequestBean2) requestBean).getReqPageNum());
        }
        // Same page size that getMaxResults reports.
        newBaseDetailRequest.setMaxResults(25);
        // A reflection failure inside toJson yields an empty body string instead of an exception.
        try {
            return newBaseDetailRequest.toJson();
        } catch (IllegalAccessException e) {
            return "";
        } catch (IllegalArgumentException e2) {
            return "";
        }
    }

    @Override
    public String getAppId() {
        return context.getString(R.string.hms_client_appid);
    }

    @Override
    public Map<String, String> getDeviceInfo() {
        // All values are strings. Manufacturer and brand are lowercased with Locale.ROOT and fall
        // back to "", and memory is the total RAM figure from DeviceInfo2 rendered as a decimal
        // string.
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("phoneType", DeviceUtil.getModel());
        arrayMap.put("deviceId", getDeviceId());
        String manufacturer = DeviceInfo2.manufacturer;
        arrayMap.put("manufacturer", TextUtils.isEmpty(manufacturer) ? "" : manufacturer.toLowerCase(Locale.ROOT));
        String brand = DeviceInfo2.brand;
        arrayMap.put("osBrand", TextUtils.isEmpty(brand) ? "" : brand.toLowerCase(Locale.ROOT));
        arrayMap.put("apiLevel", DeviceUtil.getSdkVersion());
        arrayMap.put("memory", String.valueOf(DeviceInfo2.getTotalRam(AppContextHolder2.getInstance().getContext())));
        return arrayMap;
    }
}
