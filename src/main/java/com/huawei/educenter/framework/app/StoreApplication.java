/*
 * Process entry point that wires up the education client's services in three stages. The
 * constructor publishes this object through AppContextHolder2 and a static field.
 * attachBaseContext records start times and sets the app code, logging, service locator, protocol
 * policy, server URLs, device info and routes. onCreate registers flexible-layout services, quick
 * card actions, the protocol listener and shared data services. Network, analytics and image
 * loading start only once ProtocolUtil reports a protocol choice: right away in onCreate, or later
 * from the listener when agreement arrives. Card server network access stays off until networkInit
 * turns it on.
 */
package com.huawei.educenter.framework.app;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.ProtocolConfig;
import com.huawei.educenter.DeviceUtil;
import com.huawei.educenter.EduCenterLogPrinter;
import com.huawei.educenter.ApiLevelChecker;
import com.huawei.educenter.AppConfig;
import com.huawei.educenter.ServerUrlConfig;
import com.huawei.educenter.StartupTasks;
import com.huawei.educenter.NetworkClientManager;
import com.huawei.educenter.Analytics;
import com.huawei.educenter.AnalyticsContext;
import com.huawei.educenter.LogDirectories;
import com.huawei.educenter.GlideImageLoader;
import com.huawei.educenter.ItemHolder;
import com.huawei.educenter.LifecycleMonitor;
import com.huawei.educenter.framework.quickcard.action.AudioPlayFormatAction;
import com.huawei.educenter.framework.quickcard.action.CommonAction;
import com.huawei.educenter.framework.quickcard.action.DeviceInfoAction;
import com.huawei.educenter.framework.quickcard.action.JumpDetailAction;
import com.huawei.educenter.framework.quickcard.action.TextProcessAction;
import com.huawei.educenter.framework.store.EduFLRequestConfigServiceImpl;
import com.huawei.educenter.framework.widget.EduCenterFlowListService;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.AppIdHolder;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.CardClickAnalytic;
import com.huawei.educenter.CustomHttpService;
import com.huawei.educenter.SiteUtils;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.ServiceLocator;
import com.huawei.educenter.AppInfoProvider;
import com.huawei.educenter.DefaultServiceHandler;
import com.huawei.educenter.FLInitializer;
import com.huawei.educenter.ServiceLookup;
import com.huawei.educenter.AnalyticsConfig;
import com.huawei.educenter.StartupSwitch;
import com.huawei.educenter.AnalyticsStarter;
import com.huawei.educenter.ItemListHolder;
import com.huawei.educenter.PerformanceMonitor;
import com.huawei.educenter.ProcessNameHolder;
import com.huawei.educenter.CrashHandler;
import com.huawei.educenter.FLRequestConfigService;
import com.huawei.educenter.AudioExitHelper;
import com.huawei.educenter.DefaultProviderFactory;
import com.huawei.educenter.RequestInterceptor;
import com.huawei.educenter.AppDataManager;
import com.huawei.educenter.service.analytic.CardClickAnayticImpl;
import com.huawei.educenter.service.common.BaseAppDataManage;
import com.huawei.educenter.service.externalapi.actions.EduCenterAction;
import com.huawei.educenter.service.protocol.ProtocolHelper;
import com.huawei.educenter.service.protocol.ProtocolPolicy;
import com.huawei.educenter.ServiceLocatorConfig;
import com.huawei.educenter.PhoneModeChecker;
import com.huawei.educenter.RouteRegistrar;
import com.huawei.educenter.ProtocolSupport;
import com.huawei.educenter.ProtocolUtil;
import com.huawei.educenter.StartEventsRegistrar;
import com.huawei.educenter.CardProviders;
import com.huawei.educenter.TerminateHelper;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.HttpService;
import com.huawei.educenter.FLayoutRegistry;
import com.huawei.educenter.FlowLayoutBinder;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.quickcard.QuickCardEngine;
import com.huawei.quickcard.action.JsFunctionAction;
import com.huawei.quickcard.base.grs.CardServerConfig;

import java.util.Collections;

/**
 * 应用入口
 *
 */
public class StoreApplication extends Application {
    /**
     * Filled in by the constructor, so it is null only before Android instantiates the
     * application.
     */
    private static StoreApplication instance;
    private static final String VIEW_ACTION = "android.intent.action.VIEW";
    private static final String TAG = "StoreApplication";
    /**
     * Passed to AppConfig.setCode in attachBaseContext.
     */
    private static final int EDU_SERVICETYPE = 0x1e;

    /**
     * Runs before attachBaseContext, so AppContextHolder2 gets this object before its base context
     * is attached.
     */
    public StoreApplication() {
        ProcessNameHolder.setProcessName("907112");
        AppIdHolder.setAppId("907112");
        AppContextHolder2.getInstance().setContext(this);
        setInstance(this);
    }

    public static StoreApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Start times are taken right after the base context is attached, so later performance
        // records measure from this point.
        PerformanceMonitor.getInstance().setStartUptime(SystemClock.uptimeMillis());
        PerformanceMonitor.getInstance().setStartTime(System.currentTimeMillis());
        BaseRequestBean.setAppStartTime(System.currentTimeMillis());

        // Set before anything reads AppConfig.getCode(), such as the quick card event
        // reports.
        AppConfig.setCode(EDU_SERVICETYPE);
        AppLog.setDebugMode(PhoneModeChecker.isDebug());
        AppLog.initializeWithTag(LogDirectories.logDirectory(this), "EduAppClient");
        // Starts with card server network access off; networkInit switches it on only after the
        // protocol is accepted.
        CardServerConfig.setNetworkAccess(false);
        AppLogger.setPrinter(new EduCenterLogPrinter());
        // Configures the service locator with level 3, remote and debug modes off, and a default
        // handler.
        ServiceLocator.initialize(this, ServiceLocatorConfig.Builder.newBuilder()
                .setLevel(3)
                .setRemoteEnabled(false)
                .setDebugEnabled(false)
                .setHandler(new DefaultServiceHandler())
                .build());
        // Gives the protocol layer the policy class it works with.
        ProtocolConfig.setPolicyClass(ProtocolPolicy.class);


        ServerUrlConfig.initServerUrls(this);
        AppLog.info(TAG, "EduCenter startup, the version is: " + SiteUtils.getVersionName(this)
                + ", sdkversion:" + ApiLevelChecker.getSdkVersion());

        DeviceUtil.init(this);
        RouteRegistrar.registerRoutes();
        RouteRegistrar.registerCardClickListeners();

        AppConfig.setPrefix("HiSpace_");
        StartupSwitch.setEnabled(true);
        // Marks the end of attachBaseContext under the label "attchBaseEnd ".
        PerformanceMonitor.getInstance().record("attchBaseEnd ", System.currentTimeMillis());
    }

    private static void setInstance(StoreApplication app) {
        instance = app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PerformanceMonitor.getInstance().record("onCreate", System.currentTimeMillis());
        // Layout services, quick card actions and the crash handler are set up first, before
        // protocol handling.
        registerFLService();
        // Registered before the check below, so an agreement that arrives later still triggers
        // network and image setup.
        initProtocolObserver();
        PhoneModeChecker.init();
        AppLog.info(TAG, "create application.");
        StartEventsRegistrar.registerBeans();
        BaseAppDataManage manage = new BaseAppDataManage();
        // One BaseAppDataManage instance backs both AppDataManager and ProtocolSupport, so the two
        // services share its state.
        ServiceLookup.registerService(AppDataManager.class, manage);
        ServiceLookup.registerService(ProtocolSupport.class, manage);
        ServiceLookup.registerService(CardClickAnalytic.class, new CardClickAnayticImpl());


        LifecycleMonitor.getInstance().init(this);
        // Routes external VIEW intents to EduCenterAction.
        com.huawei.appmarket.service.externalapi.control.ExternalActionRegistry.registerAction(VIEW_ACTION, EduCenterAction.class);

        // Sets the session auth mode to "AT".
        UserSession.setAuthMode("AT");

        RequestInterceptor.INSTANCE.register();
        StartupTasks.run();
        // Without a recorded protocol choice, network, analytics and image loading wait for the
        // listener.
        if (ProtocolUtil.isProtocolChosen()) {
            networkInit();
            GlideImageLoader.init(getInstance());
        }
        PerformanceMonitor.getInstance().record("finish", System.currentTimeMillis());
    }

    private ProtocolHelper.ProtocolListener getProtocolObserver() {
        // Only true starts network setup and image loading; false does nothing here.
        return newStatus -> {
            if (newStatus) {
                AppLog.info(TAG, "isAgree");
                networkInit();
                GlideImageLoader.init(getInstance());
            }
        };
    }

    private static void initAnalytics() {
        // Runs analytics setup in the background: the config is set first, then Analytics is
        // initialized with the app context and started.
        AsyncTask analyticsTask = new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... objects) {
                Analytics.setConfig(new AnalyticsConfig());
                Analytics.init(new AnalyticsContext(AppContextHolder2.getInstance().getContext()));
                AnalyticsStarter.start();

                return null;
            }
        };
        analyticsTask.execute();
    }

    private void initProtocolObserver() {
        ProtocolHelper.setListener(getProtocolObserver());
    }

    private static void networkInit() {
        long time = System.currentTimeMillis();
        DefaultProviderFactory.setProvider(new AppInfoProvider(getInstance()));

        // Measures only the provider setup, logged under the label "GrsRegister".
        AppLog.debug2("PerformanceHelper", "GrsRegister cost " + (System.currentTimeMillis() - time));
        // The timer is reset once, so the next two logs are cumulative; if analytics posting takes
        // 2 ms and network init 10 ms, they show 2 and 12.
        time = System.currentTimeMillis();
        CardServerConfig.setNetworkAccess(true);
        // Only schedules the AsyncTask, so the logged cost leaves out the analytics work itself.
        initAnalytics();
        AppLog.debug2("PerformanceHelper", "initAnalytics cost " + (System.currentTimeMillis() - time));
        NetworkClientManager.initNetworkKit(AppContextHolder2.getInstance().getContext());
        AppLog.debug2("PerformanceHelper", "initNetwork cost " + (System.currentTimeMillis() - time));
    }

    private void registerFLService() {
        // Every later log in this method measures from this single start, so each step's own cost
        // is the difference from the previous log; runOnce at 40 ms and setCardProvider at 45 ms
        // mean 5 ms for the provider step.
        long startInitTime = System.currentTimeMillis();
        // Called for its effect; the returned connection is not kept.
        RemoteServiceClient.getConnection();
        AppLog.info("PerformanceHelper",
                "Repository time = " + (System.currentTimeMillis() - startInitTime));
        FLayoutRegistry fLayoutRegistry = FLayoutRegistry.getInstance(this);
        // The three services are registered before runOnce below, so they are in place when it
        // runs.
        fLayoutRegistry.registerService(FLRequestConfigService.class,
                new EduFLRequestConfigServiceImpl(AppContextHolder2.getInstance().getContext()));
        fLayoutRegistry.registerService(HttpService.class, new CustomHttpService());
        fLayoutRegistry.registerService(FlowLayoutBinder.class, new EduCenterFlowListService());

        long flStartInitTime = System.currentTimeMillis() - startInitTime;
        AppLog.verbose("PerformanceHelper", "flStartInitTime = " + flStartInitTime);

        FLInitializer.getInstance().runOnce(FLayoutRegistry.getInstance(AppContextHolder2.getInstance().getContext()));
        AppLog.info("PerformanceHelper",
                "runOnce time = " + (System.currentTimeMillis() - startInitTime));

        // The flow config gets a list holding exactly one card provider.
        fLayoutRegistry.setFlowConfig(ItemListHolder.create().withProviders(
                Collections.singletonList(CardProviders.create(fLayoutRegistry))));
        AppLog.info("PerformanceHelper",
                "setCardProvider time = " + (System.currentTimeMillis() - startInitTime));
        // Glide becomes the image loader stored in ItemHolder.
        fLayoutRegistry.get(ItemHolder.class).setItem(new GlideImageLoader());

        AppLog.info("PerformanceHelper",
                "registerImageLoader time = " + (System.currentTimeMillis() - startInitTime));
        // Maps six action names to handler classes in QuickCardEngine; these are separate from the
        // two actions QuickCardManager registers with FastSDKEngine.
        QuickCardEngine.registerActions("jumpdetail", JumpDetailAction.class);
        QuickCardEngine.registerActions("deviceinfo", DeviceInfoAction.class);
        QuickCardEngine.registerActions("TextProcess", TextProcessAction.class);
        QuickCardEngine.registerActions("jsFunction", JsFunctionAction.class);
        QuickCardEngine.registerActions("commonAction", CommonAction.class);
        QuickCardEngine.registerActions("audioplayformataction", AudioPlayFormatAction.class);
        AppLog.info("PerformanceHelper",
                "registerActions time = " + (System.currentTimeMillis() - startInitTime));
        // Builds a parser with a card provider from CardProviders.create and makes it the default
        // parser.
        FLDataParser.builder(fLayoutRegistry).dataProvider(CardProviders.create(fLayoutRegistry)).asDefault().build();
        AppLog.info("PerformanceHelper",
                "FLDataParser cost = " + (System.currentTimeMillis() - startInitTime));
        // The flag passed is true only when PhoneModeChecker does not report debug mode.
        CrashHandler.getInstance().init(AppContextHolder2.getInstance().getContext(), !PhoneModeChecker.isDebug());
        AppLog.info("PerformanceHelper",
                "EduCrashHandler time = " + (System.currentTimeMillis() - startInitTime));
    }

    @Override
    public void onTerminate() {
        // Audio is stopped and shared helpers are released before the framework call; Android
        // invokes onTerminate only in emulated process environments.
        AudioExitHelper.exit();
        TerminateHelper.release();
        super.onTerminate();
    }
}
