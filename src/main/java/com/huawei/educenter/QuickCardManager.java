/*
 * Sets up the fast SDK for quick cards and downloads cards through it. initialize points the card
 * server at the store URL, switches mode when needed, registers two actions and starts SDK
 * initialization. Only the onInitResult callback sets the static initialized flag to true.
 * downloadCard calls initialize when the flag is false and continues only if it is true right
 * afterwards, so a result that arrives later makes that call return false. Failures are logged and
 * reported through CardEventReporter.
 */
package com.huawei.educenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.framework.cardframe.quickcard.QCardView;
import com.huawei.appgallery.foundation.ui.framework.cardframe.quickcard.action.HorizontalExposureAction;
import com.huawei.appgallery.foundation.ui.framework.cardframe.quickcard.action.SearchContentAction;
import com.huawei.fastengine.fastview.CardRepositoryBuilder;
import com.huawei.fastengine.fastview.FastSDKEngine;
import com.huawei.fastengine.internal.DistributeType;
import com.huawei.fastengine.internal.FastSdkLoader;
import com.huawei.fastsdk.CardServerConfig;
import com.huawei.fastsdk.ICardRepository;

public class QuickCardManager {

    private static final String TAG = "QCardManager";

    /**
     * quick card初始化结果标识
     */
    private static boolean initialized = false;

    /**
     * 是否启用quick card
     */
    private static boolean enabled = true;

    /**
     * Eagerly created; only release is an instance method, and the rest of the class is static.
     */
    private static final QuickCardManager INSTANCE = new QuickCardManager();

    public static QuickCardManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the card view out of its parent; detaching unregisters it from the activity's
     * lifecycle and configuration events.
     */
    public void release(QCardView cardView) {
        // The instanceof test also covers a null parent, so a card that is already detached is
        // left alone.
        if (cardView != null && cardView.getParent() instanceof ViewGroup) {
            ((ViewGroup) cardView.getParent()).removeView(cardView);
        }
    }

    /**
     * quick card初始化方法
     */
    public static void initialize() {
        if (initialized) {
            return;
        }
        try {
            CardServerConfig.setUrl(BackupUrlHelper.getServerUrl("server.store"));
            // setQuickCardMode is called only when these two mode constants differ.
            if (DistributeType.HostMode_2 != FastSdkLoader.HostMode.QuickCard) {
                FastSDKEngine.setQuickCardMode();
            }
            FastSDKEngine.registerActions("Action.SearchContent", SearchContentAction.class);
            FastSDKEngine.registerActions("Action.SlidingExposure", HorizontalExposureAction.class);

            // The application context must be an Application for this cast; the outcome arrives
            // through onInitResult.
            FastSDKEngine.initialize((Application) AppContextHolder2.getInstance().getContext(),
                QuickCardManager::onInitResult);
        } catch (Throwable e) {
            CardEventReporter.reportError(AppConfig.getCode() + "",
                "", "4", e.toString());
            initialized = false;
            AppLog.warn2(TAG, "fastView initialize error:" + e.getClass().getSimpleName());
        }
    }

    /**
     * 是否启用quick card
     *
     * @return 是否启用quick card
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * quick card init结果回调方法
     *
     * @param result init结果，0：成功；其它：失败
     */
    private static void onInitResult(int result) {
        // Result 0 means success; any other value is logged and reported as a failure.
        if (result == 0) {
            initialized = true;
            AppLog.info(TAG, "fastView initialize success");
        } else {
            CardEventReporter.reportFail(AppConfig.getCode() + "",
                    "", "4");
            initialized = false;
            AppLog.warn2(TAG, "fastView initialize fail, res:" + result);
        }
    }

    /**
     * 下载quick card
     *
     * @param quickCardUri quick card uri
     * @return 下载结果
     */
    public static boolean downloadCard(String quickCardUri) {
        // Null and empty URIs are rejected before the SDK is touched.
        if (TextUtils.isEmpty(quickCardUri)) {
            AppLog.warn2(TAG, "quickCardUri is null");
            return false;
        }
        if (!initialized) {
            initialize();
        }
        // Reached with false when initialization failed or has not reported success yet.
        if (!initialized) {
            return false;
        }
        boolean isDownloaded = false;
        try {
            CardRepositoryBuilder cardRepositoryBuilder = new CardRepositoryBuilder();
            ICardRepository cardRepository = cardRepositoryBuilder.build();
            // A missing repository returns false without sending a failure report.
            if (cardRepository == null) {
                AppLog.warn2(TAG, "cardRepository is null");
                return isDownloaded;
            }
            Pair<Integer, String> downloadResult = cardRepository.downloadCard(quickCardUri);
            if (downloadResult != null) {
                AppLog.info(TAG, "downloadCard result:" + downloadResult.first + "-" + downloadResult.second);
                // A code of 0 in the first element means success; the second element is only
                // logged.
                isDownloaded = downloadResult.first == 0;
                if (isDownloaded) {
                    // Preloading happens only after a successful download.
                    cardRepository.preloadCard(quickCardUri);
                    return isDownloaded;
                }
            }
            // Reached for a null result or a nonzero code; both send the same failure report.
            AppLog.warn2(TAG, "downloadCard fail, result is null or fail");
            CardEventReporter.reportFail(AppConfig.getCode() + "",
                    quickCardUri, "1");
        } catch (Throwable e) {
            isDownloaded = false;
            CardEventReporter.reportError(AppConfig.getCode() + "",
                    quickCardUri, "1", e.toString());
            AppLog.warn2(TAG, "downloadCard error:" + e.getClass().getSimpleName());
        }
        return isDownloaded;
    }
}
