/*
 * Startup loading screen for the watch, with an animated progress image and two lazily inflated
 * states, failure and no network. onCreateView starts the frame animation and finds both
 * ViewStubs. stopLoading2 then stops the animation and either hides the whole view, shows the
 * failure view or shows the no-network view with a sound. Tapping the failure view hides it and
 * calls the RetryCallback. stopLoading2 relies on the views found in onCreateView, so it should
 * come after it.
 */
package com.huawei.educenter.service.globe.startupflow;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.appgallery.taskfragment.api.TaskFragment;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.wear.R;

/**
 * 启动加载页，三种状态：加载框、异常提示、无网络提示
 *
 */
public class EduStartUpLoadingFragment extends TaskFragment {

    private View rootView;
    /**
     *  加载环形画布
     */
    private View loadingBarLayout;
    /**
     * 加载动画图片
     */
    private ImageView progressImage;
    private ViewStub noNetworkStub;
    private View noNetworkView;
    private ViewStub failStub;
    private View failView;
    public RetryCallback retryCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.startup_loading_fragment_wear, container, false);
        loadingBarLayout = rootView.findViewById(R.id.loadingBar_layout);
        progressImage = rootView.findViewById(R.id.fragment_loading_progress);
        // The cast assumes the layout gives this ImageView an AnimationDrawable; any other
        // drawable makes it throw ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getDrawable();
        animationDrawable.start();
        noNetworkStub = rootView.findViewById(R.id.viewstub_no_network);
        failStub = rootView.findViewById(R.id.viewstub_fail);
        return rootView;
    }

    private void inflateNoNetworkView() {
        if (noNetworkStub != null) {
            // A ViewStub can be inflated only once, because it leaves the hierarchy; callers
            // therefore check noNetworkView before calling this.
            noNetworkView = noNetworkStub.inflate();
        }
    }
    /**
     * 异常状态页
     */
    private void showFailView() {
        // Later failures reuse the inflated view instead of inflating the stub again.
        if (failView != null) {
            AppLog.warn2("ASUpLoadingFragment", "failView not null");
            failView.setVisibility(View.VISIBLE);
            return;
        }
        AppLog.warn2("ASUpLoadingFragment", "failView is null");
        if (failStub != null) {
            failView = failStub.inflate();
        }
        if (failView != null) {
            failView.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout = failView.findViewById(R.id.fail_rootview);
        // The click listener is attached once, on first inflation, since later calls return early
        // above.
        linearLayout.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        // Hiding first lets a new failure show it again through the reuse branch of showFailView.
        failView.setVisibility(View.GONE);
        // 点击重试
        retryCallback.onRetry();
    }

    /**
     * 设置各种状态内容，显示或隐藏
     *
     * @param netErrorCode 状态值
     *      0: 隐藏状态页
     *      1: 显示异常提示
     *      other: 显示无网络页面
     */
    public void stopLoading2(int netErrorCode, boolean bRetry) {
        AppLog.warn2("ASUpLoadingFragment", "stopLoading(netErrorCode=" + netErrorCode + ",bRetry=" + bRetry + ")");

        // 隐藏环形画布并停止加载动画
        if (loadingBarLayout != null) {
            loadingBarLayout.setVisibility(View.GONE);
            // loadingBarLayout and progressImage are both set in onCreateView, so the drawable is
            // there whenever this branch runs.
            AnimationDrawable ad = (AnimationDrawable) progressImage.getDrawable();
            ad.stop();
        }

        // For example, 0 hides the whole root view, 1 shows the failure view, and 2 or -1 show the
        // no-network view; bRetry is only logged.
        if (netErrorCode == 0) {
            // 隐藏状态页，显示 内容页
            // 正常显示
            if (rootView != null) {
                // Hides the entire fragment layout, including any failure or no-network view shown
                // earlier.
                rootView.setVisibility(View.GONE);
            }
        } else if (1 == netErrorCode) {
            // 加载异常提示 页面
            showFailView();
        } else {
            // 无网络提示
            // 添加无网络提示布局
            if (noNetworkView == null) {
                inflateNoNetworkView();
            }
            if (noNetworkView != null) {
                noNetworkView.setVisibility(View.VISIBLE);
            }
            // 默认提示音
            MediaPlayer player = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.no_network);
            // MediaPlayer.create returns null if the sound cannot be prepared. Each no-network
            // call creates a new player that releases itself when playback completes, so the sound
            // plays every time.
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }
    }

    /**
    * 设置回调.
    * @param retryCallback 回调函数
    */
    public void setRetryCallback(RetryCallback retryCallback) {
        // onRetryClicked calls this callback directly, so it must be set before the retry area can
        // be tapped.
        this.retryCallback = retryCallback;
    }

    /**
     * retry call back.
     *
     */
    public interface RetryCallback {
        /**
         * Retry call back execute.
         */
        void onRetry();
    }
}
