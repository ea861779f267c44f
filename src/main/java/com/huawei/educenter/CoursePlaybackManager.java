/*
 * A single shared manager runs audio lesson playback for one course at a time. It keeps a paged,
 * manager-owned lesson list and binds to a background audio service, whose binder becomes the
 * player controller. For each lesson it fetches a media URL and passes it to the player. Every
 * change of play state goes through setCurrentPlayState, which saves progress, sends play and
 * learning records, starts or stops the countdown and notifies listeners. initAudioService must
 * run before playback methods can reach the player, and release tears everything down and clears
 * the singleton. Lesson pages arrive asynchronously and are spliced before or after the list, with
 * the current index found again from currentLessonId.
 */
package com.huawei.educenter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.audio.AudioService;
import com.huawei.educenter.service.audio.MobileNetworkConfirmDialog;
import com.huawei.educenter.service.audio.PurchaseTipDialog;
import com.huawei.educenter.service.audio.client.GetMediaUrlRequest;
import com.huawei.educenter.service.audio.client.GetMediaUrlResponse;
import com.huawei.educenter.service.audio.report.LearningRecordBean;
import com.huawei.educenter.service.playbackpage.carddata.Course;
import com.huawei.educenter.service.playbackpage.carddata.Lesson;
import com.huawei.educenter.service.playbackpage.carddata.PlaybackPageCardData;
import com.huawei.educenter.wear.R;

import com.huawei.hmf.tasks.Task;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlaybackManager {
    private static final String TAG = "EduAudioManager";

    /**
     * The action of the local update broadcast; the extra key below uses the same text, so
     * receivers read the card type under a key equal to the action name.
     */
    private static final String BROADCAST_PLAYBACK_PAGE_CARD = "PlaybackPageCard";
    private static final String BROADCAST_PLAY_LIST_ITEM_CARD = "PlayListItemCard";
    private static final String HOLD_PLAYBACK_PAGE_CARD = "PlaybackPageCard";
    /**
     * Extra key carrying the autoPlay flag on the list-item broadcast that is sent when a lesson
     * completes.
     */
    private static final String HOLD_AUTO_PLAY = "autoPlay";
    private static final String LOG_AUDIO_INFO_TEMPLATE = " play(): displayOrder: %d, courseId: %s, courseName: %s, lessonId: %s, lessonName: %s";
    private static final String LOG_PLAY_INFO_TEMPLATE = " playWithIndex: displayOrder: %d, courseId: %s courseName: %s lessonId: %s lessonName: %s";
    private static final String LOG_REPORT_ALREADY = "this lesson is report";
    private static final String LOG_REPORT_TAG = "report: ";

    /**
     * Load directions for loadDataIfNeeded and loadAdjacentPage; START_PLAY_FLOW lets both the
     * previous and the next checks run, and PLAY_BACK_PAGE_CARD is the value sent in the update
     * broadcast.
     */
    private static final int LOAD_PREVIOUS = 1;
    private static final int LOAD_NEXT = 2;
    private static final int START_PLAY_FLOW = 3;
    private static final int PLAY_BACK_PAGE_CARD = 0;

    // 播放状态
    private static final int STATE_IDLE = 0;
    /**
     * Play states handled by setCurrentPlayState; equal consecutive states are ignored there, so
     * each value reaches listeners only on an actual change.
     */
    private static final int STATE_START = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_STOP = 3;
    private static final int STATE_COMPLETED = 4;
    private static final int STATE_RELEASE = 5;
    private static final int STATE_ERROR = 6;
    private static final int STATE_LOADING = 7;

    // 学习状态
    private static final int NON_FINISH = 1;
    /**
     * Learning status codes chosen by getReportPlayState for the learning record.
     */
    private static final int FINISH = 2;

    /**
     * Zero marks a timestamp or duration as not set yet, so the timing code tests against it
     * before stamping.
     */
    private static final long DEFAULT_VALUE = 0L;
    private static final int NO_VALUE = -1;
    /**
     * Period of the progress timer in milliseconds, and also the base unit of its 30-minute limit
     * (1000 × 1800 = 1,800,000 ms).
     */
    private static final int DELAYED_TIME = 1000;

    /**
     * Serves both as the lesson count per page in getPageNumber and as the call threshold in
     * checkLoadNextPage.
     */
    private static final int CONDITION_CLICK_COUNT = 25;
    private static final int MILLISECOND_TO_SECOND = 1000;
    /**
     * Both convert fractions to percent; a progress of 100 also counts as a finished lesson.
     */
    private static final int CONVERTED_COEFFICIENT_TO_PERCENT = 100;
    private static final int COEFFICIENT_OF_PROGRESS = 100;

    /**
     * Identity of the lesson being played; unlike currentIndex it stays valid when pages are
     * prepended, so the index is found again from it after each load.
     */
    private String currentLessonId;
    private List<Lesson> lessonList;
    /**
     * Position in lessonList; getCurrentLesson indexes with it directly, so it has to stay inside
     * the list bounds.
     */
    private int currentIndex;
    private Course course;
    private Timer progressTimer;
    /**
     * Course from the latest card data; a change of its course id makes setTempCourse reset
     * playback, and its total lesson count ends paging in checkLoadNextPage.
     */
    private Course tempCourse;
    /**
     * Set when focus loss paused or stopped playback, so that only those interruptions resume when
     * focus returns.
     */
    private boolean resumeAfterFocusGain;
    private Context context;
    private ServiceConnection serviceConnection;
    private AudioManager audioManager;
    private AudioPlayerController audioPlayer;
    private PlaybackProgressListener progressListener;
    /**
     * Data id sent with page requests; while it is empty requestLessonPage sends nothing.
     */
    private String courseDataId;
    /**
     * Guards startProgressTimer against scheduling a second timer; cancelProgressTimer clears it.
     */
    private boolean progressTimerRunning;
    private final int pageSize = 25;
    /**
     * Page number to loaded flag; a missing entry counts as not loaded in loadDataIfNeeded.
     */
    private final HashMap<Integer, Boolean> loadedPages = new HashMap<>();
    private final List<PlayStateListener> playStateListeners = new ArrayList<>();
    /**
     * Wall-clock start of the play span still waiting to be reported; reportLearningRecord turns
     * it, minus pauseDuration, into seconds and resets it.
     */
    private long playStartTime = DEFAULT_VALUE;
    /**
     * Wall-clock moment the current pause began, or zero when no pause is pending.
     */
    private long pauseStartTime = DEFAULT_VALUE;
    /**
     * Sum of finished pauses inside the current play span.
     */
    private long pauseDuration = DEFAULT_VALUE;
    /**
     * Uptime at the last START, used only for the play record duration.
     */
    private long playStartUptime = DEFAULT_VALUE;
    /**
     * Id of the last lesson given a full learning record; later reports for the same lesson are
     * skipped unless it completed.
     */
    private String lastLessonId = "";
    private boolean courseDetailReady = false;
    private boolean networkWarned = false;
    private boolean autoPlay;
    /**
     * Sign-up state copied from card data in setTempCourse; only 1, 2 and 3 count as purchased.
     */
    private int signupStatus = -1;
    /**
     * Set by playLessonWithResume and used in onPrepared to seek before play starts.
     */
    private boolean pendingSeek;
    private boolean countdownEnabled = false;
    /**
     * Moment of the first START since the last resetPlayStartTime; the progress timer stops
     * playback 30 minutes after it.
     */
    private long playStartWallTime = DEFAULT_VALUE;
    private int currentPlayState = STATE_IDLE;
    private boolean prefetchEnabled = true;
    /**
     * Lowest and highest page numbers requested so far; they move before a request and move back
     * if the request fails.
     */
    private int topPageNum = 0;
    private int bottomPageNum = 0;
    /**
     * Calls counted by checkLoadNextPage toward its threshold of 25.
     */
    private int clickCounter = 0;
    /**
     * True until checkLoadNextPage runs its first paging setup; setTempCourse sets it again when
     * the course changes.
     */
    private boolean firstLoad = true;
    /**
     * Reacts to audio focus changes by stopping, pausing or resuming, using resumeAfterFocusGain
     * to remember whether this listener interrupted playback.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            AppLog.info2(TAG, "focusChange:" + focusChange);

            switch (focusChange) {
                // 长期失去焦点
                case AudioManager.AUDIOFOCUS_LOSS:
                    // On a lasting loss, playback is stopped, not paused, and focus is given up;
                    // the flag still lets a later gain resume.
                    if (audioPlayer.isPlaying()) {
                        stopPlayback();
                        resumeAfterFocusGain = true;
                    }
                    audioManager.abandonAudioFocus(audioFocusListener);
                    break;

                // 暂时失去焦点 如果正在播放，只暂停一小会
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A short loss only pauses, so the position is kept for the resume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (audioPlayer.isPlaying()) {
                        pausePlayback();
                        resumeAfterFocusGain = true;
                    }
                    break;

                // 获得焦点
                case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes only playback this listener interrupted; the case runs into the empty
                // default.
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    if (resumeAfterFocusGain && !audioPlayer.isPlaying()) {
                        resumePlayback();
                        resumeAfterFocusGain = false;
                    }
                default:
            }
        }
    };

    /**
     * Called after each state change: pause or idle stamps the start of a pause, and start sets
     * the span start once, then folds any pending pause into pauseDuration. Example: pause at
     * 10,000 ms and start at 13,000 ms add 3,000 ms.
     */
    private void updatePlayTimers() {
        long currentTime = System.currentTimeMillis();
        if (currentPlayState == STATE_PAUSE
                || currentPlayState == STATE_IDLE) {
            this.pauseStartTime = currentTime;
        }

        if (currentPlayState == STATE_START) {
            if (playStartTime == DEFAULT_VALUE) {
                this.playStartTime = currentTime;
            }
            AppLog.verbose(TAG, "startTime = " + playStartTime);
            accumulatePauseTime(currentTime);
        }
    }

    /**
     * Adds the open pause interval only when one is pending, and then clears it so that the
     * interval is counted once.
     */
    private void accumulatePauseTime(long currentTime) {
        if (this.pauseStartTime > 0) {
            this.pauseDuration += (currentTime - this.pauseStartTime);
            this.pauseStartTime = 0;
        }
    }

    /**
     * Records a page as present; the logging reads lessonList, so the list has to exist when this
     * is called.
     */
    public void markPageLoaded(int pageNum) {
        loadedPages.put(pageNum, true);
        AppLog.verbose(TAG, "currentPosition = " + currentIndex + ", loadedPage = " + loadedPages);
        AppLog.verbose(TAG, "load data finish lessonList.size = " + lessonList.size());
    }

    /**
     * Duration is the uptime since the last START, and the stamp is reset so that a second report
     * without a new START sends 0. Example: START at uptime 5,000 and pause at 65,000 report
     * 60,000 ms. course must not be null here.
     */
    private void reportPlayRecord(int state) {
        long playDuration = 0L;
        if (playStartUptime != DEFAULT_VALUE) {
            playDuration = SystemClock.uptimeMillis() - playStartUptime;
            playStartUptime = DEFAULT_VALUE;
        }
        PlaybackReporter.report(course.getCourseId(), course.getDetailId(), state,
                playDuration, "");
    }

    /**
     * Saves a snapshot of the card data and the lesson list as the last played course, but only
     * when a course id exists and the snapshot differs from the stored one.
     */
    private void updatePlaybackSession(PlaybackPageCardData data) {
        if (course != null && !TextUtils.isEmpty(course.getCourseId())) {
            PlaybackInfo session = PlaybackInfo.fromCardData(data, lessonList);
            PlaybackInfo lastPlaySession =
                    MiniCardCourseInfoStore.getInstance().getLastPlayCourseInfo();
            if (lastPlaySession != null && PlaybackSessionUtils.isDataEqual(session, lastPlaySession)) {
                return;
            }
            MiniCardCourseInfoStore.getInstance().saveLastPlayCourseInfo(session);
        }
    }

    /**
     * Finds the application without a caller context by calling the hidden
     * ActivityThread.currentApplication through reflection, then AppGlobals.getInitialApplication;
     * if both fail it returns null, which becomes the manager's context.
     */
    private Application findApplication() {
        Application app;
        app = null;
        try {
            Class atClass = Class.forName("android.app.ActivityThread");
            Method method = atClass.getDeclaredMethod("currentApplication");
            method.setAccessible(true);
            app = (Application) method.invoke(null);
            AppLog.verbose(TAG, "curApp class1:" + app);
        } catch (Exception e) {
            AppLog.verbose(TAG, "e:" + e);
        }
        if (app != null) {
            return app;
        }
        try {
            Class atClass = Class.forName("android.app.AppGlobals");
            Method method = atClass.getDeclaredMethod("getInitialApplication");
            method.setAccessible(true);
            app = (Application) method.invoke(null);
            AppLog.verbose(TAG, "curApp class2:" + app);
        } catch (Exception e) {
            AppLog.debug2(TAG, "e:" + e);
        }
        return app;
    }

    /**
     * Private so that instances come only from getInstance; the context is fixed here for the
     * manager's lifetime.
     */
    private CoursePlaybackManager() {
        this.context = findApplication();
    }

    private static CoursePlaybackManager instance;

    /**
     * Builds the manager on first use; release sets instance to null, so the next call builds a
     * fresh manager with empty state.
     */
    public static CoursePlaybackManager getInstance() {
        if (instance == null) {
            instance = new CoursePlaybackManager();
        }
        return instance;
    }


    /**
     * The one entry point for state changes; the side effects below depend on the new value
     * already being stored, because saveProgress and the record code read currentPlayState.
     */
    private void setCurrentPlayState(int playState) {
        AppLog.info2(TAG, "currentPlayState = " + playState);

        if (currentPlayState == playState) {
            return;
        }

        currentPlayState = playState;

        // The first START for a lesson other than the last fully reported one sends a first-click
        // record; this runs before updatePlayTimers, while playStartTime is still unset.
        if (!TextUtils.equals(lastLessonId, getCurrentLessonId())
                && playStartTime == DEFAULT_VALUE
                && playState == STATE_START) {
            reportLearningRecord(true);
        }

        // Runs after the state is stored, so pause, idle and start stamp the right timers.
        updatePlayTimers();

        // Pause, completion and stop save the position (completion sets it to 0), start the
        // countdown if enabled, and send a play record coded 4 for pause, 6 for completion and 9
        // for stop.
        if (playState == STATE_PAUSE
                || playState == STATE_COMPLETED
                || playState == STATE_STOP) {
            saveProgress();
            if (countdownEnabled) {
                startCountdown();
            }
            int reportState = 9;

            if (playState == STATE_PAUSE) {
                reportState = 4;
            } else if (playState == STATE_COMPLETED) {
                reportState = 6;
            }
            reportPlayRecord(reportState);
        }

        // Starting cancels the countdown, stamps uptime for the play record, and stamps the
        // 30-minute window once.
        if (playState == STATE_START) {
            stopCountdown();
            playStartUptime = SystemClock.uptimeMillis();
            if (playStartWallTime == DEFAULT_VALUE) {
                playStartWallTime = System.currentTimeMillis();
                AppLog.verbose(TAG, "start Play Time = " + playStartWallTime);
            }
        }

        // Since && binds tighter than ||, this reads: paid lesson and purchased, or free lesson,
        // or not purchased; reportLearningRecord then applies its own checks.
        if (playState == STATE_STOP
                || playState == STATE_COMPLETED) {
            Lesson lesson = getCurrentLesson();
            if (lesson != null && !lesson.isFree() && isPurchased()
                    || lesson != null && lesson.isFree()
                    || !isPurchased()) {
                reportLearningRecord(false);
            }
        }

        // 通知所有状态监听器
        if (playStateListeners.size() != 0) {
            for (PlayStateListener listener : playStateListeners) {
                listener.onPlayStateChanged(playState);
            }
        }

        // The play status record needs a course and a current lesson.
        if (course == null || getCurrentLesson() == null) {
            AppLog.warn2(TAG, "setCurrentPlayState: course == null or lesson = null");
            return;
        }

        // 空闲、播放出错或释放时不记录播放状态
        if (playState == STATE_IDLE
                || playState == STATE_ERROR
                || playState == STATE_RELEASE) {
            return;
        }

        PlayRecordManager.getInstance().updatePlayStatus(course.getName(), getCurrentLesson().getName());
    }

    /**
     * FINISH when progress is exactly 100 or the state is COMPLETED; otherwise NON_FINISH.
     * Example: progress 99 while paused gives NON_FINISH.
     */
    private int getReportPlayState(int progress) {
        return COEFFICIENT_OF_PROGRESS != progress
                && STATE_COMPLETED != currentPlayState
                ? NON_FINISH : FINISH;
    }

    /**
     * Ceiling division of the display order by 25. Example: 25 gives page 1, 26 gives page 2, and
     * 0 gives page 0, which requestLessonPage rejects.
     */
    private int getPageNumber(Lesson lesson) {
        int displayOrder = lesson.getDisplayOrder();
        AppLog.verbose(TAG, "displayOrder = " + displayOrder);
        int remainder = displayOrder % CONDITION_CLICK_COUNT;
        int factor = displayOrder / CONDITION_CLICK_COUNT;
        return remainder != 0 ? (factor + 1) : factor;
    }

    /**
     * Builds a new list of Lesson objects made with the copy constructor, so the manager's list is
     * not the caller's list.
     */
    private List<Lesson> copyLessons(List<Lesson> lessonList) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson lesson : lessonList) {
            list.add(new Lesson(lesson));
        }
        return list;
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the player arrives later in
     * onServiceConnected, so audioPlayer stays null until then. The idle state has no effect while
     * the state is already idle.
     */
    private void bindAudioService() {
        Intent serviceIntent = new Intent(context, AudioService.class);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        setCurrentPlayState(STATE_IDLE);
    }

    /**
     * Reads layoutData[0].data[0].list into Lesson objects. Previous pages go in front of the
     * existing lessons and next pages after them. The index is then found again by lesson id,
     * since a prepend shifts positions. Example: index 3 with 25 lessons prepended becomes 28.
     * Parse errors are only logged and leave the page unmarked.
     */
    private void onLessonPageLoaded(int type, int pageNum, JSONObject data) {
        AppLog.info2(TAG, "loadData request success");
        JSONArray dataSource = null;
        try {
            dataSource = data.getJSONArray("layoutData");
        } catch (JSONException exception) {
            AppLog.debug2(TAG, "loadData error, JSONException: " + exception.getMessage());
        }
        if (dataSource != null && dataSource.length() != 0) {
            try {
                JSONObject targetObject = (JSONObject) dataSource.get(0);
                JSONArray jsonArray = targetObject.getJSONArray("data");
                JSONObject newData = (JSONObject) jsonArray.get(0);
                JSONArray listData = newData.getJSONArray("list");
                Gson deserialize = new Gson();
                List<Lesson> listIn = deserialize.fromJson(listData.toString(), new TypeToken<List<Lesson>>() {
                }.getType());
                if (type == LOAD_PREVIOUS) {
                    listIn.addAll(lessonList);
                    lessonList = copyLessons(listIn);
                } else {
                    lessonList.addAll(copyLessons(listIn));
                }
                Lesson currentLesson = findLessonById(getCurrentLessonId());
                int index = indexOfLesson(currentLesson);
                if (index >= 0) {
                    currentIndex = index;
                }
                loadedPages.put(pageNum, true);
                AppLog.verbose(TAG, "currentPosition = " + currentIndex + ", loadedPage = " + loadedPages);
                AppLog.verbose(TAG, "load data finish lessonList.size = " + lessonList.size());
            } catch (JSONException exception) {
                AppLog.debug2(TAG, "parse data error : " + exception.getMessage());
            }
        } else {
            AppLog.warn2(TAG, "loadData request error, dataSource: " + (dataSource == null ? "null" : "is empty"));
        }
    }

    /**
     * Failure of the page result is only logged; the page counter is not rolled back here.
     */
    private static void onLoadFailure(Exception exception) {
        AppLog.debug2(TAG, "addOnSuccessListener fail : " + exception.getMessage());
    }

    /**
     * Called with the finished task, so a success result goes to onLessonPageLoaded with the same
     * direction and page.
     */
    private void attachPageLoadListeners(int type, int pageNum, Task<JSONObject> jsonObject) {
        jsonObject
                .addOnSuccessListener((OnSuccessListener<JSONObject>) data -> onLessonPageLoaded(type, pageNum, data))
                .addOnFailureListener(e -> onLoadFailure(e));
    }

    /**
     * Moves the counter back by the step loadAdjacentPage took, so the same page can be requested
     * again. Example: topPageNum goes 3 → 2 for the request and back to 3 on failure.
     */
    private void onPageRequestFailed(int type, Exception e) {
        AppLog.debug2(TAG, "addOnCompleteListener fail : " + e.getMessage());
        if (type == LOAD_PREVIOUS) {
            topPageNum++;
        } else {
            bottomPageNum--;
        }
    }

    /**
     * Requests one course-detail page for courseDataId; page 0 is what a previous-page load from
     * page 1 produces, and it is dropped here.
     */
    private void requestLessonPage(int type, int pageNum) {
        if (TextUtils.isEmpty(courseDataId) || pageNum == 0) {
            AppLog.verbose(TAG, "dataId isEmpty or pageNum == 0");
            return;
        }
        Task<JSONObject> task = FLayoutRegistry.getInstance(context)
                .get(CardDataService.class)
                .load(context,
                        new ServerRequestBuilder(pageNum, courseDataId)
                                .setMethod("coursedetail")
                                .build(),
                        null);

        // The complete listener handles the result, and the failure listener undoes the counter
        // move.
        task.addOnCompleteListener(jsonObject -> attachPageLoadListeners(type, pageNum, jsonObject))
                .addOnFailureListener(exception -> onPageRequestFailed(type, exception));
    }

    /**
     * The counters move before the request, so two quick calls ask for different pages. Example:
     * bottomPageNum 3 asks for page 4.
     */
    private void loadAdjacentPage(int type) {
        int pageNum;
        if (type == LOAD_PREVIOUS) {
            pageNum = --topPageNum;
            AppLog.verbose(TAG, "load TopPageNum = " + topPageNum);
        } else {
            pageNum = ++bottomPageNum;
            AppLog.verbose(TAG, "load BottomPageNum = " + bottomPageNum);
        }
        requestLessonPage(type, pageNum);
    }

    /**
     * Used after completion; unlike playNextLesson it sends no learning record here, because the
     * COMPLETED state change already handled that. It stops at the end of the loaded list.
     */
    private void playNextAutomatically() {
        if (currentIndex == lessonList.size() - 1) {
            return;
        }
        currentIndex++;
        loadDataIfNeeded(LOAD_NEXT);
        playLessonAt(currentIndex);
    }

    /**
     * A URL is used only if the current lesson still has the requested media id, so a late reply
     * for a lesson the user has left is dropped. An empty URL stops playback, reports the error
     * with both course ids, the lesson and the loaded pages, and shows a toast.
     */
    private void onMediaUrlResponse(int index, GetMediaUrlResponse response, String mediaId) {
        if (!TextUtils.isEmpty(response.getUrl())) {
            boolean isSame = TextUtils.equals(getCurrentLesson().getMediaId(), mediaId);
            AppLog.info2(TAG, "mediaId is same ? " + isSame);
            if (isSame) {
                this.audioPlayer.setDataSource(response.getUrl());
            }
        } else {
            stopPlayback();
            PlaybackReporter.reportError(tempCourse.courseId + "-" + course.courseId,
                    lessonList.get(index).getId(),
                    lessonList.get(index).getDisplayOrder(),
                    loadedPages.toString());
            ToastUtils2.showToast(context, context.getString(R.string.loading_failure));
        }
    }

    /**
     * Receives the media URL reply together with the media id taken from the request, so the
     * caller can check it against the current lesson.
     */
    @FunctionalInterface
    public interface MediaUrlListener {
        void onMediaUrlReady(GetMediaUrlResponse response, String mediaId);
    }

    /**
     * Called about once a second on the main thread while the player is playing, with the player's
     * position and duration.
     */
    @FunctionalInterface
    public interface PlaybackProgressListener {
        void onProgressUpdate(int currentPosition, int duration);
    }

    /**
     * Receives each distinct play state set by setCurrentPlayState.
     */
    @FunctionalInterface
    public interface PlayStateListener {
        void onPlayStateChanged(int playState);
    }

    /**
     * Adapts the server callback to MediaUrlListener; replies of other request or response types,
     * and calls with no listener, are ignored.
     */
    private static class MediaUrlCallback implements IServerCallBack {
        private final MediaUrlListener callback;

        private MediaUrlCallback(MediaUrlListener callback) {
            this.callback = callback;
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            if (callback == null) {
                return;
            }
            if (response instanceof GetMediaUrlResponse && request instanceof GetMediaUrlRequest) {
                String mediaId = ((GetMediaUrlRequest) request).getMediaId();
                callback.onMediaUrlReady((GetMediaUrlResponse) response, mediaId);
            }
        }

        /**
         * Nothing is needed before the result is posted.
         */
        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
        }
    }

    /**
     * Only sign-up states 1, 2 and 3 count as purchased; the initial -1 does not.
     */
    public boolean isPurchased() {
        return signupStatus == 1
                || signupStatus == 2
                || signupStatus == 3;
    }

    /**
     * Sends a record of an attempt to play the given lesson, with the purchase state; it does
     * nothing without a course.
     */
    public void reportVipCoursePlay(String lessonId) {
        if (course == null) {
            AppLog.warn2(TAG, "reportPlayVipCourse: course is null");
            return;
        }
        PlaybackReporter.reportVip(course.getCourseId(), lessonId, isPurchased());
    }

    /**
     * Connectivity changes reach the manager of the moment: without a network playback pauses; on
     * mobile data a playing course pauses and asks again.
     */
    private static final NetworkStateNotifier.Listener NETWORK_LISTENER = state -> {
        // getInstance creates a new manager if release cleared the old one.
        CoursePlaybackManager manager = getInstance();
        if (!NetworkUtil2.isNetworkAvailable(manager.context)) {
            manager.onNetworkDisconnected();
        } else if (manager.isPlaying() && NetworkUtil2.isMobileNetwork(manager.context)) {
            manager.onNetworkChanged();
        }
    };

    /**
     * Called when the network switches to mobile data during playback: it pauses, then asks again
     * through the dialog.
     */
    public void onNetworkChanged() {
        AppLog.info2(TAG, "Network Change, Audio pause !");
        pausePlayback();
        MobileNetworkConfirmDialog.showDialogWithoutPlayIndex();
    }

    /**
     * The next START stamps a new start, which restarts the 30-minute limit.
     */
    public void resetPlayStartTime() {
        this.playStartWallTime = DEFAULT_VALUE;
    }

    /**
     * FLAG_VIBRATE is passed with every volume change here.
     */
    public void volumeDown() {
        audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_VIBRATE
        );
    }

    /**
     * Saves the position under the lesson's media id. Completion stores 0 so that a resume starts
     * from the beginning. Otherwise only a position in (0, mediaLength × 1000] ms is stored.
     * Example: mediaLength 300 s allows up to 300,000 ms.
     */
    public void saveProgress() {
        Lesson currentPlayLesson = getCurrentLesson();
        if (currentPlayLesson == null) {
            return;
        }
        String userKey = currentPlayLesson.getMediaId();
        // 播放完成后，移除播放进度
        if (currentPlayState == STATE_COMPLETED) {
            UserValueStore.INSTANCE.storeValue(context, userKey, 0);
        } else {
            // 暂停时播放进度最大为播放器播放完成时的进度，不做存储
            if (audioPlayer == null
                    || audioPlayer.getCurrentPosition() <= 0
                    || (long) audioPlayer.getCurrentPosition() > currentPlayLesson.getMediaLength() * MILLISECOND_TO_SECOND) {
                return;
            }
            UserValueStore.INSTANCE.storeValue(context, userKey, audioPlayer.getCurrentPosition());
        }
    }

    /**
     * Null until the service connection has given a player.
     */
    public AudioService getAudioService() {
        if (audioPlayer == null) {
            return null;
        }
        return audioPlayer.getAudioService();
    }

    public Course getCourse() {
        return course;
    }

    /**
     * Ignored until the player is initialized.
     */
    public void seekTo(long msec) {
        if (audioPlayer != null && audioPlayer.isInitialized()) {
            audioPlayer.seekTo(msec);
        }
    }

    /**
     * Page of the current lesson by display order, or 0 when no lesson is loaded.
     */
    public int getPageNum() {
        Lesson currentPlayLesson = getCurrentLesson();
        if (currentPlayLesson != null) {
            return getPageNumber(currentPlayLesson);
        }
        return 0;
    }

    public void setProgressListener(PlaybackProgressListener listener) {
        this.progressListener = listener;
    }

    public int getCurrentPlayState() {
        return currentPlayState;
    }

    /**
     * Nothing checks the range here; callers must keep the index inside lessonList.
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * Linear search by id; returns null for an empty id, a missing list or no match.
     */
    public Lesson findLessonById(String currentLessonId) {
        if (lessonList != null && !TextUtils.isEmpty(currentLessonId)) {
            for (int i = 0; i < lessonList.size(); i++) {
                if (TextUtils.equals(currentLessonId, lessonList.get(i).getId())) {
                    return lessonList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Playback of the old course is stopped while course still points to it, so the stop records
     * use the old course; then the index goes to 0 and the new course's session is stored.
     */
    public void playCourse(PlaybackPageCardData playbackPageCardData) {
        if (audioPlayer != null && currentPlayState == STATE_START) {
            setCurrentPlayState(STATE_STOP);
            audioPlayer.stop();
        }
        currentIndex = 0;
        course = playbackPageCardData.getCourse();
        updatePlaybackSession(playbackPageCardData);
    }

    public String getCurrentLessonId() {
        return currentLessonId;
    }

    public void setCourseDataId(String courseDataId) {
        this.courseDataId = courseDataId;
    }

    public void setCourseDetailReady(boolean courseDetailReady) {
        this.courseDetailReady = courseDetailReady;
    }

    /**
     * Returns null outside the loaded range instead of throwing.
     */
    public Lesson getLesson(int index) {
        if (index >= 0 && lessonList != null && index < lessonList.size()) {
            return lessonList.get(index);
        }
        return null;
    }

    public void setNetworkWarned(boolean networkWarned) {
        this.networkWarned = networkWarned;
    }

    /**
     * Matches by id, not by reference, so it finds a lesson across the copies made by copyLessons;
     * returns -1 when not found.
     */
    public int indexOfLesson(Lesson lesson) {
        if (lesson != null && lessonList != null) {
            for (int i = 0; i < lessonList.size(); i++) {
                if (TextUtils.equals(lesson.getId(), lessonList.get(i).getId())) {
                    return i;
                }
            }
        }
        return NO_VALUE;
    }

    public void setCurrentLessonId(String currentLessonId) {
        this.currentLessonId = currentLessonId;
    }

    public List<Lesson> getLessonList() {
        return lessonList;
    }

    /**
     * Stores a copy, so later changes to the caller's list do not affect playback.
     */
    public void setLessonList(List<Lesson> lessonList) {
        this.lessonList = copyLessons(lessonList);
    }

    /**
     * Saved position in milliseconds for a media id, or 0 when none is stored.
     */
    public int getSavedProgress(String userKey) {
        Integer userValue = UserValueStore.INSTANCE.getStoredValue(context, userKey);
        if (userValue == null) {
            return 0;
        } else {
            return userValue;
        }
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setPrefetchEnabled(boolean prefetchEnabled) {
        this.prefetchEnabled = prefetchEnabled;
    }

    /**
     * The preview flag is set only when true. The reply comes back asynchronously through
     * MediaUrlCallback with the request's media id.
     */
    public void requestMediaUrl(String courseId, boolean isPreviewVersion, String lessonId, String mediaId, MediaUrlListener listener) {
        GetMediaUrlRequest req = new GetMediaUrlRequest();
        req.setCourseId(courseId);
        req.setLessonId(lessonId);
        req.setMediaId(mediaId);
        if (isPreviewVersion) {
            req.setPreviewVersion(isPreviewVersion);
        }
        RequestSender.send(req, new MediaUrlCallback(listener));
    }

    public void setCountdownEnabled(boolean countdownEnabled) {
        this.countdownEnabled = countdownEnabled;
    }

    /**
     * Null at the end of the loaded list, which may not be the end of the course.
     */
    public Lesson getNextLesson() {
        if (lessonList != null && !lessonList.isEmpty() && currentIndex + 1 < lessonList.size()) {
            return lessonList.get(currentIndex + 1);
        } else {
            return null;
        }
    }

    /**
     * When a card for a different course id arrives and a list exists, playback is stopped and all
     * paging and lesson state is reset. The sign-up state and tempCourse are updated in every
     * case.
     */
    public void setTempCourse(PlaybackPageCardData data) {
        if (data == null || data.getCourse() == null) {
            AppLog.warn2(TAG, "setTempCourse: data is null");
            return;
        }
        if (tempCourse != null && !TextUtils.equals(tempCourse.getCourseId(), data.getCourse().getCourseId())) {
            if (lessonList != null) {
                stopPlayback();
                currentIndex = 0;
                lessonList.clear();
                course = null;
                firstLoad = true;
                topPageNum = 0;
                bottomPageNum = 0;
                setCurrentLessonId(null);
                loadedPages.clear();
            }
        }
        signupStatus = data.signupStatus;
        tempCourse = data.getCourse();
        AppLog.verbose(TAG, "tempCourse = " + tempCourse);
    }

    /**
     * Called from setCurrentPlayState on pause, stop or completion when the countdown is enabled.
     */
    public void startCountdown() {
        AppLog.info2(TAG, "start 30s Countdown");
        CountdownController.start();
    }

    /**
     * Reads currentIndex without a range check; null only when no lessons are loaded.
     */
    public Lesson getCurrentLesson() {
        if (lessonList != null && lessonList.size() > 0) {
            return lessonList.get(currentIndex);
        }
        return null;
    }

    /**
     * Runs paging once per 25 calls, or at once when the lesson is the last one by display order.
     * The first run sets the index again, sets both page counters to this lesson's page,
     * broadcasts and checks both directions. Later runs only broadcast, and only while not
     * playing.
     */
    public void checkLoadNextPage(Lesson lesson) {
        clickCounter++;
        boolean firstCondition = (clickCounter == CONDITION_CLICK_COUNT);
        boolean secondCondition = (tempCourse != null && lesson.getDisplayOrder() == tempCourse.getTotalLessonNum());
        boolean isSnapShot = firstCondition || secondCondition;
        if (!isSnapShot) {
            return;
        }
        clickCounter = 0;
        if (firstLoad) {
            firstLoad = false;
            Lesson currentLesson = findLessonById(getCurrentLessonId());
            int index = indexOfLesson(currentLesson);
            if (index >= 0) {
                setCurrentIndex(index);
            }
            // Both ends start at the lesson's own page. Example: display order 60 gives page 3, so
            // a previous load asks for page 2 and a next load for page 4.
            topPageNum = bottomPageNum = getPageNumber(lesson);
            AppLog.verbose(TAG, "First Load START_PLAY_FLOW");
            sendUpdateBroadcast(PLAY_BACK_PAGE_CARD);
            loadDataIfNeeded(START_PLAY_FLOW);
        } else if (currentPlayState != STATE_START) {
            sendUpdateBroadcast(PLAY_BACK_PAGE_CARD);
        }
    }

    /**
     * Reads the snapshot stored by updatePlaybackSession.
     */
    public PlaybackInfo getPlaybackSession() {
        return MiniCardCourseInfoStore.getInstance().getLastPlayCourseInfo();
    }

    /**
     * Binds once: while serviceConnection is non-null, repeated calls skip the binding. release
     * sets it to null, so a later call binds again. The network listener is registered together
     * with the binding.
     */
    public void initAudioService() {
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    AppLog.info2(TAG, "onServiceConnected: ");
                    // If the binder is not a player controller, audioPlayer stays null and the
                    // playback methods return early.
                    if (!(service instanceof AudioPlayerController)) {
                        AppLog.debug2(TAG, "service isn't IAudioPlayController");
                        return;
                    }
                    audioPlayer = (AudioPlayerController) service;
                    audioPlayer.setListener(new PlaybackListener2() {
                        @Override
                        public void onPrepared() {
                            AppLog.info2(TAG, "onPrepared: ");
                            Lesson lesson = lessonList.get(currentIndex);
                            if (!NetworkUtil2.isNetworkAvailable(context)) {
                                pausePlayback();
                                ToastUtils2.showToast(context, context.getText(R.string.out_of_net));
                                return;
                            }
                            if (lesson != null && !lessonList.get(currentIndex).isFree && !getInstance().isPurchased()) {
                                stopPlayback();
                                PurchaseTipDialog.show();
                                reportVipCoursePlay(lessonList.get(currentIndex).getId());
                                return;
                            }

                            // If the lesson is not at 100 %, it uses the saved position when its
                            // own progress is 0, and otherwise the percent of its length. Example:
                            // 600 s at 25 % → 600×25/100×1000 = 150,000 ms. The division rounds
                            // down before ×1000. At 100 % it uses the saved position, which
                            // completion set to 0.
                            if (pendingSeek && lesson != null) {
                                int msec;
                                if (lesson.getProgress() != COEFFICIENT_OF_PROGRESS) {
                                    int progress = getInstance().getSavedProgress(lesson.getMediaId());
                                    if (lesson.getProgress() == 0 && progress > 0) {
                                        msec = progress;
                                    } else {
                                        msec = (int) lesson.getMediaLength() * lesson.getProgress() / CONVERTED_COEFFICIENT_TO_PERCENT * MILLISECOND_TO_SECOND;
                                    }
                                } else {
                                    msec = getSavedProgress(lesson.getMediaId());
                                }
                                AppLog.verbose(TAG, "playWithProgress : progress = " + msec);
                                seekTo(msec);
                                pendingSeek = false;
                            }
                            // resumePlayback already starts the timer, so the next call finds the
                            // running flag and returns.
                            resumePlayback();
                            startProgressTimer();
                            audioManager.requestAudioFocus(audioFocusListener,
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.AUDIOFOCUS_GAIN);
                        }

                        @Override
                        public void onCompletion() {
                            AppLog.info2(TAG, "onCompletion: autoPlay = " + autoPlay);
                            setCurrentPlayState(STATE_COMPLETED);
                            cancelProgressTimer();
                            if (autoPlay) {
                                Intent intent = new Intent(BROADCAST_PLAY_LIST_ITEM_CARD);
                                intent.putExtra(HOLD_AUTO_PLAY, autoPlay);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                reportPlayRecord(1);
                                playNextAutomatically();
                            }
                        }

                        @Override
                        public void onError() {
                            AppLog.debug2(TAG, "onError: ");
                            setCurrentPlayState(STATE_ERROR);
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    AppLog.verbose(TAG, "onServiceDisconnected: " + name);
                }
            };
            bindAudioService();
            NetworkStateNotifier.getInstance().addListener(NETWORK_LISTENER);
        }
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * A local broadcast, so only receivers in this app process get it.
     */
    private void sendUpdateBroadcast(int type) {
        // 发送更新 PlaybackPageCard 的广播
        AppLog.verbose(TAG, "sendUpdateBroadcast type : " + type);
        Intent intent = new Intent(BROADCAST_PLAYBACK_PAGE_CARD);
        intent.putExtra(HOLD_PLAYBACK_PAGE_CARD, type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Null at index 0 of the loaded list, which may not be the first lesson of the course.
     */
    public Lesson getPreviousLesson() {
        if (lessonList != null && !lessonList.isEmpty() && (currentIndex - 1) >= 0) {
            return lessonList.get(currentIndex - 1);
        } else {
            return null;
        }
    }

    /**
     * A Timer thread ticks every second, starting at once; each tick posts to the main looper, so
     * the player and listener are used on the main thread. The 30-minute stop applies once
     * playStartWallTime is set.
     */
    public void startProgressTimer() {
        if (progressTimerRunning) {
            return;
        }
        progressTimer = new Timer();
        progressTimer.schedule(
                /**
                 *  回调播放进度
                 */
                new TimerTask() {
                    /**
                     * 更新当前播放进度信息
                     */
                    private void updateProgress() {
                        if (playStartWallTime != DEFAULT_VALUE
                                && System.currentTimeMillis() - playStartWallTime
                                > (long) DELAYED_TIME * 1800) {
                            AppLog.verbose(TAG, "Stop the playback after 30 minutes.");
                            stopPlayback();
                        }
                        if (audioPlayer.isPlaying() && progressListener != null) {
                            progressListener.onProgressUpdate(audioPlayer.getCurrentPosition(), audioPlayer.getDuration());
                        }
                    }

                    @Override
                    public void run() {
                        // Checked on the timer thread before posting; updateProgress reads
                        // audioPlayer again on the main thread.
                        if (audioPlayer == null) {
                            return;
                        }
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(this::updateProgress);
                    }
                }, 0, DELAYED_TIME);
        progressTimerRunning = true;
    }

    /**
     * Does nothing before the player is initialized. The state changes before the player stops, so
     * saveProgress still reads the current position.
     */
    public void stopPlayback() {
        if (audioPlayer == null || !audioPlayer.isInitialized()) {
            return;
        }
        cancelProgressTimer();
        setCurrentPlayState(STATE_STOP);
        audioPlayer.stop();
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void stopCountdown() {
        AppLog.info2(TAG, "stop 30s Countdown");
        CountdownController.stop();
    }

    /**
     * The running flag is cleared so that startProgressTimer can schedule a new timer.
     */
    public void cancelProgressTimer() {
        if (!progressTimerRunning || progressTimer == null) {
            return;
        }
        progressTimer.cancel();
        progressTimer.purge();
        progressTimer = null;
        progressTimerRunning = false;
    }

    public boolean isCourseDetailReady() {
        return courseDetailReady;
    }

    public boolean isNetworkWarned() {
        return networkWarned;
    }

    public boolean isPrefetchEnabled() {
        return prefetchEnabled;
    }

    public boolean isPlaying() {
        if (audioPlayer == null) {
            return false;
        } else {
            return audioPlayer.isPlaying();
        }
    }

    /**
     * Gives the player's buffering flag, or false while no player is bound.
     */
    public boolean isPlayerReady() {
        if (audioPlayer == null) {
            return false;
        }
        return audioPlayer.isBuffering();
    }

    public boolean isCountdownEnabled() {
        return countdownEnabled;
    }

    /**
     * Stops once the list holds all of the course's lessons. Within the first five loaded lessons
     * it asks for the page before the current one; from size − 4 on it asks for the page after.
     * Example: 50 lessons and index 47 ≥ 46 requests the next page. lessonList must exist.
     */
    public void loadDataIfNeeded(int loadType) {
        // 课程分页加载：当前课程靠近已加载列表的首部或尾部时，若相邻页未缓存，则加载第 N - 1 页或第 N + 1 页的课程信息
        if (course != null && lessonList.size() == course.getTotalLessonNum()) {
            AppLog.verbose(TAG, "lessonList size is Total Lesson Num.");
            return;
        }

        int lessonIndex = indexOfLesson(getCurrentLesson());
        AppLog.verbose(TAG, "loadDataIfNeed lessonIndex = " + lessonIndex);
        if (lessonIndex >= 0 && lessonIndex <= 4
                && (loadType == LOAD_PREVIOUS || loadType == START_PLAY_FLOW)) {
            // Page numbers come from the current lesson's display order, not from the list
            // position.
            Boolean loaded = loadedPages.get(getPageNum() - 1);
            if (loaded == null || !loaded) {
                AppLog.verbose(TAG, "loadDataIfNeed type : LOAD_PREVIOUS");
                loadAdjacentPage(LOAD_PREVIOUS);
            } else {
                AppLog.verbose(TAG, "this page num : " + (getPageNum() - 1) + " has been loaded.");
                // Returning here also skips the next-page check, even for START_PLAY_FLOW.
                return;
            }
        }
        if (lessonIndex >= 0 && lessonIndex >= lessonList.size() - 4
                && (loadType == LOAD_NEXT || loadType == START_PLAY_FLOW)) {
            Boolean loaded = loadedPages.get(getPageNum() + 1);
            if (loaded == null || !loaded) {
                AppLog.verbose(TAG, "loadDataIfNeed type : LOAD_NEXT");
                loadAdjacentPage(LOAD_NEXT);
            } else {
                AppLog.verbose(TAG, "this page num : " + (getPageNum() + 1) + " has been loaded.");
            }
        }
    }

    /**
     * Only playback that is running is paused, with a toast.
     */
    public void onNetworkDisconnected() {
        if (isPlaying()) {
            AppLog.info2(TAG, "Network DisConnected, Audio pause !");
            pausePlayback();
            ToastUtils2.showToast(context, context.getText(R.string.out_of_net));
        }
    }


    /**
     * Acts only while playing; the player is paused before the state change, so the saved position
     * is the paused one.
     */
    public void pausePlayback() {
        if (audioPlayer == null || !audioPlayer.isPlaying()) {
            return;
        }
        audioPlayer.pause();
        setCurrentPlayState(STATE_PAUSE);
        cancelProgressTimer();
    }

    /**
     * Without a network, or on mobile data without permission, a toast is shown and nothing plays.
     * Otherwise the player starts if it is initialized. The log reads the lesson at currentIndex
     * whenever a course exists.
     */
    public void resumePlayback() {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            ToastUtils2.showToast(context, context.getText(R.string.out_of_net));
            return;
        } else if (NetworkUtil2.isMobileNetwork(context)) {
            if (!MembershipManager.getInstance().isMobileNetworkAllowed()) {
                ToastUtils2.showToast(context, context.getString(R.string.use_mobile_network_message));
                return;
            }
        }
        if (audioPlayer != null && audioPlayer.isInitialized()) {
            audioPlayer.play();
            setCurrentPlayState(STATE_START);
            startProgressTimer();
        }
        if (course != null) {
            String logFormat = String.format(Locale.ROOT, LOG_AUDIO_INFO_TEMPLATE,
                    lessonList.get(currentIndex).getDisplayOrder(),
                    course.getCourseId(),
                    course.getName(),
                    lessonList.get(currentIndex).getId(),
                    lessonList.get(currentIndex).getName());
            AppLog.info2(TAG, logFormat);
        }
    }

    /**
     * Resumes from the saved position when one is stored, otherwise plays without setting a
     * pending seek.
     */
    public void toggleLessonProgress(Lesson lesson) {
        int index = getInstance().indexOfLesson(lesson);
        if (index >= 0) {
            int progress = getInstance().getSavedProgress(lesson.getMediaId());
            if (progress > 0) {
                getInstance().playLessonWithResume(index);
            } else {
                getInstance().playLessonAt(index);
            }
        }
    }

    /**
     * The record for the lesson being left is sent before the index moves, because
     * reportLearningRecord reads the current lesson.
     */
    public void playNextLesson() {
        if (currentIndex == lessonList.size() - 1) {
            return;
        }
        reportLearningRecord(false);
        currentIndex++;
        loadDataIfNeeded(LOAD_NEXT);
        playLessonAt(currentIndex);
    }

    /**
     * Same as playNextLesson but moving back, with the previous page checked.
     */
    public void playPreviousLesson() {
        if (currentIndex == 0) {
            return;
        }
        reportLearningRecord(false);
        currentIndex--;
        loadDataIfNeeded(LOAD_PREVIOUS);
        playLessonAt(currentIndex);
    }

    /**
     * The same listener can be added twice and is then notified twice.
     */
    public void addPlayStateListener(PlayStateListener listener) {
        playStateListeners.add(listener);
    }

    /**
     * Sets autoPlay, checks the index, and sets LOADING before the network and purchase checks, so
     * listeners see loading even if the play is refused. The preview flag is false only for a free
     * lesson with a purchased course. Example: a paid lesson with the course purchased is still
     * sent as preview.
     */
    public void playLessonAt(int index) {
        // 指定播放第几个课程
        autoPlay = true;
        if (lessonList == null
                || index < 0
                || index > lessonList.size()
                || audioPlayer == null) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            return;
        }
        cancelProgressTimer();
        if (course == null) {
            AppLog.debug2(TAG, "playWithIndex course == null");
            return;
        }
        String logMsg = String.format(
                Locale.ROOT,
                LOG_PLAY_INFO_TEMPLATE,
                lessonList.get(index).getDisplayOrder(),
                course.getCourseId(),
                course.getName(),
                lessonList.get(index).getId(),
                lessonList.get(index).getName()
        );
        AppLog.info2(TAG, logMsg);
        currentIndex = index;
        // The state is set after currentIndex moves, so the records tied to it use the new lesson.
        setCurrentPlayState(STATE_LOADING);

        if (!NetworkUtil2.isNetworkAvailable(context)) {
            pausePlayback();
            ToastUtils2.showToast(context, context.getText(R.string.out_of_net));
            return;
        } else if (NetworkUtil2.isMobileNetwork(context)) {
            if (!MembershipManager.getInstance().isMobileNetworkAllowed()) {
                pausePlayback();
                ToastUtils2.showToast(context, context.getString(R.string.use_mobile_network_message));
                return;
            }
        }

        // 判断课程状态是否需要购买
        if (lessonList.get(index) != null
                && !lessonList.get(index).isFree
                && !getInstance().isPurchased()) {
            stopPlayback();
            PurchaseTipDialog.show();
            reportVipCoursePlay(lessonList.get(index).getId());
            return;
        }
        setCurrentLessonId(lessonList.get(index).getId());
        String courseId = course.courseId;
        boolean isPreviewVersion = !lessonList.get(index).isFree() || !getInstance().isPurchased();
        // The index is captured so an error reply can report the lesson that was requested.
        requestMediaUrl(courseId, isPreviewVersion, lessonList.get(index).getId(), lessonList.get(index).getMediaId(),
                (response, mediaId) -> onMediaUrlResponse(index, response, mediaId)
        );
    }

    /**
     * Adds the lesson as given, without copying as setLessonList does, and marks its page loaded.
     * A lesson flagged as last learned becomes the current lesson id, so when several are flagged
     * the last one wins.
     */
    public void addLesson(Lesson lesson) {
        if (lesson == null) {
            return;
        }
        if (lessonList == null) {
            lessonList = new ArrayList<>();
        }
        this.lessonList.add(lesson);
        // 小于25课，一次性全部加载完成，大于 25 课，分批加载，默认加载当前课程所在页，当前是第 N 页，则加载第 N - 1、 N 、N + 1页
        int loadPageNum = getPageNumber(lesson);
        AppLog.verbose(TAG, "addLesson: Load Page Num = " + loadPageNum);
        markPageLoaded(loadPageNum);
        if (lesson.isLastLearned()) {
            String actualLog = "Last Learned : displayOrder = " + lesson.getDisplayOrder() + ", name = " + lesson.getName();
            AppLog.verbose(TAG, actualLog);
            setCurrentLessonId(lesson.getId());
        }
    }

    /**
     * The range checks match playLessonAt; the pending seek then makes onPrepared start from the
     * saved or derived position.
     */
    public void playLessonWithResume(int index) {
        if (lessonList == null
                || index < 0
                || index > lessonList.size()) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            return;
        }
        pendingSeek = true;
        playLessonAt(index);
    }

    /**
     * Raises the music stream one step and vibrates.
     */
    public void volumeUp() {
        audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_VIBRATE
        );
    }

    /**
     * The order matters: the timer stops, the position is saved, the player stops, focus is
     * released and the service unbound. RELEASE still reaches listeners before they are cleared,
     * and clearing instance makes the next getInstance build a new manager.
     */
    public void release() {
        cancelProgressTimer();
        if (!CollectionUtils.isListEmpty(lessonList) && audioPlayer != null) {
            UserValueStore.INSTANCE.storeValue(context, lessonList.get(currentIndex).getMediaId(), audioPlayer.getCurrentPosition());
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        if (context != null && serviceConnection != null) {
            AppLog.verbose(TAG, "unbindService");
            context.unbindService(serviceConnection);
        }
        PlayRecordManager.getInstance().cancel();

        // getAudioService still works after unbinding, since audioPlayer is kept; the receiver is
        // unregistered only on Android N or later.
        AudioService audioService = getAudioService();
        if (audioService != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppLog.verbose(TAG, "stopAudioService");
            audioService.unregisterReceiver();
        }
        setCurrentPlayState(STATE_RELEASE);
        playStateListeners.clear();
        audioManager = null;
        serviceConnection = null;
        instance = null;
    }

    public void removePlayStateListener(PlayStateListener listener) {
        playStateListeners.remove(listener);
    }

    /**
     * Skips a lesson already reported unless it completed. A full record marks the lesson as
     * reported, but a first-click record does not, so the full record can still follow.
     * Unpurchased paid lessons are skipped. Progress is position × 100 / duration, for example
     * 45,000 of 180,000 gives 25. Duration is the play span minus pauses, in seconds.
     */
    private void reportLearningRecord(boolean isFirstClick) {
        AppLog.verbose(TAG, LOG_REPORT_TAG + "currentPlayState = " + currentPlayState);
        Lesson currentLesson = getCurrentLesson();
        if (course == null || currentLesson == null) {
            AppLog.debug2(TAG, "course == null or playingAudioInfo == null");
            return;
        }
        if (lastLessonId.equals(currentLesson.getId())
                && currentPlayState != STATE_COMPLETED) {
            AppLog.verbose(TAG, LOG_REPORT_ALREADY);
            return;
        }
        if (!isFirstClick) {
            lastLessonId = currentLesson.getId();
        }
        boolean isPurchase = (course.isFree || currentLesson.isFree()) || isPurchased();
        if (!isPurchase) {
            AppLog.verbose(TAG, "This chapter is not purchased.");
            return;
        }
        LearningRecordBean reportBean = new LearningRecordBean();
        reportBean.setCourseId(course.getCourseId());
        reportBean.setLessonId(currentLesson.getId());
        int progress = 0;
        if (audioPlayer != null && audioPlayer.getDuration() != 0) {
            progress = audioPlayer.getCurrentPosition() * CONVERTED_COEFFICIENT_TO_PERCENT / audioPlayer.getDuration();
            String logFormat = String.format(Locale.ROOT, "report: getDuration = %s, CurrentPosition = %s",
                    audioPlayer.getDuration(), audioPlayer.getCurrentPosition());
            AppLog.verbose(TAG, logFormat);
        }
        int learningStatus = getReportPlayState(progress);
        // A FINISH status raises the progress to 100 even if the position is slightly short.
        if (learningStatus == FINISH && progress < COEFFICIENT_OF_PROGRESS) {
            progress = COEFFICIENT_OF_PROGRESS;
        }
        // First-click records, and values over 100, send progress 1.
        if (isFirstClick || progress > COEFFICIENT_OF_PROGRESS) {
            progress = 1;
        }
        AppLog.verbose(TAG, LOG_REPORT_TAG + "progress = " + progress);
        reportBean.setLessonPercent(progress);
        long currentTime = System.currentTimeMillis();

        // The open pause is folded in only when no pause has been counted yet.
        if (this.pauseDuration == DEFAULT_VALUE) {
            accumulatePauseTime(currentTime);
        }
        AppLog.info2(TAG, "report currentTime = " + currentTime + ", startTime = " + this.playStartTime
                + ", pauseDuration = " + this.pauseDuration);
        int reportDuration = 0;
        // Example: start at 0, now 100,000 and pauses of 20,000 give 80 seconds.
        if (this.playStartTime > 0) {
            reportDuration = (int) ((currentTime - this.playStartTime - this.pauseDuration) / MILLISECOND_TO_SECOND);
        }

        reportBean.setDuration(isFirstClick ? 1 : reportDuration);
        reportBean.setStartTime(TimeFormatter.format(isFirstClick ? currentTime : playStartTime));
        // The timing is reset so that the next lesson's span starts fresh.
        playStartTime = DEFAULT_VALUE;
        pauseDuration = DEFAULT_VALUE;
        // Progress 0 is treated as 1, so the status depends only on the completed state.
        reportBean.setLearningStatus(getReportPlayState(progress == 0 ? 1 : progress));
        // A lesson id equal to the course id is sent as a course record; any other id as a lesson
        // record.
        if (TextUtils.equals(course.getCourseId(), currentLesson.getId())) {
            LearningRecordReporter.reportCourseRecord(reportBean);
        } else {
            LearningRecordReporter.reportLessonRecord(reportBean);
        }
    }
}
