/*
 * A list page fragment that loads a layout by uri into a page container and switches to an error
 * view, with a sound, when offline. Inside EduCenterMainActivity the container is swapped for a
 * DispatchLayout so swipes are routed between list and pager. loadData hands the uri to
 * LoadDataUtils.preloadLayout and adds ExposureTracker as a layout listener, which onDestroy
 * removes. Tapping the error tips retries at once, and onResume retries when more than 2 seconds
 * have passed since creation or the last check and the network is back.
 */
package com.huawei.educenter.framework.view;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.educenter.ActivityUtil2;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.EduCenterMainActivity;
import com.huawei.educenter.ExposureTracker;
import com.huawei.educenter.FLayoutRegistry;
import com.huawei.educenter.LayoutListenerContract;
import com.huawei.educenter.LoadDataUtils;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.PerformanceMonitor;
import com.huawei.educenter.PlaybackReporter;
import com.huawei.educenter.SettingsLauncher;
import com.huawei.educenter.wear.R;

public class EduListFragment extends ContractFragment<EduListFragmentProtocol> {
    private FrameLayout pageContainer;
    private ViewStub errorStub;
    private View errorView;
    private ImageView loadingProgress;
    /**
     * 0 until onCreateView sets it; onResume does nothing while it is 0.
     */
    protected long createTime = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        ViewGroup view = (ViewGroup) layoutInflater.inflate(getLayoutId(), container, false);
        PerformanceMonitor.getInstance().mark("fragmentCreate");
        errorStub = view.findViewById(R.id.error_layout_stub);
        errorView = view.findViewById(R.id.error_layout);
        pageContainer = view.findViewById(R.id.page_container);
        // The replacement takes the original container's layout params and index 0, so it occupies
        // the first child slot, and the original container leaves the view tree.
        if (getContext() instanceof EduCenterMainActivity) {
            AppLog.info2("EduListFragment", "use DispatchLayout");
            view.removeView(pageContainer);
            DispatchLayout dispatchLayout = new DispatchLayout(getContext());
            dispatchLayout.setLayoutParams(pageContainer.getLayoutParams());
            pageContainer = dispatchLayout;
            view.addView(pageContainer, 0);
        }
        loadingProgress = view.findViewById(R.id.fragment_loading_progress);
        // Set before loading; onResume uses it to limit retries to one per 2 seconds.
        createTime = System.currentTimeMillis();
        if (NetworkUtil2.isNetworkConnected(AppContextHolder2.getInstance().getContext())) {
            loadData();
        } else {
            showErrorView();
        }
        return view;
    }

    public void loadData() {
        EduListFragmentProtocol protocol = getProtocol();
        EduListFragmentProtocol.Request request = protocol.getRequest();
        // The protocol itself must be non-null; a null request passes "" as the uri. Progress
        // display and home-page mode come straight from the protocol flags.
        LoadDataUtils.preloadLayout(this, pageContainer, request != null ? request.getUri() : "", protocol.isShowProgress(), loadingProgress,protocol.isHomePage());
        // This registration is undone in onDestroy.
        FLayoutRegistry.getInstance(getActivity()).get(LayoutListenerContract.class).addListener(ExposureTracker.getInstance());
        // A uri containing "collection" anywhere also triggers PlaybackReporter.report; an empty
        // uri skips it.
        String s = request != null ? request.getUri() : "";
        if (!TextUtils.isEmpty(s)) {
            if (s.contains("collection")) {
                PlaybackReporter.report();
            }
        }
    }

    private int getLayoutId() {
        return R.layout.activity_localdata;
    }

    public void showErrorView() {
        // The stub is inflated at most once, and the inflated view is kept for later calls. If
        // neither the view nor the stub exists, the method logs and returns.
        if (errorView == null) {
            if (errorStub == null) {
                AppLog.debug2("EduListFragment", "errorViewStub is null, activity is finishing = " + ActivityUtil2.isFinishing(getContext()));
                return;
            }
            errorView = errorStub.inflate();
        }
        if(errorView != null){
            LinearLayout errorTipsLayout = errorView.findViewById(R.id.error_tips_layout);
            errorTipsLayout.setOnClickListener(this::onErrorTipsClick);
            View setting = errorView.findViewById(R.id.setting);
            setting.setOnClickListener(this::onSettingClick);
            errorView.setVisibility(View.VISIBLE);
            // The no_network sound plays each time the error view is shown; the player releases
            // itself on completion, and a null from create skips playback.
            MediaPlayer mp = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.no_network);
            if (mp != null) {
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
        }else{
            AppLog.debug2("EduListFragment", "errorView is null, activity is finishing = " + ActivityUtil2.isFinishing(getContext()));
        }
    }

    private void onSettingClick(View view) {
        SettingsLauncher.open(getContext());
    }

    /**
     * The retry runs only when connected; offline, a tap leaves the error view as it is.
     */
    private void onErrorTipsClick(View view) {
        if (NetworkUtil2.isNetworkConnected(AppContextHolder2.getInstance().getContext())) {
            errorView.setVisibility(View.GONE);
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 距上次检查超过2秒且网络已恢复时，隐藏错误页并重新加载
        if (createTime > 0 && (System.currentTimeMillis() - createTime) > 2000) {
            // Restarted before the checks, so the next window counts from this resume whether or
            // not a reload happens. For example, created at t=0, a resume at 1500 ms does nothing;
            // a resume at 3000 ms resets the mark to 3000 and reloads only if the error view is
            // visible and the network is up.
            createTime = System.currentTimeMillis();
            if (errorView != null && errorView.getVisibility() == View.VISIBLE){
                if (NetworkUtil2.isNetworkConnected(AppContextHolder2.getInstance().getContext())){
                    errorView.setVisibility(View.GONE);
                    loadData();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are cleared and the reference dropped, so a later showErrorView or loadData
        // would find no container.
        if (pageContainer != null) {
            pageContainer.removeAllViews();
            pageContainer = null;
        }
        // Removes the same ExposureTracker instance that loadData adds, using getActivity() after
        // super.onDestroy.
        FLayoutRegistry.getInstance(getActivity()).get(LayoutListenerContract.class).removeListener(ExposureTracker.getInstance());
    }
}
