/*
 * Exposes the acceleration API as one process-wide instance whose methods all do nothing.
 * getInstance returns a single object that the JVM creates when LazyHolder is first initialised,
 * which happens on the first getInstance call. Callbacks passed in are never invoked, so callers
 * waiting on them get no result. Both status overloads return the same constant whatever their
 * arguments.
 */
package com.huawei.hms.framework.wlac;

import android.content.Context;

import com.huawei.hms.framework.wlac.wrap.AccelerationCallBack;
import com.huawei.hms.framework.wlac.wrap.AppInfo;
import com.huawei.hms.framework.wlac.wrap.BasicInfo;
import com.huawei.hms.framework.wlac.wrap.CallBack;
import com.huawei.hms.framework.wlac.wrap.ExpectNetwork;
import com.huawei.hms.framework.wlac.wrap.ServerInfo;
import com.huawei.hms.framework.wlac.wrap.UserInfo;

import java.util.List;

/**
 * Stub manager: all operations are no-ops and status queries return -2.
 */
public class WLACManager {
    public static WLACManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Deprecated
    public void updateCountry(String countryCode) {
    }

    @Deprecated
    public void init(Context context, String appId) {
    }

    @Deprecated
    public void init(Context context, String appId, UserInfo userInfo, String countryCode) {
    }

    public void init(Context ctx, BasicInfo basicInfo) {
    }

    @Deprecated
    public void startAcceleration(AppInfo appInfo, ServerInfo serverInfo, AccelerationCallBack callBack) {
    }

    @Deprecated
    public void startAcceleration(AppInfo appInfo, List<String> list, boolean enable, AccelerationCallBack callBack) {
    }

    public void acceleration(AppInfo appInfo, ServerInfo serverInfo, AccelerationCallBack callBack) {
    }

    public void stopAcceleration(ServerInfo serverInfo, AccelerationCallBack callBack) {
    }

    public void queryIfSupport(AppInfo appInfo, ServerInfo serverInfo, AccelerationCallBack callBack) {
    }

    public void queryAcceleration(AppInfo appInfo, ServerInfo serverInfo, AccelerationCallBack callBack) {
    }

    /**
     * The same -2 is what Controller.getWlacState returns when no matching model exists.
     */
    public int getWlacStatus() {
        return -2;
    }

    public int getWlacStatus(String model, int networkType) {
        return -2;
    }

    public void startAcceleration(CallBack callBack) {
    }

    public void startWifiAcceleration() {
    }

    public void startAcceleration(List<String> extraInfos, ExpectNetwork expectNet, CallBack callback) {
    }

    public void setHaTag(String appId, boolean ractTag) {
    }

    public void release() {
    }

    /**
     * Class initialisation of this holder is lazy and thread-safe under the JVM rules, so the
     * single instance needs no explicit locking.
     */
    static class LazyHolder {
        static final WLACManager INSTANCE = new WLACManager();
    }
}
