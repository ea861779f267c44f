/*
 * Keeps a static, thread-safe map of upgrade info keyed by string, a receiver for package install
 * and remove broadcasts, and a protocol check. supportsProtocol treats a protocol name as a
 * package name and answers true only when that package's info can be fetched with the application
 * context.
 */
package com.huawei.educenter.service.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.application.pkgmanage.model.update.ApkUpgradeInfo;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppDataManager;
import com.huawei.educenter.ProtocolSupport;
import com.huawei.educenter.PackageUtils;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * app数据管理类，用于数据或者状态的缓存
 *
 */
public class BaseAppDataManage implements AppDataManager, ProtocolSupport {
    
    /**
     * Static, so every instance shares one map; ConcurrentHashMap allows use from several threads
     * without outside locking, and it rejects null keys and values.
     */
    private static final Map<String, ApkUpgradeInfo> upgradeInfoCache = new ConcurrentHashMap<String, ApkUpgradeInfo>();
    
    /**
     * Apk的安装与卸载的Receiver
     */
    private final BroadcastReceiver apkChangedReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            if (safeIntent.getData() == null) {
                AppLog.error("BaseAppDataManage", "error intent");
                return;
            }
            // Package broadcasts carry a data URI such as package:com.example.app, whose
            // scheme-specific part is the package name com.example.app.
            String packageName = safeIntent.getData().getSchemeSpecificPart();
            if (TextUtils.isEmpty(packageName)) {
                AppLog.error("BaseAppDataManage", "error packageName");
                return;
            }
            String action = safeIntent.getAction();
            AppLog.info("BaseAppDataManage", "BaseAppDataManage apkChangedReceiver, action = " + action
                    + ",packageName:" + packageName);
            // A removal with EXTRA_REPLACING true is the first half of an app update and is
            // followed by an added broadcast, so it is only logged here.
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                    && safeIntent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                AppLog.info("BaseAppDataManage", "replace app,receive REMVED Broadcast");
                return;
            }
        }
    };
    
    @Override
    public boolean supportsProtocol(String protocolName) {
        // TextUtils.isEmpty also catches null, so a null name returns false without any package
        // lookup.
        if (TextUtils.isEmpty(protocolName)) {
            return false;
        }
        // True only when PackageUtils returns package info for the name.
        return PackageUtils.getPackageInfo(protocolName, AppContextHolder2.getInstance().getContext(), 0) != null;
    }
    
}
