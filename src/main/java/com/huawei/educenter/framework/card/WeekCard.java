/*
 * Week header card that lets the user step through the days of the current week and shows each
 * day's entries in a sibling flow list. bindData picks today's index, loads the week's dates into
 * calendarBeans and asks bindWeek to fill the list. The left and right wrappers move selectedIndex
 * around 0..6 and repeat that fill. bindWeek reaches the flow list through a layout query and
 * waits for it to be ready; WeekCardData then filters its cached layout by date. Using the
 * COURSE_PAGE_IS_VISIBLE broadcast, the card also times how long the page is seen and tells a
 * header view whether it may scroll.
 */
package com.huawei.educenter.framework.card;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CalendarDate;
import com.huawei.educenter.CalendarUtils;
import com.huawei.educenter.LayoutQuery;
import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.LiveEventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.ReportTracker;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.card.Card;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.flexiblelayout.data.FLDataSource;
import com.huawei.page.flowlist.FlowList;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeekCard extends BaseCard<WeekCardData> {
    private static final String TAG = WeekCard.class.getSimpleName();
    /**
     * Fixed when the card is constructed; computeWeekIndex reads the weekday from it.
     */
    private final CalendarDate today = new CalendarDate();
    @NonNull
    List<CalendarDate> calendarBeans = new ArrayList<>();
    private View rootView;
    private View leftWrapper;
    private View rightWrapper;
    private TextView titleView;
    private FlowList flowList = null;
    /**
     * -1 until bindData runs; after that, the click handlers' wrap-around keeps it in 0..6.
     */
    private int selectedIndex = -1;
    private WeekCardData cardData;
    /**
     * Set in bindData; publishBroadcast uses it, so clicks must come after binding.
     */
    private EventBus messageChannel;
    private boolean reported;// 是否重新触发了上报
    /**
     * Page position saved when timing starts; -1 means no timing is running.
     */
    private int aiPosition = -1;

    /**
     * 上报任务广播接收者
     */
    private final SafeBroadcastReceiver visibilityReceiver = new SafeBroadcastReceiver() {

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            reported = true;
            boolean visible = isViewVisible();
            // 接收当前页面位置
            int curPosition = intent.getIntExtra("CUR_POSITION", -1);
            // The first visible broadcast starts timing and sends false on the header channel.
            // Every other broadcast ends timing and sends true, so two visible broadcasts in a row
            // also end it.
            if (visible && aiPosition == -1) {
                AppLog.info2(TAG, "AISparringBIReportHelper start");
                aiPosition = curPosition;
                // 上报开始时间
                ReportTracker.getInstance().setStartTime(System.currentTimeMillis());
                // 实时更新headerview是否可滑动状态
                LiveEventBus.get("action_recycleview_headerview_is_enable").setValue(false);
            } else {
                aiPosition = -1;
                AppLog.info2(TAG, "AISparringBIReportHelper end");
                // 上报结束时间
                ReportTracker.reportDuration();
                // 实时更新headerview可滑动状态
                LiveEventBus.get("action_recycleview_headerview_is_enable").setValue(true);
            }
            AppLog.info2(TAG, "visible " + visible);
        }
    };

    private void reportIfNotReported() {
        // Starts timing only while no broadcast has been handled; after that the receiver controls
        // start and end.
        if (!reported) {
            ReportTracker.getInstance().setStartTime(System.currentTimeMillis());
        }
    }

    private void parseCalendarBeans(@NonNull List<String> calendars) {
        // Cleared first so that rebinding replaces the week instead of appending more dates.
        calendarBeans.clear();
        for (String dateString : calendars) {
            CalendarDate date = CalendarUtils.parseDate(dateString);
            calendarBeans.add(date);
            AppLog.info2(TAG, "transformCalendarBean: " + date);
        }
    }

    private void fillWeekData(@NonNull WeekCardData cardData, @NonNull Date date) {
        // A new source on each call, so groups from the previously shown day are not carried over.
        FLDataSource groups = new FLDataSource();
        cardData.fillFlowList(flowList, groups, date);
    }

    /**
     * 计算0周1至周日
     */
    private int computeWeekIndex() {
        int weekDay = CalendarUtils.getDayOfWeek(today);
        // Example: a weekday value of 0 becomes 7 and then 6, and a value of 1 becomes 0, so the
        // result runs 0..6 with 0 placed last.
        if (weekDay == 0) {
            weekDay = 7;
        }
        weekDay -= 1;
        return weekDay;
    }

    private int getDisplayIndex() {
        // Shifts the 0-based index to 1..7 for getWeekDayName; index 6 gives 7.
        return selectedIndex + 1;
    }

    private boolean isViewVisible() {
        // True if any part of rootView is on screen; needs rootView, which createView assigns.
        return rootView.getLocalVisibleRect(new Rect());
    }

    private void onFlowListReady(@NonNull WeekCardData cardData, @NonNull Date date, @NonNull Card flData) {
        // Cached so that later bindWeek calls fill the list directly instead of waiting again.
        flowList = (FlowList) flData;
        fillWeekData(cardData, date);
    }

    private void onPrevClick(View view) {
        // Published on every click, before the index changes.
        publishBroadcast();
        // Wraps backwards: 0 goes to 6, and 3 goes to 2.
        if (selectedIndex == 0) {
            selectedIndex = 6;
        } else {
            selectedIndex = selectedIndex - 1;
        }
        titleView.setText(CalendarUtils.getWeekDayName(getDisplayIndex()));
        AppLog.info2(TAG, "transformCalendarBean " + calendarBeans.get(selectedIndex).toString());
        // 点击到哪一天，显示当天的课程表
        bindWeek(cardData, CalendarUtils.toDate(calendarBeans.get(selectedIndex)));
    }

    private void onNextClick(View view) {
        publishBroadcast();
        // Wraps forwards: 6 goes to 0, and 2 goes to 3.
        if (selectedIndex == 6) {
            selectedIndex = 0;
        } else {
            selectedIndex = selectedIndex + 1;
        }
        titleView.setText(CalendarUtils.getWeekDayName(getDisplayIndex()));
        AppLog.info2(TAG, "transformCalendarBean " + calendarBeans.get(selectedIndex).toString());
        // 点击到哪一天，显示当天的课程表
        bindWeek(cardData, CalendarUtils.toDate(calendarBeans.get(selectedIndex)));
    }

    private void initMessageChannel() {
        messageChannel = RemoteServiceClient.getConnection().lookup("jmessage").create(EventBus.class, "mq");
    }

    public void publishBroadcast(){
        messageChannel.publish("Broadcast", "publishSystem");
    }

    @Override
    public void bindData(com.huawei.flexiblelayout.FLContext paramFLayout, FLDataGroup paramDataGroup, @Nullable WeekCardData cardData) {

        initMessageChannel();
        this.cardData = cardData;
        // Every bind resets the selection to today, whatever day was shown before.
        selectedIndex = computeWeekIndex();
        titleView.setText(CalendarUtils.getWeekDayName(getDisplayIndex()));
        parseCalendarBeans(CalendarUtils.getWeekDates());
        AppLog.info2(TAG, "transformCalendarBean: " + calendarBeans.get(selectedIndex).toString());
        // 刚进入界面时，显示当天的课程表
        bindWeek(cardData, CalendarUtils.toDate(calendarBeans.get(selectedIndex)));
    }

    @Override
    public View createView(com.huawei.flexiblelayout.FLContext paramFLayout, ViewGroup paramViewGroup) {
        rootView = LayoutInflater.from(paramFLayout.getContext()).inflate(R.layout.card_week, paramViewGroup, false);
        leftWrapper = rootView.findViewById(R.id.left_wrapper);
        titleView = rootView.findViewById(R.id.text);
        rightWrapper = rootView.findViewById(R.id.right_wrapper);
        // 动态注册广播接收者上报任务的广播
        LocalBroadcastManager.getInstance(paramFLayout.getContext())
            .registerReceiver(visibilityReceiver, new IntentFilter("COURSE_PAGE_IS_VISIBLE"));
        reportIfNotReported();
        return rootView;
    }

    public Card findCell(String positionPath) {
        // Resolves the path relative to this card; bindWeek uses it to reach the sibling flow
        // list.
        return new LayoutQuery(this).select(positionPath);
    }

    @Override
    protected void bindEvents(com.huawei.flexiblelayout.FLContext paramFLayout) {
        // The left wrapper steps one day back and the right one steps one day forward.
        leftWrapper.setOnClickListener(new ClickDebouncer(this::onPrevClick));
        rightWrapper.setOnClickListener(new ClickDebouncer(this::onNextClick));
    }

    void bindWeek(@NonNull WeekCardData cardData, @NonNull Date date) {
        // Until the flow list is cached, each call looks it up and adds a ready listener that
        // carries its own cardData and date. If the lookup returns null, nothing is filled.
        if (this.flowList == null) {
            Card cell = findCell("../box/flowlist");
            if (null != cell) {
                cell.addOnReadyListener(flData -> onFlowListReady(cardData, date, flData));
            }
        } else {
            fillWeekData(cardData, date);
        }
    }

    @Override
    public void unbind(com.huawei.flexiblelayout.FLContext paramFLayout) {
        super.unbind(paramFLayout);
        AppLog.info2(TAG, "unbind");
        // unbind closes the timing only when no broadcast arrived; otherwise the receiver handles
        // it.
        if (!reported) {
            // 上报时长
            ReportTracker.reportDuration();
        }
        // Matches the registration made in createView.
        LocalBroadcastManager.getInstance(paramFLayout.getContext()).unregisterReceiver(visibilityReceiver);
    }
}
