/*
 * Base for bound services. onBind passes each bind to the subclass's createBinder. init does
 * one-time app setup: context, server URLs, the app info provider, the network kit and a launch
 * check. initFront sends a startup request whose outcome is only logged.
 */
package com.huawei.educenter.wear.aidl;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppInfoProvider;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.DefaultProviderFactory;
import com.huawei.educenter.InitCallback;
import com.huawei.educenter.LaunchChecker;
import com.huawei.educenter.NetworkClientManager;
import com.huawei.educenter.ServerUrlConfig;
import com.huawei.educenter.StartupRequestHelper;

public abstract class BaseService extends Service {
    /**
     * Static, so one flag covers every BaseService subclass in the process: the first service to
     * call init does the setup, and later calls return at once.
     */
    private static boolean initialized = false;

    /**
     * init
     * @param application Context
     */
    protected void init(Context application) {
        if (initialized) {
            return;
        }
        // The flag is set before the setup steps, so if one of them throws, later calls still skip
        // init.
        initialized = true;
        AppLog.info2("BaseService", "init");
        AppContextHolder2.getInstance().setContext(application);
        ServerUrlConfig.initServerUrls(application);
        DefaultProviderFactory.setProvider(new AppInfoProvider(application));
        NetworkClientManager.initNetworkKit(application);
        LaunchChecker launchChecker = new LaunchChecker(new Activity());
        launchChecker.doCheck();
    }

    /**
     * initFront
     */
    protected void initFront() {
        // This runs on every call with no guard, and each callback only logs the outcome: success,
        // failure, an unsupported country with its tab, or a country change.
        StartupRequestHelper.requestStartup(new InitCallback() {
            @Override
            public void onSuccess() {
                AppLog.info2("BaseService", "initFront: onComplete");
            }

            @Override
            public void onFailure() {
                AppLog.info2("BaseService", "initFront: onError");
            }

            @Override
            public void onCountryNotSupported(String bizTab) {
                AppLog.info2("BaseService", "initFront: onNotSupportService \uff1a " + bizTab);
            }

            @Override
            public void onCountryChanged() {
                AppLog.info2("BaseService", "initFront: onHomeCountryChange");
            }
        });
    }

    /**
     * createBinder
     * @param intent Intent
     * @return IBinder
     */
    protected abstract IBinder createBinder(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets whatever the subclass's createBinder returns for that intent.
        return createBinder(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
