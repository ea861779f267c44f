/*
 * Measures how long, and how much, each card is on screen and reports the result to the exposure
 * framework. As the shared listener, onEvent receives visibility events keyed by id. A visible
 * event opens or updates a record in pendingExposures. A not-visible event removes that record,
 * folds in its final percent and passes it to reportExposure, which builds an ExposureDetail from
 * the card's data and its group. Instances created for a card instead use start, pause and resume
 * flags to gate checkExposure, which tells the card when its view is shown.
 */
package com.huawei.educenter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetail;
import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetailInfo;

import java.util.ArrayList;

public class ExposureTracker implements LayoutListenerContract.Listener {
    private static final String TAG = ("cf0");
    /**
     * Holds the open exposures keyed by event id, from the first visible event until the matching
     * not-visible event removes the entry.
     */
    private final SparseArray<ExposureRecord> pendingExposures = new SparseArray<>();

    /**
     * Accumulated state of one exposure: when it began, the largest percent seen, and the step
     * taken from StepGenerator at the start.
     */
    private static class ExposureRecord {
        private long startTime;
        private int maxExposePercent;
        private int sourceType;

        private ExposureRecord() {
        }
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the shared instance is created on the first getInstance call, with no
         * card, so checkExposure does nothing on it.
         */
        private static final ExposureTracker INSTANCE = new ExposureTracker();

        private SingletonHolder() {
        }
    }

    private ExposureTracker() {
    }

    /**
     * The card whose view a card's own tracker watches; null for the engine's tracker.
     */
    private BaseBindingCard<?> card;

    private boolean tracking;

    private boolean paused;

    public ExposureTracker(BaseBindingCard<?> card) {
        this.card = card;
    }

    public void startTracking() {
        // Only this method sets the flag, and nothing in this class clears it; after the first
        // start, pause and resume are the only switches.
        tracking = true;
    }

    public void resumeTracking() {
        paused = false;
    }

    public void pauseTracking() {
        paused = true;
    }

    /**
     * While tracking and not paused, the card hears its view as shown once part of it is on screen.
     */
    public void checkExposure() {
        View view = card == null ? null : card.getView();
        if (tracking && !paused && view != null && view.isShown() && view.getLocalVisibleRect(new Rect())) {
            card.onViewShown(view);
        }
    }

    private void reportExposure(ExposureEvent exposureEvent, ExposureRecord exposureRecord) {
        com.huawei.flexiblelayout.data.FLCardData cardData = exposureEvent.getCardData();
        String optString = cardData.getData().optString("detailId");
        // Duration is the end timestamp minus the start: visible at 1000 and hidden at 3500 gives
        // 2500 ms.
        long duration = exposureEvent.getTimestamp() - exposureRecord.startTime;
        int i = exposureRecord.maxExposePercent;
        // Cards without a detailId produce no report, and handleVisibleEnd has already removed
        // their record by this point.
        if (!TextUtils.isEmpty(optString)) {
            if (AppLog.isEnabled()) {
                String str = TAG;
                StringBuilder sb = new StringBuilder();
                sb.append("doExpose: ");
                sb.append(duration);
                sb.append(" ms | ");
                sb.append(i);
                sb.append("% | ");
                sb.append(cardData.getClass().getSimpleName());
                AppLog.info(str, sb.toString());
            }
            ArrayList<ExposureDetailInfo> arrayList = new ArrayList<>();
            ExposureDetailInfo exposureDetailInfo = new ExposureDetailInfo(optString);
            exposureDetailInfo.setTime(exposureEvent.getTimestamp() - exposureRecord.startTime);
            // Caps the reported area at 100, so a stored 120 is sent as 100.
            if (exposureRecord.maxExposePercent > 100) {
                exposureRecord.maxExposePercent = 100;
            }
            exposureDetailInfo.setArea(exposureRecord.maxExposePercent);
            // The exposure type and layout id come from the card's data group. A missing group or
            // key yields null, which String.valueOf turns into the text "null" for the layout id.
            exposureDetailInfo.setExposureType((String) getDataValue(cardData, "uri"));
            arrayList.add(exposureDetailInfo);
            ExposureDetail exposureDetail = new ExposureDetail(arrayList);
            exposureDetail.setLayoutId(String.valueOf(getDataValue(cardData, "groupId")));
            exposureDetail.setLayoutTime(exposureRecord.startTime);
            // A zero step is left unset on the detail.
            if (exposureRecord.sourceType != 0) {
                exposureDetail.setStep(exposureRecord.sourceType);
            }
            int code = AppConfig.getCode();
            ExposureUtils.getExposureFrame().report(code, exposureDetail);
        }
    }

    public static ExposureTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void handleVisibleEnd(ExposureEvent exposureEvent) {
        // An end event with no open record is ignored, so hiding a card that was never recorded as
        // visible reports nothing.
        ExposureRecord exposureRecord = this.pendingExposures.get(exposureEvent.getId());
        if (exposureRecord != null) {
            this.pendingExposures.remove(exposureEvent.getId());
            // The end event's own percent still counts toward the maximum before reporting.
            exposureRecord.maxExposePercent = Math.max(exposureRecord.maxExposePercent, exposureEvent.getExposePercent());
            reportExposure(exposureEvent, exposureRecord);
        }
    }

    private void recordVisible(ExposureEvent exposureEvent) {
        ExposureRecord exposureRecord = this.pendingExposures.get(exposureEvent.getId());
        // Repeated visible events only raise the maximum, and the start time and step stay from
        // the first event. For example, visible at 40 and then 70, ended at 55, reports 70.
        if (exposureRecord != null) {
            exposureRecord.maxExposePercent = Math.max(exposureRecord.maxExposePercent, exposureEvent.getExposePercent());
            return;
        }
        ExposureRecord exposureRecord2 = new ExposureRecord();
        exposureRecord2.maxExposePercent = exposureEvent.getExposePercent();
        exposureRecord2.startTime = exposureEvent.getTimestamp();
        exposureRecord2.sourceType = StepGenerator.getStep();
        this.pendingExposures.put(exposureEvent.getId(), exposureRecord2);
    }

    private void logExposureEvent(ExposureEvent exposureEvent) {
        if (AppLog.isEnabled()) {
            Object obj = exposureEvent.getCardData().getData().get("name");
            String str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("onCardExposureEvent: ");
            sb.append(obj);
            sb.append(" | ");
            sb.append(exposureEvent.getId());
            sb.append(" | ");
            sb.append(exposureEvent.isVisible());
            sb.append(" | ");
            sb.append(exposureEvent.getTimestamp());
            sb.append(" | ");
            sb.append(exposureEvent.getExposePercent());
            sb.append("%");
            AppLog.info(str, sb.toString());
        }
    }

    private Object getDataValue(com.huawei.flexiblelayout.data.FLCardData cardData, String str) {
        // Returns null when the card has no data group or the group has no data map, so callers
        // must handle a null value.
        com.huawei.flexiblelayout.data.FLDataGroup findDataGroup = com.huawei.flexiblelayout.data.FLDataSource.findDataGroup(cardData);
        if (findDataGroup == null) {
            return null;
        }
        MutableJsonMap data = findDataGroup.getData();
        if (data == null) {
            return null;
        }
        return data.get(str);
    }

    @Override // com.huawei.educenter.LayoutListenerContract.Listener
    public void onEvent(ExposureEvent exposureEvent) {
        // Every event is logged before visibility decides whether it opens or updates a record, or
        // closes one and reports it.
        logExposureEvent(exposureEvent);
        if (exposureEvent.isVisible()) {
            recordVisible(exposureEvent);
        } else {
            handleVisibleEnd(exposureEvent);
        }
    }
}
