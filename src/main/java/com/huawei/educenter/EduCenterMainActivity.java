/*
 * Main activity of the app: onCreate sets the layout and runs the base class's protocol and
 * network gate, whose task queue later calls onStartupReady. That step registers tab types and the
 * top-icon receiver. With a stored sign it shows the home list at once; otherwise it shows a
 * loading TaskFragment, and this activity's TaskCallback methods build the startup request and
 * handle its result, reaching the same page, audio and main-flow steps through
 * handleStartupResponse. Network and server failures inflate one of two view stubs into errorView,
 * whose retry paths lead back to checkProtocolAndStart.
 */
package com.huawei.educenter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appgallery.taskfragment.api.TaskFragment;
import com.huawei.educenter.framework.startevents.bean.EduStartupResponse;
import com.huawei.educenter.framework.view.EduListFragment;
import com.huawei.educenter.framework.view.EduListFragmentProtocol;
import com.huawei.educenter.service.globe.startupflow.EduStartUpLoadingFragment;
import com.huawei.educenter.wear.R;
import com.huawei.page.tabitem.tabbutton.TabButton;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.util.List;

public class EduCenterMainActivity extends MainActivityBase implements TaskFragment.TaskCallback {

    private static final String TAG = "EduCenterMainActivity";

    /**
     * Holds whichever stub showNetworkError inflated first; once set it is never cleared, so later
     * error calls only toggle its visibility.
     */
    private View errorView;

    private ViewStub failViewStub;

    private ViewStub notNetViewStub;

    /**
     * Non-null only while the no-network sound is playing; the completion listener releases it and
     * sets it back to null.
     */
    private MediaPlayer noNetworkPlayer;

    private AppCompatImageView topImageView;

    /**
     * Set from outside through setListController; until then a tap on the top icon does nothing.
     */
    private ListController listController;

    /**
     * Kept in a field so onLoginCompleted can remove the same listener instance it registered.
     */
    private ProtocolManager.ProtocolListener startupListener;

    /**
     * Started in startMainFlow and stopped in onDestroy.
     */
    private final PeriodicTaskScheduler startupTasks = new PeriodicTaskScheduler();

    private final BroadcastReceiver showTopIconReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            // only react to broadcasts addressed to this activity instance
            if (intent == null || EduCenterMainActivity.this.hashCode() != intent.getIntExtra("hashCode", -1)) {
                return;
            }
            // A broadcast without the "isShow" extra hides the icon, because the default is false.
            int visibility = intent.getBooleanExtra("isShow", false) ? View.VISIBLE : View.GONE;
            // Raises the icon above its sibling views before its visibility changes.
            topImageView.bringToFront();
            topImageView.setVisibility(visibility);
        }
    };

    static {
        // Runs once, when the class is first loaded, not once per activity instance.
        ActivityRecorder.getInstance().record(EduCenterMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info2(TAG, "onCreate");
        // The views must exist before checkProtocolAndStart, because that call can reach
        // showNetworkError, which reads both view stubs.
        initViews();
        checkProtocolAndStart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.info2(TAG, "onNewIntent");
        // Acts only when the device has an active network; otherwise the new intent's jump extras
        // are ignored.
        handleJumpIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only matters while an error view is showing: with a network back, it hides the view and
        // restarts the flow; without one, showNetworkError just shows the inflated view again.
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            if (NetworkUtil2.hasActiveNetwork(AppContextHolder2.getInstance().getContext())) {
                errorView.setVisibility(View.GONE);
                AppLogger.info2(TAG, "onResume: NetworkUtil.hasActiveNetwork true");
                checkProtocolAndStart();
            } else {
                showNetworkError();
            }
        }
    }

    private void setupTopIcon() {
        if (topImageView != null) {
            topImageView.setOnClickListener(this::onTopIconClick);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("show_top_icon");
        // Registered with the local broadcast manager and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(showTopIconReceiver, intentFilter);
    }

    @Override
    protected void onStartupReady() {
        PerformanceMonitor.getInstance().putTime("onCreateContinue", System.currentTimeMillis());
        // The first launch time is written only while the stored value is still the default 0. The
        // timestamp is taken on the calling thread before the write is handed to a worker.
        if (0L == IsFlagPreferences.getInstance().getLong("client_first_launch_time", 0L)) {
            long currentTimeMillis = System.currentTimeMillis();
            ThreadManager.INSTANCE.execute(ExecutionMode.CONCURRENT, () -> saveFirstLaunchTime(currentTimeMillis));
        }

        // The observer is tied to this activity's lifecycle, so it is not removed by hand.
        LiveEventBus.get("action_audio_close", Boolean.class).observe(this, (z) -> onAudioCloseChanged(z));

        initTabs();
        setupTopIcon();

        String sign = HcridSession.getInstance().getSign();
        // Any home country other than "CN" shows the error view and returns before page setup and
        // the launch report, though tabs and the top icon are already set up.
        if (!TextUtils.equals("CN", IdGenerator.getHomeCountry())) {
            showNetworkError();
            return;
        }
        // A non-empty sign lets the home page start at once. An empty one shows the loading
        // fragment instead, and the page starts later from handleStartupResponse.
        if (!TextUtils.isEmpty(sign)) {
            initPage();
            initHomeData();
            startMainFlow();
        } else {
            createLoadingFragment().show(getSupportFragmentManager(), android.R.id.content, "ASUpLoadingFragment");
        }

        // Runs in both sign branches, but not on the non-CN return.
        AnalyticReport.reportLaunch(this);
    }

    private static void saveFirstLaunchTime(long currentTimeMillis) {
        IsFlagPreferences.getInstance().putLong("client_first_launch_time", currentTimeMillis);
    }

    private static void onAudioCloseChanged(Boolean z) {
        if (z) {
            CountdownController.stop();
        }
    }

    private void startMainFlow() {
        LoginChecker.doLogin();
        // The listener removes itself after the first true state, so the speaker fetch runs once
        // per registration. Each call of startMainFlow adds a new listener.
        ProtocolManager.ProtocolHolder.getInstance().addListener(new ProtocolManager.ProtocolListener() {
            @Override
            public void onStateChanged(boolean state) {
                if (state) {
                    TtsSpeakerFetcher.fetchAndSaveSpeakerId();
                    ProtocolManager.ProtocolHolder.getInstance().removeListener(this);
                }
            }
        });
        startupTasks.start();
        Handler handler = new Handler();
        // The Handler uses the calling thread's looper. After 5000 ms the work moves to a
        // ThreadManager worker.
        handler.postDelayed(EduCenterMainActivity::runBackgroundInit, 5000L);
    }

    private static void runBackgroundInit() {
        ThreadManager.INSTANCE.execute(EduCenterMainActivity::initBackgroundServices);
    }

    private static void initBackgroundServices() {
        LoadDataUtils.preloadFlexibleCards();
        CountdownController.init();
        // Runs after card preloading and countdown setup, in this order, on the worker thread.
        StartupRequestHelper.requestStartup(null);
    }

    @Override
    protected void onDestroy() {
        AudioExitHelper.release();
        // The "UCSSign" module is looked up and its CredentialSigner is cleared as part of
        // teardown.
        Module ucssign = RemoteServiceClient.getConnection().lookup("UCSSign");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showTopIconReceiver);
        // Releases the connectivity receiver that startupAfterProtocol registered on the
        // application context.
        ActivityUtil2.unregisterReceiver(getApplicationContext(), networkChangeReceiver);
        CredentialSigner credentialSigner = ucssign.create(CredentialSigner.class);
        credentialSigner.clear();
        ActivityStateHolder.getInstance().setActive(false);
        AppLogger.info2(TAG, "onDestroy");
        // Stops the scheduler before super.onDestroy.
        startupTasks.stop();
        super.onDestroy();
    }

    private void initViews() {
        setContentView(R.layout.edu_main_activity);
        topImageView = findViewById(R.id.top_iv);
        // The stubs stay uninflated until showNetworkError needs one of them.
        failViewStub = findViewById(R.id.viewstub_fail);
        notNetViewStub = findViewById(R.id.view_stub_not_net);
    }

    private void initPage() {
        // A timetable jump shows the list itself, now or after login, so returning here avoids
        // showing it twice.
        if (handleJumpIntent(getIntent())) {
            AppLogger.warn2(TAG, "initPage: from aidl jump");
            return;
        }
        showEduListFragment();
    }

    private void showEduListFragment() {
        EduListFragmentProtocol protocol = new EduListFragmentProtocol();
        EduListFragmentProtocol.Request request = new EduListFragmentProtocol.Request();
        request.setUri("");
        protocol.setFromMain(true);
        protocol.setHomePage(true);
        protocol.setRequest(request);
        ActivityRequest activityRequest = new ActivityRequest("applist.fragment.v3", protocol);
        EduListFragment fragment = (EduListFragment) FragmentFactory.getInstance().createFragment(activityRequest);
        showFragment(fragment, getSupportFragmentManager(), android.R.id.content, "EduListFragment");
    }

    /**
     * Returns true only for the timetable extra. The playback extra opens app detail but returns
     * false, so initPage still shows the home list. With no network, or a null intent, both extras
     * are ignored and the result is false.
     */
    private boolean handleJumpIntent(Intent intent) {
        if (intent != null && NetworkUtil2.hasActiveNetwork(this)) {
            String timetablePackage = intent.getStringExtra("uri_school_timetable_from_aidl_jump");
            if (!TextUtils.isEmpty(timetablePackage)) {
                AnalyticReport.getInstance().setSource("ns");
                openDetailAfterLogin(timetablePackage);
                return true;
            }
            String playbackPackage = intent.getStringExtra("uri_playback_from_notify_jump");
            if (!TextUtils.isEmpty(playbackPackage)) {
                openAppDetail(playbackPackage);
            }
        }
        return false;
    }

    private void openDetailAfterLogin(String pkgName) {
        // With an access token, the list and the detail open at once. Without one, login is
        // triggered and the detail waits for the next state change of the protocol holder.
        if (!TextUtils.isEmpty(UserSession.getInstance().getAccessToken())) {
            showEduListFragment();
            openAppDetail(pkgName);
            return;
        }
        startupListener = z -> onLoginCompleted(pkgName, z);
        ProtocolManager.ProtocolHolder.getInstance().addListener(startupListener);
        LoginChecker.doLogin();
    }

    /**
     * Runs on the first state change whether isLogin is true or false. The detail opens first and
     * the list follows 500 ms later on the main looper. The listener is then removed, so it fires
     * only once.
     */
    private void onLoginCompleted(String pkgName, boolean isLogin) {
        openAppDetail(pkgName);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(this::showEduListFragment, 500L);
        ProtocolManager.ProtocolHolder.getInstance().removeListener(startupListener);
        startupListener = null;
    }

    private void onTopIconClick(View v) {
        if (listController != null) {
            listController.notifyRecyclerViewTop();
        }
    }

    public void setListController(ListController c) {
        this.listController = c;
    }

    public TaskFragment createLoadingFragment() {
        return new EduStartUpLoadingFragment();
    }

    @Override
    public boolean onCompleted(TaskFragment taskFragment, TaskFragment.TaskResult result) {
        AppLogger.info2(TAG, "onCompleted");
        EduStartupResponse response = (EduStartupResponse) result.response;
        // Any non-zero response or return code puts the loading fragment into its failure state
        // (flag 1, network true) and stops here.
        if (response.getResponseCode() != 0 || response.getRtnCode() != 0) {
            AppLogger.info2(TAG, "EduStartupResponse error");
            updateLoadingFragment(taskFragment, 1, true);
            return false;
        }
        // Cached responses skip the service-zone check. A fresh response needs zone 1, for example
        // a zone of 0 fails, and it is applied to the request before the page starts.
        if (response.getResponseType() != ResponseBean.ResponseType.FROM_CACHE) {
            int zone = response.getIsServiceZone();
            if (zone != 1) {
                AppLogger.info2(TAG, "service zone not support");
                updateLoadingFragment(taskFragment, 1, true);
                return false;
            }
            response.applyResponse(result.request);
        }
        updateLoadingFragment(taskFragment, 0, false);
        handleStartupResponse(taskFragment, result.request, response);
        // Returns false on every path.
        return false;
    }

    @Override
    public void onError() {
        AppLogger.info2(TAG, "onError");
        super.onError();
        showNetworkError();
    }

    @Override
    public void onFinished() {
        AppLogger.info2(TAG, "onFinished");
        super.onFinished();
    }

    @Override
    public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> list) {
        AppLogger.info2(TAG, "onPrepareRequestParams");
        StartupRequest request = StartupRequest.create();
        int versionCode = DeviceSession.getInstance().getClientVersionCode();
        // The cache-only policy applies only when the request's versionCode_ equals the stored
        // client version code. For example, 101 against 100 picks REQUEST_NETWORK_REF_CACHE.
        RequestBean.RequestType policy = request.versionCode_ == versionCode ? RequestBean.RequestType.REQUEST_CACHE : RequestBean.RequestType.REQUEST_NETWORK_REF_CACHE;
        request.setRequestType(policy);
        request.setAccountZone(IdGenerator.getAccountZone());
        request.setNeedServiceZone(0);
        request.setCacheExpiredTime(168);
        request.setCacheId(request.createCacheId());
        list.add(request);
        AppLogger.info2("PerformanceHelper", "onPrepareRequestParams front data " + request.getSafeData());
    }

    private void initTabs() {
        // Registers the tab button card and the indicator tab node by the names layouts refer to.
        FLayoutRegistry serverCaller = FLayoutRegistry.getInstance(this);
        serverCaller.registerCardClass("tabbutton", TabButton.class);
        serverCaller.registerNode("indicatortabitem", new ClassNodeCreator(IndicatorTabItem.class));
    }

    @Override
    public void showNetworkError() {
        // Reuses the first inflated view whatever the current network state, so only one of the
        // two stubs is ever inflated per activity.
        if (errorView != null) {
            AppLogger.warn2(TAG, "failView not null");
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        AppLogger.warn2(TAG, "failView is null");
        boolean b = NetworkUtil2.hasActiveNetwork(this);

        // With a network, the failure is shown as a server-side fail view; without one, the
        // no-network view with a settings button is shown instead.
        if (null != failViewStub && b) {
            errorView = failViewStub.inflate();
            LinearLayout failRootView = errorView.findViewById(R.id.fail_rootview);
            failRootView.setOnClickListener(this::onFailViewClick);
        }

        if (null != notNetViewStub && !b) {
            errorView = notNetViewStub.inflate();
            LinearLayout notNetTipsLayout = errorView.findViewById(R.id.error_tips_layout);
            View mIbBtn = errorView.findViewById(R.id.setting);
            notNetTipsLayout.setOnClickListener(this::onNotNetClick);
            mIbBtn.setOnClickListener(this::openNetworkSettings);

            // A non-null player means the sound is still playing, so no second player is created.
            if (null != noNetworkPlayer) {
                return;
            }

            // This point is reached only on the first inflation, so the sound plays at most once
            // per activity.
            noNetworkPlayer = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.no_network);
            noNetworkPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    AppLogger.info2(TAG, "MediaPlayer onCompletion()");
                    noNetworkPlayer.release();
                    noNetworkPlayer = null;
                }
            });
            noNetworkPlayer.start();
        }
    }

    private void onFailViewClick(View view) {
        AppLogger.info2(TAG, "failLayout");
        this.checkProtocolAndStart();
        // Hides the view after the restart call, which may itself have called showNetworkError
        // again.
        errorView.setVisibility(View.GONE);
    }

    private void onNotNetClick(View view) {
        AppLogger.verbose(TAG, "notNetTipsLayout onClick");
        retryConnectNet();
    }

    private void openNetworkSettings(View v) {
        SettingsLauncher.open(this);
    }

    private void handleStartupResponse(TaskFragment taskFragment, RequestBean requestBean, EduStartupResponse result) {
        AppLogger.warn2("PerformanceHelper", "cacheType = " + result.getResponseType());

        // Every type except UPDATE_CACHE dismisses the loader and starts the page; an UPDATE_CACHE
        // response only reaches the version step below.
        if (result.getResponseType() != ResponseBean.ResponseType.UPDATE_CACHE) {
            // onCompleted applies only non-cache responses, so this applies a cached one while no
            // sign is stored yet.
            if (TextUtils.isEmpty(HcridSession.getInstance().getSign())) {
                result.applyResponse(requestBean);
            }
            taskFragment.dismiss(this.getSupportFragmentManager());
            initPage();
            initHomeData();
            startMainFlow();
        }

        // Storing the request's version means a later request carrying the same versionCode_ takes
        // the REQUEST_CACHE branch. For example, a stored 100 with a request value of 101 is
        // updated to 101.
        if (result.getResponseType() != ResponseBean.ResponseType.FROM_CACHE) {
            int oServerClientVersionCode = DeviceSession.getInstance().getClientVersionCode();
            if (requestBean instanceof StartupRequest) {
                StartupRequest brequest = (StartupRequest) requestBean;
                if (brequest.versionCode_ != oServerClientVersionCode) {
                    DeviceSession.getInstance().setClientVersionCode(((StartupRequest) requestBean).versionCode_);
                }
            }
        }
    }

    private void retryConnectNet() {
        if (NetworkUtil2.hasActiveNetwork(AppContextHolder2.getInstance().getContext())) {
            // Reached only from the no-network view's click listener, so errorView is non-null
            // here.
            errorView.setVisibility(View.GONE);
            AppLogger.info2(TAG, "retryConnectNet hasActiveNetwork true");
            this.checkProtocolAndStart();
        } else {
            AppLogger.info2(TAG, "retryConnectNet hasActiveNetwork false");
            Handler handler = new Handler();
            // Without a network, the view is hidden now and shown again after 500 ms through
            // showFailContent.
            handler.postDelayed(this::showFailContent, 500L);
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    private void showFailContent() {
        this.showNetworkError();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void initHomeData() {
        CoursePlaybackManager.getInstance().initAudioService();
    }

    /**
     * If a fragment with the tag exists it is shown and the passed fragment is not added;
     * otherwise the passed one replaces the container's content. commitAllowingStateLoss permits a
     * commit after state is saved; any exception is only logged. The passed fragment is returned
     * in both cases.
     */
    public Fragment showFragment(Fragment fragment, FragmentManager fragmentManager, int i, String str) {
        PerformanceMonitor.getInstance().markPage("show");
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        Fragment hide = fragmentManager.findFragmentByTag(str);
        try {
            if (hide != null) {
                beginTransaction.show(hide);
            } else {
                beginTransaction.replace(i, fragment, str);
            }
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            TaskFragmentSingleton.instance.error("TaskFragment", "show fragment appers IllegalStateException.");
        }
        return fragment;
    }

    private void openAppDetail(String pkgName) {
        AppDetailActivityProtocol protocol = new AppDetailActivityProtocol();
        AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();

        // The uri carries the target package, while pkgName carries this app's own package.
        request.setUri(pkgName);
        request.setPkgName(this.getPackageName());
        protocol.setRequest(request);
        ActivityRequest activityRequest = new ActivityRequest("appdetail.activity", protocol);

        FragmentFactory.getInstance().startActivity(this, activityRequest);
    }

    private void updateLoadingFragment(TaskFragment taskFragment, int flag, boolean isNetWork) {
        // Only EduStartUpLoadingFragment is updated: flag 1 with network true on failure, flag 0
        // with false on success. Its retry reruns the whole protocol and startup check.
        if (taskFragment instanceof EduStartUpLoadingFragment) {
            EduStartUpLoadingFragment fragment = (EduStartUpLoadingFragment) taskFragment;
            fragment.stopLoading2(flag, isNetWork);
            fragment.setRetryCallback(new EduStartUpLoadingFragment.RetryCallback() {
                @Override
                public void onRetry() {
                    EduCenterMainActivity.this.checkProtocolAndStart();
                }
            });
        }
    }
}
