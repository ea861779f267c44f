/*
 * Serves a remote caller with a RemoteViews card of today's school timetable, delivered through
 * its RemoteCallBack. The constructor reads the stored protocol choice. If there is none yet, it
 * binds MessageService, asks for the choice over a Messenger and re-runs registerCallBack once the
 * user agrees. registerCallBack picks a card by state: not agreed, offline (rendered from cached
 * instances), or online, where it may first wait for a silent login. The online chain goes
 * calendar list, then calendar by id, then event instances, then setCourseData, and each step
 * falls back to the empty-course card on failure. Preference keys hold the protocol flag, the
 * calendar id and the cached instances.
 */
package com.huawei.educenter.wear.aidl;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AnalyticReport;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.DateUtils;
import com.huawei.educenter.EduCenterMainActivity;
import com.huawei.educenter.IsFlagPreferences;
import com.huawei.educenter.LoginChecker;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.ProtocolManager;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.SchoolTimetable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.educenter.service.protocol.MessageService;
import com.huawei.educenter.wear.R;
import com.huawei.educenter.wear.aidl.bean.Calendar;
import com.huawei.educenter.wear.aidl.bean.EventDateTime;
import com.huawei.educenter.wear.aidl.bean.Instance;
import com.huawei.educenter.wear.aidl.getcalendar.GetCalendarRequest;
import com.huawei.educenter.wear.aidl.getcalendar.GetCalendarResponse;
import com.huawei.educenter.wear.aidl.getcalendarlist.GetCalendarListRequest;
import com.huawei.educenter.wear.aidl.getcalendarlist.GetCalendarListResponse;
import com.huawei.educenter.wear.aidl.listeventinstance.ListEventsInstanceRequest;
import com.huawei.educenter.wear.aidl.listeventinstance.ListEventsInstanceResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchoolTimetableServiceStub extends RemoteSchoolTimetableApi.TimetableAidlStub {

    /**
     * Also used as the preference key for the cached instance list, so changing it orphans the
     * existing cache.
     */
    private static final String TAG = "RemoteSchoolTimetableService.ServiceStub";

    private final Context context;

    /**
     * Login listener registered while waiting for silent login. It is removed and nulled in
     * getDataFromServer.
     */
    private ProtocolManager.ProtocolListener protocolCallback;

    /**
     * Starts from the stored preference and is updated by the MessageService reply.
     * registerCallBack checks it before doing anything else.
     */
    private boolean agreedToProtocol;

    /**
     * Last callback passed to registerCallBack. The protocol reply handler reuses it to redraw
     * after the user agrees.
     */
    private RemoteCallBack callBack;

    /**
     * Summary of the trailing idle entry added in buildTodayCourses. setCourseData recognises that
     * entry by comparing summaries with this text. It stays null when the context is null.
     */
    private String idleText = null;

    /**
     * Set only while waiting for the protocol reply. The reply handler unbinds with it and then
     * clears it.
     */
    private ServiceConnection serviceConnection;

    /**
     * A null context skips loading the idle text, and bindService is skipped in that case too.
     * registerCallBack later returns early for a null context.
     */
    SchoolTimetableServiceStub(Context context) {
        this.context = context;
        if (context != null) {
            this.idleText = context.getString(R.string.idel);
        }
        agreedToProtocol = readProtocolAgreed();
        AppLog.verbose(TAG, "ServiceStub: isAgreeProtocol = " + agreedToProtocol);
        if (!agreedToProtocol) {
            bindMessageService();
        } else {
            initService();
        }
    }

    private void bindMessageService() {
        AppLog.verbose(TAG, "bindService");
        serviceConnection = new ServiceConnection() {

            // The handler runs on the main looper, so the reply and the later initService and
            // registerCallBack calls happen on the main thread.
            private Handler createProtocolHandler() {
                return new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The reply carries the user's choice as a boolean under the same key. A
                        // missing value reads as false.
                        agreedToProtocol = msg.getData().getBoolean("PROTOCOL_CHOOSE_KEY");
                        AppLog.info2(TAG,
                                "getHandler handleMessage: isAgreeProtocol = "
                                        + agreedToProtocol);
                        // Persisting the choice lets later instances skip binding and go straight
                        // to initService.
                        IsFlagPreferences.getInstance().putBoolean("PROTOCOL_CHOOSE_KEY", agreedToProtocol);
                        context.unbindService(serviceConnection);
                        serviceConnection = null;
                        // A refusal leaves the binding released and agreedToProtocol false, so the
                        // next registerCallBack shows the not-started card.
                        if (agreedToProtocol) {
                            // 初始化RemoteSchoolTimetableService
                            initService();
                            // 回调更新view
                            registerCallBack(callBack);
                        }
                    }
                };
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                AppLog.verbose(TAG, "bindService: onServiceConnected");
                Messenger messenger = new Messenger(service);
                Message message = Message.obtain();
                Bundle data = new Bundle();
                // The request uses the key as both name and value. The reply comes back to the
                // handler set as replyTo.
                data.putString("PROTOCOL_CHOOSE_KEY", "PROTOCOL_CHOOSE_KEY");
                message.setData(data);
                message.replyTo = new Messenger(createProtocolHandler());
                try {
                    // If sending fails, no reply arrives, so the service stays bound and
                    // agreedToProtocol stays false.
                    messenger.send(message);
                } catch (RemoteException ex) {
                    AppLog.debug2(TAG,
                            "bindService onServiceConnected exception: " + ex.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                AppLog.info2(TAG, "onServiceDisconnected");
            }
        };
        if (context != null) {
            context.bindService(new Intent(context, MessageService.class),
                    serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Fetches one calendar and passes its id and time zone to requestEvents. Any non-zero response
     * or return code, or an unexpected response type, shows the empty-course card.
     */
    private void getCalendarById(String calendarId, RemoteCallBack callBack) {
        GetCalendarRequest request = new GetCalendarRequest();
        request.setCalendarId(calendarId);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean != null && responseBean.getResponseCode() == 0 &&
                        responseBean.getRtnCode() == 0 && responseBean instanceof GetCalendarResponse) {
                    GetCalendarResponse response = (GetCalendarResponse) responseBean;
                    Calendar calendar = response.getCalendars();
                    AppLog.info2(TAG,
                            "getCalendarById: calendarId = " + calendar.getId());
                    requestEvents(calendar.getId(), calendar.getTimeZone(), callBack);
                } else {
                    AppLog.info2(TAG,
                            "getCalendarById: notifyResult, return not Set Course");
                    invokeCallBack(callBack, createEmptyCourseView());
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    private void getDataFromServer(RemoteCallBack callBack) {
        AppLog.info2(TAG, "getDataFromServer");
        // Dropping the login listener here means a later login notification no longer starts
        // another fetch through it.
        ProtocolManager.ProtocolHolder.getInstance().removeListener(protocolCallback);
        protocolCallback = null;
        requestCalendarList(callBack);
    }

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, every card shares one PendingIntent whose
     * extras are refreshed on each call. The extra tells the main activity to open the timetable.
     */
    private PendingIntent createLaunchIntent() {
        Intent launchIntent = new Intent();
        launchIntent.setClass(context, EduCenterMainActivity.class);
        launchIntent.putExtra("uri_school_timetable_from_aidl_jump", "schooltimetable");
        return PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Keeps instances whose formatted start contains today's date string and sorts them by start
     * time. When at least one course remains, it appends an idle marker that setCourseData uses as
     * an end-of-day sentinel.
     */
    private List<SchoolTimetable> buildTodayCourses(List<Instance> instances) {
        String todayDate = DateUtils.getTodayDate();
        List<SchoolTimetable> todayList = new ArrayList<>();
        for (Instance instance : instances) {
            // Each instance must have a start; its date-time string is parsed to a time and
            // reformatted as a date before matching.
            if (!DateUtils.formatDate(DateUtils.parseTime(instance.getStart().getDateTime())).contains(todayDate)) {
                continue;
            }
            SchoolTimetable item = new SchoolTimetable();
            item.setSummary(instance.getSummary());
            item.setStart(instance.getStart());
            item.setEnd(instance.getEnd());
            // A place value of "1" maps to category 1, and every other value, including other
            // numbers, maps to 2.
            item.setCategory(TextUtils.equals(instance.getExtendProperties().getPlace(), "1") ? 1 : 2);
            todayList.add(item);
        }
        // Collections.sort is stable. Equal-start items that compareCourses reports as equal keep
        // their input order.
        Collections.sort(todayList, (first, second) -> {
            return compareCourses(first, second);
        });
        // An empty list gets no idle entry, which lets setCourseData detect "no course today" from
        // size zero.
        if (todayList.size() != 0) {
            // Trailing idle entry that starts with the last course and has no end
            SchoolTimetable idle = new SchoolTimetable();
            idle.setSummary(idleText);
            EventDateTime start = new EventDateTime();
            // For example, with courses at 08:00 and 09:00, the idle entry starts at 09:00. From
            // 09:00 on it counts as started in setCourseData.
            start.setDateTime(todayList.get(todayList.size() - 1).getStart().getDateTime());
            idle.setStart(start);
            idle.setEnd(null);
            todayList.add(idle);
        }
        AppLog.info2(TAG, "todayList = " + todayList);
        return todayList;
    }

    private RemoteViews createRemoteViews(int layout, int openApp) {
        RemoteViews noCourseTodayView =
                new RemoteViews(context.getPackageName(), layout);
        noCourseTodayView.setOnClickPendingIntent(openApp, createLaunchIntent());
        return noCourseTodayView;
    }

    /**
     * Matches the summary against localized subject names. Summaries that match none of them,
     * including null, use the "other" colour. The resource id is resolved to a colour value before
     * it is returned.
     */
    private int getCourseColor(String courseName) {
        int color = 0;
        if (context.getString(R.string.math).equals(courseName)) {
            color = R.color.math_color;
        } else if (context.getString(R.string.language).equals(courseName)) {
            color = R.color.chinese_color;
        } else if (context.getString(R.string.english).equals(courseName)) {
            color = R.color.english_color;
        } else {
            color = R.color.other_text_color;
        }
        return context.getResources().getColor(color);
    }

    /**
     * Fills the two-slot layout. A null course blanks its text and hides its learning badge. The
     * first slot always formats both start and end, so it expects a course with an end time. The
     * second slot shows an empty time range when the end is null.
     */
    private RemoteViews buildCourseView(SchoolTimetable courseOne, SchoolTimetable courseTwo) {
        AppLog.info2(TAG,
                "getView: courseOne.getSummary = "
                        + (courseOne == null ? null : courseOne.getSummary())
                        + ", courseTwo.getSummary = " + (courseTwo == null ? null : courseTwo.getSummary()));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.school_time_table_layout);
        if (courseOne == null) {
            views.setTextViewText(R.id.course_one, "");
            views.setTextViewText(R.id.course_one_time_segment, "");
            views.setViewVisibility(R.id.status_learn_one, View.INVISIBLE);
        } else {
            views.setTextViewText(R.id.course_one, courseOne.getSummary());
            views.setTextViewText(R.id.course_one_time_segment,
                    DateUtils.formatTime(context, courseOne.getStart().getDateTime())
                    + "-" + DateUtils.formatTime(context, courseOne.getEnd().getDateTime()));
            views.setViewVisibility(R.id.status_learn_one,
                    courseOne.isLearning() ? View.VISIBLE : View.INVISIBLE);
            views.setTextColor(R.id.course_one, getCourseColor(courseOne.getSummary()));
        }
        if (courseTwo == null) {
            views.setTextViewText(R.id.course_two, "");
            views.setTextViewText(R.id.course_two_time_segment, "");
            views.setViewVisibility(R.id.status_learn_two, View.INVISIBLE);
        } else {
            views.setTextViewText(R.id.course_two, courseTwo.getSummary());
            views.setTextViewText(R.id.course_two_time_segment,
                    courseTwo.getEnd() == null ? "" : (DateUtils.formatTime(context, courseTwo.getStart().getDateTime())
                            + "-" + DateUtils.formatTime(context, courseTwo.getEnd().getDateTime())));
            views.setViewVisibility(R.id.status_learn_two,
                    courseTwo.isLearning() ? View.VISIBLE : View.INVISIBLE);
            views.setTextColor(R.id.course_two, getCourseColor(courseTwo.getSummary()));
        }
        // The click target is the whole card and opens the timetable screen.
        views.setOnClickPendingIntent(R.id.remote_course_layout, createLaunchIntent());
        return views;
    }

    /**
     * Only acts when the context is the hosting RemoteSchoolTimetableService. Any other context
     * type skips initialisation.
     */
    private void initService() {
        if (context instanceof  RemoteSchoolTimetableService) {
            RemoteSchoolTimetableService mainApplication = (RemoteSchoolTimetableService) context;
            mainApplication.init(mainApplication.getApplicationContext());
        }
    }

    /**
     * A null callback is logged and ignored. A RemoteException from the caller is logged, not
     * rethrown.
     */
    private void invokeCallBack(RemoteCallBack callBack, RemoteViews RemoteViews) {
        AppLog.info2(TAG,
                "invocationCallBack: callBack = null ? " + (callBack == null)
                        + ", RemoteViews = null ? " + (RemoteViews == null));
        if (callBack != null) {
            try {
                callBack.updateViews(RemoteViews);
            } catch (RemoteException ex) {
                AppLog.debug2(TAG,
                        "invocationCallBack: RemoteException " + ex.getMessage());
            }
        }
    }

    /**
     * Defaults to false, so a fresh install goes through the MessageService binding.
     */
    private boolean readProtocolAgreed() {
        return IsFlagPreferences.getInstance().getBoolean("PROTOCOL_CHOOSE_KEY", false);
    }

    /**
     * True when the course is non-null and now lies within its start and end, both inclusive. It
     * reads the end, so it expects a course with an end time once the start check passes.
     */
    private boolean isCourseActive(long currentTime, SchoolTimetable course) {
        return course != null
                && DateUtils.parseTime(course.getStart().getDateTime()) <= currentTime
                && DateUtils.parseTime(course.getEnd().getDateTime()) >= currentTime;
    }

    /**
     * Orders by start time. With equal starts, X comes first only when its category is lower;
     * otherwise it returns 0. For example, at the same 08:00 start, a place-"1" course (category
     * 1) sorts before a category-2 one.
     */
    private static int compareCourses(SchoolTimetable courseX, SchoolTimetable courseY) {
        if (TextUtils.equals(courseX.getStart().getDateTime(), courseY.getStart().getDateTime())) {
            return courseX.getCategory() >= courseY.getCategory() ? 0 : -1;
        } else {
            return DateUtils.isBefore(courseX.getStart().getDateTime(), courseY.getStart().getDateTime()) ? -1 : 1;
        }
    }

    @Override
    public void registerCallBack(RemoteCallBack callBack) {
        // Stored before any check, so the protocol reply handler can redraw for this caller later.
        this.callBack = callBack;
        AppLog.info2(TAG, "getRemoteView");
        if (context == null) {
            AppLog.debug2(TAG, "getRemoteView: context = null");
            return;
        }
        AppLog.info2(TAG,
                "getRemoteView: isAgreeProtocol = " + agreedToProtocol
                        + ", hasActiveNetwork = " + NetworkUtil2.hasActiveNetwork(context));
        // Until the user agrees, only the not-started card is shown and no network or login work
        // happens.
        if (!agreedToProtocol) {
            invokeCallBack(callBack, createNoStartView());
            return;
        }
        if (!NetworkUtil2.hasActiveNetwork(context)) {
            // When offline, the card is rebuilt from the last stored instance list. With no cache,
            // the empty-course card is shown.
            String cache = IsFlagPreferences.getInstance().getString(TAG, "");
            AppLog.info2(TAG,
                    "getRemoteView: cache is empty ? " + TextUtils.isEmpty(cache));
            if (!TextUtils.isEmpty(cache)) {
                Gson gson = new Gson();
                List<Instance> instanceList = (List<Instance>) gson.fromJson(cache, new TypeToken<List<Instance>>() {
                }.getType());
                invokeCallBack(callBack, setCourseData(instanceList));
            } else {
                invokeCallBack(callBack, createEmptyCourseView());
            }
            return;
        }

        boolean accessTokenNull = UserSession.getInstance().getAccessToken() == null;
        boolean isLoginSuccessful = UserSession.getInstance().isLoginSuccessful();
        AppLog.verbose(TAG,
                "getRemoteView: AccessToken = null ? " + accessTokenNull
                        + ", isLoginSuccessful = " + isLoginSuccessful);
        // Without a login or token, rendering waits for the protocol listener to report a silent
        // login result. The fetch only starts if that result is true.
        if (!isLoginSuccessful || accessTokenNull) {
            protocolCallback = isAgreed -> getRemoteViewWhenLoggedIn(callBack, isAgreed);
            ProtocolManager.ProtocolHolder.getInstance().addListener(protocolCallback);
            LoginChecker.startSilentLogin();
        } else {
            getDataFromServer(callBack);
        }
        // Reached only on the online path, after either the fetch or the login wait has been
        // started.
        AnalyticReport.reportSimpleEvent();
    }

    /**
     * A false login result delivers nothing to the callback.
     */
    private void getRemoteViewWhenLoggedIn(RemoteCallBack callBack, boolean isLogin) {
        AppLog.info2(TAG,
                "getRemoteView: isLogin = " + isLogin
                        + ", AT = null ? " + TextUtils.isEmpty(UserSession.getInstance().getAccessToken()));
        if (isLogin) {
            getDataFromServer(callBack);
        }
    }

    private RemoteViews createNoStartView() {
        return createRemoteViews(R.layout.no_start_layout, R.id.open_app_layout);
    }

    /**
     * Reuses the empty-course layout but hides its no_course view. The same card covers a missing
     * calendar, a failed request and an empty event list.
     */
    private RemoteViews createEmptyCourseView() {
        RemoteViews views = createRemoteViews(R.layout.course_empty_card, R.id.course_empty_layout);
        views.setViewVisibility(R.id.no_course, View.GONE);
        return views;
    }

    private void requestCalendarList(RemoteCallBack callBack) {
        // A stored calendar id skips the list request entirely. The id is only written once a
        // timetable calendar is found.
        String calendarId = IsFlagPreferences.getInstance().getString("calendarId", "");
        if (!TextUtils.isEmpty(calendarId)) {
            getCalendarById(calendarId, callBack);
        } else {
            RequestSender.send(new GetCalendarListRequest(), new IServerCallBack() {
                @Override
                public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    if (responseBean == null || responseBean.getResponseCode() != 0 ||
                            responseBean.getRtnCode() != 0 || !(responseBean instanceof GetCalendarListResponse)) {
                        AppLog.info2(TAG,
                                "requestCalendarList: notifyResult, return not Set Course");
                        invokeCallBack(callBack, createEmptyCourseView());
                    } else {
                        GetCalendarListResponse response = (GetCalendarListResponse) responseBean;
                        List<Calendar> list = response.getCalendarList();
                        if (CollectionUtils.isListEmpty(list)) {
                            AppLog.info2(TAG,
                                    "requestCalendarList: list isEmpty, return not Set Course");
                            invokeCallBack(callBack, createEmptyCourseView());
                            return;
                        }
                        // The first calendar of type "schoolTimetable" wins. Its id is persisted
                        // for next time, and later matches are ignored.
                        for (Calendar calendar : list) {
                            if (TextUtils.equals("schoolTimetable", calendar.getCalendarType())) {
                                AppLog.info2(TAG,
                                        "requestCalendarList: calendarId = " + calendar.getId());
                                IsFlagPreferences.getInstance().putString("calendarId", calendar.getId());
                                getCalendarById(calendar.getId(), callBack);
                                return;
                            }
                        }
                        // The list is non-empty, but no calendar has the timetable type.
                        invokeCallBack(callBack, createEmptyCourseView());
                    }
                }

                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

                }
            });
        }
    }

    /**
     * Lists event instances for the calendar over the window from DateUtils, in the calendar's
     * time zone. A non-empty result is cached under TAG and rendered. A null or empty list, or a
     * failed response, shows the empty-course card.
     */
    private void requestEvents(String calendarId, String timeZone, RemoteCallBack callBack) {
        ListEventsInstanceRequest request = new ListEventsInstanceRequest();
        request.setCalendarId(calendarId);
        request.setStartTime(DateUtils.getQueryStartTime());
        request.setEndTime(DateUtils.getQueryEndTime());
        request.setTimeZone(timeZone);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean != null && responseBean.getResponseCode() == 0 &&
                        responseBean.getRtnCode() == 0 && responseBean instanceof ListEventsInstanceResponse) {
                    ListEventsInstanceResponse response = (ListEventsInstanceResponse) responseBean;
                    AppLog.info2(TAG,
                            "requestEvents: SchoolTimetable list = " + response.getInstances());
                    if (response.getInstances() != null && response.getInstances().size() != 0) {
                        // This is the value the offline path in registerCallBack parses back with
                        // Gson.
                        IsFlagPreferences.getInstance().putString(TAG, response.getInstances().toString());
                        invokeCallBack(callBack, setCourseData(response.getInstances()));
                        return;
                    }
                } else {
                    AppLog.info2(TAG,
                            "requestEvents: notifyResult, return not Set Course");
                }
                invokeCallBack(callBack, createEmptyCourseView());
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    /**
     * Walks today's sorted list and stops at the first entry that decides the two courses to show.
     * If no entry matches, the blank two-slot view built first is returned. For example, a single
     * 08:00–10:00 course viewed at 09:30 is neither recently started nor finished. Its idle entry
     * starts at 08:00, though, so it matches the first branch instead.
     */
    private RemoteViews setCourseData(List<Instance> instances) {
        RemoteViews views = buildCourseView(null, null);
        long currentTime = System.currentTimeMillis();

        int cnt = 0;
        SchoolTimetable courseOne = null;
        SchoolTimetable courseTwo = null;
        List<SchoolTimetable> todayList = buildTodayCourses(instances);
        // No entries for today means there is also no idle entry, so the no-course card is used.
        if (todayList.size() == 0) {
            AppLog.info2(TAG,
                    "setCourseData: today No Course ");
            return createNoCourseView();
        }
        do {
            SchoolTimetable instance = todayList.get(cnt);
            AppLog.info2(TAG,
                    "setCourseData: index = " + cnt
                            + ", getSummary = " + instance.getSummary()
                            + ", Start = " + (DateUtils.formatTime(context, instance.getStart().getDateTime()))
                            + ", End = " + (instance.getEnd() == null ? null
                            : DateUtils.formatTime(context, instance.getEnd().getDateTime())));
            // A started entry without an end, such as the idle entry, means the day's courses have
            // begun. The last two entries before it are shown. For example, with math 08:00–08:45,
            // English 09:00–09:45 and the idle entry at 09:00, at 10:00 the walk reaches index 2
            // and shows math and English.
            if (DateUtils.parseTime(instance.getStart().getDateTime()) <= currentTime
                    && instance.getEnd() == null) {
                AppLog.info2(TAG, "setCourseData: getEnd() = null");
                courseOne = cnt - 2 >= 0 ? todayList.get(cnt - 2) : null;
                courseTwo = cnt - 1 >= 0 ? todayList.get(cnt - 1) : null;
                AppLog.info2(TAG,
                        "setCourseData: courseOne = null ? " + (courseOne == null)
                                + ", courseTwo = null ? " + (courseTwo == null));
                // With only one course before the idle entry, that course moves to the first slot.
                if (courseOne == null && courseTwo != null) {
                    courseOne = courseTwo;
                    courseTwo = null;
                }
                if (courseOne != null) {
                    courseOne.setLearning(isCourseActive(currentTime, courseOne));
                }
                if (courseTwo != null) {
                    courseTwo.setLearning(isCourseActive(currentTime, courseTwo));
                }
                views = buildCourseView(courseOne, courseTwo);
                break;
            }

            // The first entry not yet started shows it as upcoming. For example, at 07:30 math is
            // shown with English as the next course.
            boolean isBeforeCourse = cnt == 0
                    && DateUtils.parseTime(instance.getStart().getDateTime()) >= currentTime;
            // One hour in milliseconds. A course only counts as current within its first hour, so
            // a course that began 90 minutes ago and is still running is not current.
            boolean isApproachBeginClassTime =
                    (currentTime - DateUtils.parseTime(instance.getStart().getDateTime())) < 60 * 60 * 1000;
            boolean isCurrentCourse = isCourseActive(currentTime, instance)
                    && isApproachBeginClassTime;
            // Between classes means this entry has ended and the next entry has not started yet.
            // The last entry never qualifies because it has no next. For example, at 08:50 math
            // ended at 08:45 and English starts at 09:00.
            boolean afterCourseEnd = instance.getEnd() != null
                    && DateUtils.parseTime(instance.getEnd().getDateTime()) <= currentTime
                    && ((cnt + 1 < todayList.size())
                    && DateUtils.parseTime(todayList.get(cnt + 1).getStart().getDateTime()) >= currentTime);
            boolean isBetweenClasses = !isCurrentCourse && afterCourseEnd;
            AppLog.info2(TAG,
                    "setCourseData: isBeforeCourse = " + isBeforeCourse
                            + ", isCurrentCourse = " + isCurrentCourse
                            + ", isBetweenClasses = " + isBetweenClasses
                            + ", isApproach = " + isApproachBeginClassTime);
            if (isBeforeCourse || isCurrentCourse || isBetweenClasses) {
                courseOne = instance;
                // Only the current-course case keeps the learning badge. Upcoming and
                // between-class entries clear it.
                courseOne.setLearning(true);
                if (isBetweenClasses || isBeforeCourse) {
                    courseOne.setLearning(false);
                }
                int nextIndex = cnt + 1;
                SchoolTimetable nextTimetable =
                        nextIndex < todayList.size() ? todayList.get(nextIndex) : null;
                AppLog.info2(TAG,
                        "nextTimetable = " + (nextTimetable == null ? null : nextTimetable.getSummary()));
                // The next entry being the idle marker means this is the last course. The previous
                // course then takes the first slot, so the current course appears second. For
                // example, at 09:10 this shows math (not learning) and then English.
                if (nextTimetable != null
                        && TextUtils.equals(nextTimetable.getSummary(), idleText)) {
                    int preIndex = cnt - 1;
                    SchoolTimetable preTimetable =
                            preIndex >= 0 ? todayList.get(preIndex) : null;
                    if (preTimetable != null) {
                        preTimetable.setLearning(isCourseActive(currentTime, preTimetable));
                        courseOne = preTimetable;
                        courseTwo = instance;
                    } else {
                        // A single course with only the idle entry after it leaves the second slot
                        // empty.
                        courseTwo = null;
                    }
                } else {
                    courseTwo = nextTimetable;
                }
                // The check is null-safe, and courseTwo is never the idle entry here. This
                // re-marks a current course that was moved into the second slot as learning.
                if (isCourseActive(currentTime, courseTwo)) {
                    courseTwo.setLearning(true);
                }
                views = buildCourseView(courseOne, courseTwo);
                break;
            }
            cnt ++;
        } while (cnt < todayList.size());
        return views;
    }

    /**
     * Shown when no instance falls on today's date. Tapping it opens the timetable screen.
     */
    private RemoteViews createNoCourseView() {
        return createRemoteViews(R.layout.no_course_layout, R.id.no_course_today);
    }
}
