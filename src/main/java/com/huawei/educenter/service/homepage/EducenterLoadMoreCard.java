/*
 * Footer card for paged lists that shows loading, failure or no-more text, based on the task
 * handler the layout context gives for this card's data. bindData first shows loading and, only
 * when the task is done and has failed, maps the exception's code to a status; one failure case
 * turns the tip text into a retry button. The show methods share the tip text and the loading
 * image, and unbind stops any animation and clears the image so a reused card starts empty.
 */
package com.huawei.educenter.service.homepage;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.TaskHandler;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.page.exception.FLPageException;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * Description: 加载更多卡
 */
public class EducenterLoadMoreCard extends BaseCard<FLCardData> {

    private HwTextView tipText;

    private HwImageView loadingView;

    @Override
    protected View createView(com.huawei.flexiblelayout.FLContext layoutContext, ViewGroup parent) {
        Context context = layoutContext.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.educenter_loadmore_card,
                parent, false);
        tipText = view.findViewById(R.id.tip);
        loadingView = view.findViewById(R.id.loading_view);
        return view;
    }

    /**
     * Switches back to loading before the retry so the tip shows progress while the task runs
     * again.
     */
    private void onRetryClick(TaskHandler taskhandler, View view) {
        showLoadingStatus();
        taskhandler.retry();
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FLContext layoutContext, FLDataGroup cardChunk,
            FLCardData data) {
        // load status
        showLoadingStatus();
        // With no handler, or while its task is still running, the card stays in loading status.
        TaskHandler taskhandler = layoutContext.getTaskHandler(data);
        if (taskhandler == null || !taskhandler.isDone()) {
            // 没有任务 | 有任务但是任务未完成
            return;
        }
        // A successful task also leaves the loading status in place.
        if (taskhandler.isSuccessful()) {
            return;
        }

        // -1 stands for an exception that is not an FLPageException, including a null one;
        // otherwise its a() and b() values become code and subCode.
        int code = -1;
        int subCode = 0;
        Exception error = taskhandler.getException();
        if (error instanceof FLPageException) {
            code = ((FLPageException) error).a();
            subCode = ((FLPageException) error).b();
        }

        // Example: a failed task with no exception keeps code -1 and shows no-more; code 0 with
        // subCode 0 leaves loading shown; code 0 with any other subCode shows failure with
        // tap-to-retry; codes other than 8, -1 and 0 show failure without retry.
        switch (code) {
            case 8:
            case -1:
                showNoMoreStatus();
                break;
            case 0:
                if (subCode != 0) {
                    showFailureStatus();
                    // The lambda captures this binding's handler, so the tap retries the task that
                    // failed.
                    tipText.setOnClickListener(v -> onRetryClick(taskhandler, v));
                }
                break;
            default:
                showFailureStatus();
                break;
        }
    }

    @Override
    protected void unbind(com.huawei.flexiblelayout.FLContext layoutContext) {
        super.unbind(layoutContext);
        // Stops the animation only when it is running, then hides and clears the image.
        if (loadingView.getDrawable() != null
                && loadingView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable loadingAnimationDrawable =
                    (AnimationDrawable) loadingView.getDrawable();
            if (loadingAnimationDrawable.isRunning()) {
                loadingAnimationDrawable.stop();
            }
        }
        loadingView.setVisibility(View.GONE);
        loadingView.setImageResource(0);
    }

    private void showLoadingStatus() {
        tipText.setText(R.string.loadmore_card_status_loadding);
        loadingView.setVisibility(View.VISIBLE);
        // getLocalVisibleRect is true when part of the view is on screen; only then is the
        // animation loaded and started, otherwise the view is shown with whatever drawable it
        // holds.
        boolean localVisibleRect = loadingView.getLocalVisibleRect(new Rect());
        AppLogger.verbose(EducenterLoadMoreCard.class.getSimpleName(), "showLoadingStatus localVisibleRect = " + localVisibleRect);
        if (localVisibleRect) {
            loadingView.setImageResource(R.drawable.anim_loading_white);
            if (loadingView.getDrawable() != null && loadingView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable loadingAnimationDrawable = (AnimationDrawable) loadingView.getDrawable();
                loadingAnimationDrawable.start();
                AppLogger.verbose(EducenterLoadMoreCard.class.getSimpleName(), "showLoadingStatus loadingAnimationDrawable.start()");
            }
        }
    }

    private void showFailureStatus() {
        tipText.setText(R.string.loadmore_card_status_failure);
        loadingView.setVisibility(View.GONE);
        stopLoadingAnimation();
    }

    private void showNoMoreStatus() {
        tipText.setText(R.string.loadmore_card_status_nomore);
        loadingView.setVisibility(View.GONE);
        stopLoadingAnimation();
    }

    /**
     * The drawable is cleared only when it is an AnimationDrawable; any other drawable stays in
     * place.
     */
    private void stopLoadingAnimation() {
        if (loadingView.getDrawable() != null
                && loadingView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable loadingAnimationDrawable =
                    (AnimationDrawable) loadingView.getDrawable();
            loadingAnimationDrawable.stop();
            loadingView.setImageResource(0);
            AppLogger.verbose(EducenterLoadMoreCard.class.getSimpleName(), "showNoMoreStatus loadingAnimationDrawable.stop()");
        }
    }
}
