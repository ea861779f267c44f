/*
 * Base for data-binding cards that collect exposure records for their views and send them to the
 * exposure framework. onViewAttached stamps the bean with a new step and, for cards whose
 * needsExposure returns true, starts and resumes the ExposureTracker. The shown callbacks read a
 * detail ID tag and a start time tag from each view, turn them into ExposureDetailInfo entries in
 * exposureInfos, and reset the start time tag. reportExposure sends a copy of that shared list
 * along with the layout ID, step and show time, then empties it. Cards that do not need exposure
 * instead build a single record on detach through reportDetach.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetail;
import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetailInfo;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingCard<T extends ViewDataBinding> extends CardBase
        implements ViewVisibilityCallback {

    protected double minDuration = 3.0;
    protected double maxDuration = 6.0;

    /**
     * Sent as the area of records built by addExposureInfo; nothing in this class assigns it, so
     * it stays -1.
     */
    private int position = -1;

    /**
     * Created with this card; it is started and resumed on attach, paused on detach and checked in
     * onExposureCheck, but only when needsExposure returns true.
     */
    protected ExposureTracker exposureManager = new ExposureTracker(this);
    /**
     * Records waiting to be sent: the shown callbacks and addExposureInfo append to it, while
     * reportExposure and onViewDetached empty it.
     */
    protected ArrayList<ExposureDetailInfo> exposureInfos = new ArrayList<>();

    protected Context context;
    protected View view;
    public BaseBindingCard() {
    }

    public BaseBindingCard(Context context) {
        this.context = context;
    }

    /**
     * Log label made of the bean's card name plus toString, or toString alone when there is no
     * bean.
     */
    private String describe() {
        if (getCardBean() != null) {
            return getCardBean().getCardName() + ", " + toString();
        }
        return toString();
    }

    /**
     * Uses the bean's layout ID; without a bean it logs and falls back to the class's simple name.
     */
    private String getLayoutId() {
        if (getCardBean() != null) {
            return getCardBean().getLayoutID();
        }
        AppLogger.info("BaseCard", "getLayoutId, bean is null, card: " + toString());
        return this.getClass().getSimpleName();
    }

    /**
     * A null bean or an empty layout name both fall back to the class's simple name, so the
     * exposure type is never empty.
     */
    private String getLayoutName() {
        if (getCardBean() == null || TextUtils.isEmpty(getCardBean().getLayoutName())) {
            AppLogger.info("BaseCard", "getLayoutName is null, card: " + toString());
            return this.getClass().getSimpleName();
        }
        return getCardBean().getLayoutName();
    }

    /**
     * Obtains the start time of exposure.
     *
     * Obtains the start time from view. If the start time is empty, the card show time is used.
     *
     * @param view View
     * @return Start time.
     */
    private long getExposureStartTime(View view) {
        // The tag counts only when it holds a Long; a missing or differently typed tag gives 0.
        Object object = (view == null) ? null : view.getTag(IdRes.startTime);
        long startTime = object instanceof Long ? (long) object : 0;
        // 0 means no start time was recorded, so the card show time is used instead, e.g. no tag
        // and show time 1000 gives 1000.
        if (startTime == 0 && cardBean != null) {
            startTime = cardBean.getCardShowTime();
        }
        return startTime;
    }

    /**
     * Default position that the click listener passes on; subclasses can override it.
     */
    protected int getCardPosition() {
        return 0;
    }

    private void logExposureInfo(ExposureDetailInfo exposureDetailInfo) {
        if (!AppLogger.isEnabled()) {
            return;
        }

        // Only the first 30 characters of a long detail ID are logged.
        String detailId = (exposureDetailInfo.getDetailId().length() > 30)
                ? SafeString.substring(exposureDetailInfo.getDetailId(), 0, 30)
                : exposureDetailInfo.getDetailId();
        AppLogger.verbose("BaseCard", "ExposureDetailInfo generated:" + ", detailId:" + detailId
                + ", time:" + exposureDetailInfo.getTime() + ", area:"
                + exposureDetailInfo.getArea() + ", card:" + describe());
    }

    private void addExposureInfo(BaseCardBean baseCardBean, long cardShowTime) {
        // Beans without a detail ID produce no record.
        if (StringUtils.isEmpty(baseCardBean.getDetailId())) {
            return;
        }
        ExposureDetailInfo exposureDetailInfo = new ExposureDetailInfo(baseCardBean.getDetailId());
        exposureDetailInfo.setTime(cardShowTime);
        exposureDetailInfo.setArea(position);
        if (!TextUtils.isEmpty(baseCardBean.getLayoutName())) {
            exposureDetailInfo.setExposureType(baseCardBean.getLayoutName());
        } else {
            exposureDetailInfo.setExposureType(this.getClass().getSimpleName());
        }

        logExposureInfo(exposureDetailInfo);
        exposureInfos.add(exposureDetailInfo);
        // Each detach record is sent straight away instead of waiting for a batch.
        reportExposure();
    }

    @Override
    public void onViewShown(View view) {
        if (view == null) {
            return;
        }

        int detailId = IdRes.detailId;
        Object detailObject = view.getTag(detailId);

        // A view without a detail ID tag is not tracked, but its start time is still reset to 0.
        if (detailObject == null) {
            long startTime = 0;
            view.setTag(IdRes.startTime, startTime);
            AppLogger.info("BaseCard",
                    "onItemExposed: detailId == null, should not be monitored, card:" + describe());
            return;
        }
        String detailIdStr = (String) view.getTag(detailId);
        ExposureDetailInfo exposureDetailInfo = new ExposureDetailInfo(detailIdStr);
        // Duration is now minus the start time, e.g. now 5000 and start 2000 gives 3000 ms.
        exposureDetailInfo.setTime(System.currentTimeMillis() - getExposureStartTime(view));
        exposureDetailInfo.setExposureType(getLayoutName());
        exposureInfos.add(exposureDetailInfo);

        // clear Start Time
        long startTime = 0;
        // Resetting to 0 makes the next exposure of this view fall back to the card show time
        // unless a new start time is tagged.
        view.setTag(IdRes.startTime, startTime);
        // No report is sent here; the record waits in exposureInfos for the next reportExposure or
        // is dropped by onViewDetached.
        logExposureInfo(exposureDetailInfo);
    }

    @Override
    public void onViewHidden(View view){
    }

    @Override
    public void onViewsShown(List<View> views) {
        // Loops over a copy, so later changes to the caller's list do not affect this pass.
        List<View> mViews = new ArrayList<>(views);
        // One timestamp for the whole batch, so every view's duration is measured against the same
        // moment.
        long timeStamp = System.currentTimeMillis();

        for (int i = 0; i < mViews.size(); i++) {
            View view = mViews.get(i);
            if (view == null) {
                continue;
            }

            int detailIdResId = IdRes.detailId;
            Object detailIdObj = view.getTag(detailIdResId);
            if (detailIdObj == null) {
                view.setTag(IdRes.startTime, 0L);
                AppLogger.info("BaseCard",
                        "onItemAllExposed: detailId == null, should not be monitored, card:"
                                + describe());
                continue;
            }
            String detailId = (String) view.getTag(IdRes.detailId);
            ExposureDetailInfo exposureDetailInfo = new ExposureDetailInfo(detailId);
            exposureDetailInfo.setTime(timeStamp - getExposureStartTime(view));
            exposureDetailInfo.setExposureType(getLayoutName());
            exposureInfos.add(exposureDetailInfo);
            // clear Start Time
            long startTime = 0;
            view.setTag(IdRes.startTime, startTime);
            logExposureInfo(exposureDetailInfo);
        }
        // All records from this batch are sent in one report after the loop.
        reportExposure();
    }

    @Override
    public void onViewAttached() {
        if (AppLogger.isEnabled()) {
            AppLogger.verbose("BaseCard", "onViewAttachedToWindow layoutName:" + describe());
        }

        // Tracking is started only for cards that opt in through needsExposure.
        if (needsExposure()) { // 仅过滤需要曝光的卡片
            exposureManager.startTracking();
            exposureManager.resumeTracking();
        }

        if (getCardBean() != null) {
            // A fresh step is assigned on every attach; reportExposure forwards it when it is
            // non-zero.
            getCardBean().setStep(StepGenerator.next());
        }
    }

    @Override
    public void onViewDetached() {
        if (AppLogger.isEnabled()) {
            AppLogger.verbose("BaseCard", "onViewDetachedFromWindow layoutName:" + describe());
        }

        if (needsExposure()) { // 仅过滤需要曝光的卡片
            exposureManager.pauseTracking();
        }

        // For cards without tracking, a negative view position returns early, which skips both the
        // detach report and the clear below.
        if (!needsExposure()) {
            int position = ViewUtils.getPosition(getView());
            if (position < 0) {
                return;
            }
            reportDetach();
        }
        // Anything still pending at detach is discarded.
        clearExposureInfos();
    }

    @Override
    public void bindClickListener(OnCardClickListener listener) {
        View view = getView();
        if (view != null) {
            // Clicks pass through ClickDebouncer before CardClickListener forwards getCardPosition
            // and this card.
            view.setOnClickListener(new ClickDebouncer(new CardClickListener(listener, this)));
        }
    }

    @Override
    public void onDataChanged(DataChangeMarker marker){
    }

    /**
     * Clears all exposure details.
     */
    public void clearExposureInfos() {
        exposureInfos.clear();
    }

    public void reportDetach() {
        //无需曝光的卡片离屏上报曝光
        if (cardBean instanceof BaseCardBean) {
            // The record's time is how long the card was shown, e.g. show time 1000 and now 4000
            // gives 3000.
            long cardShowTime = System.currentTimeMillis() - cardBean.getCardShowTime();
            addExposureInfo((BaseCardBean) cardBean, cardShowTime);
        }
        if (getCardBean() != null) {
            AppLogger.info("BaseCard",
                    "onViewDetachedFromWindow cardName " + getCardBean().getCardName());
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Returns false by default, which selects the detach-time reporting path; subclasses return
     * true to use the tracker.
     */
    public boolean needsExposure() {
        return false;
    }

    /**
     * 检查卡片曝光
     */
    public void onExposureCheck() {
        if (needsExposure()) {
            exposureManager.checkExposure();
        }
    }

    public void reportExposure() {
        // Nothing is sent when no records are pending.
        if (CollectionUtils.isListEmpty(exposureInfos)) {
            return;
        }

        ExposureDetail exposureDetail =
                new ExposureDetail(new ArrayList<>(exposureInfos));
        exposureDetail.setLayoutId(getLayoutId());

        CardBean bean = getCardBean();
        if (bean != null) {
            // update step & showTime
            if (bean.getStep() != 0) {
                exposureDetail.setStep(bean.getStep());
            }
            exposureDetail.setLayoutTime(bean.getCardShowTime());
        }

        Activity activity = ActivityUtil2.getActivity(context);
        // The content type of the report comes from the activity resolved from the card's context.
        int contentType = ServiceTypeUtils.getServiceType(activity);
        IExposureFrame exposureFrame = ExposureUtils.getExposureFrame();
        exposureFrame.report(contentType, exposureDetail);
        clearExposureInfos();
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * An onClickListener to handle card click event
     *
     * <p>The click event is ignored if {@code listener} or {@code card} is null.
     */
    private static class CardClickListener implements View.OnClickListener {

        private OnCardClickListener listener;
        private BaseBindingCard card;

        private CardClickListener(OnCardClickListener listener,
                                  BaseBindingCard card) {
            this.listener = listener;
            this.card = card;
        }

        @Override
        public void onClick(View view) {
            if (card != null && listener != null) {
                listener.onClick(card.getCardPosition(), card);
            }
        }
    }
}
