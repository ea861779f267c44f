/*
 * Shows the card for an empty course list, plays audio for its empty-content text the first time
 * the card is seen, and times how long it is visible. createView inflates the layout, registers
 * visibilityReceiver for the COURSE_PAGE_IS_VISIBLE local broadcast and starts the timer. bindData
 * checks visibility half a second later. Once a broadcast has arrived, reported is true and from
 * then on the receiver alone starts and ends the timing; without one, unbind reports the duration.
 * unbind also unregisters the receiver that createView registered.
 */
package com.huawei.educenter.framework.card;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.BaseCard;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.educenter.ReportTracker;
import com.huawei.educenter.framework.quickcard.action.AudioPlayFormatAction;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

/**
 * 课程页无数据卡片
 */
public class CourseEmptyCard extends BaseCard<FLCardData> {

    private static final String TAG = CourseEmptyCard.class.getSimpleName();
    /**
     * Guards playAudioIfVisible so the empty-content audio plays at most once per card instance,
     * whether the visibility check comes from bindData or from a broadcast.
     */
    private boolean audioPlayed = false;
    private boolean reported;// 是否重新触发了上报
    /**
     * Page position saved when timing starts; -1 means no timing is running, and this decides
     * which branch the receiver takes.
     */
    private int startPosition = -1;
    private TextView noCourseView;// 课表无课视图

    /**
     * 上报任务广播接收者
     */
    private final SafeBroadcastReceiver visibilityReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Set first so that unbind stops reporting on its own once any broadcast has been
            // handled.
            reported = true;
            boolean visible = isViewVisible();
            playAudioIfVisible(context, visible);
            // 接收当前页面位置
            int curPosition = intent.getIntExtra("CUR_POSITION", -1);
            // The first visible broadcast starts timing and every other broadcast ends it and
            // clears startPosition. Two visible broadcasts in a row therefore start and then end
            // the timing.
            if (visible && startPosition == -1) {
                AppLog.info2(TAG, "AISparringBIReportHelper start");
                startPosition = curPosition;
                // 上报开始时间
                ReportTracker.getInstance().setStartTime(System.currentTimeMillis());
            } else {
                startPosition = -1;
                AppLog.info2(TAG, "AISparringBIReportHelper end");
                // 上报结束时间
                ReportTracker.reportDuration();
            }
            AppLog.info2(TAG, "visible " + visible);
        }
    };

    private boolean isViewVisible() {
        Rect rect = new Rect();
        // True when any part of noCourseView is on screen; noCourseView is assigned in createView,
        // so this needs createView to have run.
        return noCourseView.getLocalVisibleRect(rect);
    }

    private void refreshVisibility(com.huawei.flexiblelayout.FLContext fLayout) {
        boolean visible = isViewVisible();
        AppLog.verbose(TAG, "setData: visible = " + visible);
        playAudioIfVisible(fLayout.getContext(), visible);
    }

    private void playAudioIfVisible(Context context, boolean visible) {
        if (visible && !audioPlayed) {
            new AudioPlayFormatAction().playAudio(context.getResources().getString(R.string.course_empty_content));
            audioPlayed = true;
        }
    }

    private void reportIfNotReported() {
        // Starts the timer only if no broadcast has been handled yet; after that the receiver owns
        // the start time.
        if (!reported) {
            ReportTracker.getInstance().setStartTime(System.currentTimeMillis());
        }
    }

    @Override
    public View createView(com.huawei.flexiblelayout.FLContext fLayout, ViewGroup viewGroup) {
        View view = LayoutInflater.from(fLayout.getContext()).inflate(R.layout.course_empty_card, viewGroup, false);
        noCourseView = view.findViewById(R.id.no_course);
        AppLog.info2(TAG, "build");
        // 动态注册广播接收者上报任务的广播
        LocalBroadcastManager.getInstance(fLayout.getContext())
                .registerReceiver(visibilityReceiver, new IntentFilter("COURSE_PAGE_IS_VISIBLE"));
        reportIfNotReported();
        return view;
    }

    @Override
    public void bindData(com.huawei.flexiblelayout.FLContext fLayout, FLDataGroup dataGroup, FLCardData cardData) {
        // Posted to the main looper, so refreshVisibility runs on the UI thread 500 ms after
        // binding rather than during it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> refreshVisibility(fLayout), 500);
    }

    @Override
    public void unbind(com.huawei.flexiblelayout.FLContext fLayout) {
        super.unbind(fLayout);
        AppLog.info2(TAG, "unbind");
        // Only when no broadcast arrived does unbind close the timing that createView started;
        // otherwise ending it is left to the receiver.
        if (!reported) {
            // 上报时长
            ReportTracker.reportDuration();
        }
        LocalBroadcastManager.getInstance(fLayout.getContext()).unregisterReceiver(visibilityReceiver);
    }
}
