/*
 * Handles the playback notification buttons and the system screen on/off broadcasts, turning each
 * into calls on shared playback singletons. onReceiveMsg switches on the action. Screen events
 * update the notification manager's screen state, are re-sent as local broadcasts, and start or
 * stop the playback manager's countdown. Previous, next, pause/play and close report an analytics
 * event and then change playback. Jump opens the player page, and clear-all cancels the
 * notification and play record state. A null or unrecognized action does nothing.
 */
package com.huawei.educenter.service.audio;

import android.content.Context;
import android.content.Intent;

import com.huawei.educenter.ActivityUtil2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.AudioExitHelper;
import com.huawei.educenter.CoursePlaybackManager;
import com.huawei.educenter.LiveEventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.educenter.PlaybackNotificationManager;
import com.huawei.educenter.PlayRecordManager;
import com.huawei.educenter.PlaybackReporter;
import com.huawei.educenter.service.playbackpage.carddata.Lesson;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 音频通知广播接收器
 *
 */
public class EduAudioPlayReceiver extends SafeBroadcastReceiver {
    private static final int PLAY_STATE_PLAYING = 1;

    /**
     * Time of the last reported notification action, or of screen-on while playing; each report's
     * interval is now minus this. Example: last 10000, now 12500 reports 2500. While it is still
     * 0, the first interval equals the current epoch time in milliseconds.
     */
    private long lastEventTime = 0L;

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        // Both ids are read for every action but used only in analytics reports; they may be null.
        String courseId = safeIntent.getStringExtra("course_id");
        String detailId = safeIntent.getStringExtra("detail_id");
        AppLog.info("EduAudioPlayReceiver", action);

        if (action != null) {
            switch (action) {
                case "android.intent.action.SCREEN_OFF":
                    PlaybackNotificationManager.getInstance().setScreenOff(true);
                    // Re-sends the event through LocalBroadcastManager so in-app receivers
                    // registered there also see it.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("android.intent.action.SCREEN_OFF"));
                    // While playing, the notification manager handles screen-off and no countdown
                    // starts; otherwise the countdown begins.
                    if (CoursePlaybackManager.getInstance().getCurrentPlayState() == PLAY_STATE_PLAYING) {
                        PlaybackNotificationManager.getInstance().onScreenOffPlaying();
                        return;
                    }

                    AppLog.debug("EduAudioPlayReceiver", "screen off and not playing, Start 30s Countdown");
                    CoursePlaybackManager.getInstance().startCountdown();
                    return;

                case "android.intent.action.SCREEN_ON":
                    PlaybackNotificationManager.getInstance().setScreenOff(false);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("android.intent.action.SCREEN_ON"));
                    AppLog.debug("EduAudioPlayReceiver", "screen on, stop 30s Countdown");
                    CoursePlaybackManager.getInstance().stopCountdown();

                    // Resetting the timer here makes the next notification action measure time
                    // since the screen came on.
                    if (CoursePlaybackManager.getInstance().getCurrentPlayState() == PLAY_STATE_PLAYING) {
                        lastEventTime = System.currentTimeMillis();
                        PlaybackNotificationManager.getInstance().onScreenOnPlaying();
                    }

                    // With no app activity running and nothing playing, the countdown stopped
                    // above is started again.
                    if (!ActivityUtil2.isActivityRunning()
                            && CoursePlaybackManager.getInstance().getCurrentPlayState() != PLAY_STATE_PLAYING) {
                        AppLog.debug("EduAudioPlayReceiver", "App Activity not Running, Start 30s Countdown");
                        CoursePlaybackManager.getInstance().startCountdown();
                        return;
                    }
                    return;

                case "ACTION_PREVIOUS":
                    Lesson lesson1 = CoursePlaybackManager.getInstance().getPreviousLesson();
                    long interval1 = System.currentTimeMillis() - lastEventTime;
                    // The interval is taken before the reset, and the report is sent before
                    // skipLesson, even when there is no lesson to move to.
                    lastEventTime = System.currentTimeMillis();
                    PlaybackReporter.report(courseId, detailId, 3, interval1, "notification");
                    // Type 0 selects the previous lesson in skipLesson; any other value selects
                    // the next.
                    skipLesson(lesson1, 0);
                    return;

                case "ACTION_NEXT":
                    Lesson lesson2 = CoursePlaybackManager.getInstance().getNextLesson();
                    long interval2 = System.currentTimeMillis() - lastEventTime;
                    lastEventTime = System.currentTimeMillis();
                    PlaybackReporter.report(courseId, detailId, 2, interval2, "notification");
                    skipLesson(lesson2, 1);
                    return;

                case "ACTION_PAUSE_OR_PLAY":
                    handlePauseOrPlay(courseId, detailId);
                    return;

                case "ACTION_JUMP":
                    PlaybackNotificationManager.getInstance().setJumpFromNotification(true);
                    PlayRecordManager.getInstance().jumpToPlayer(context);
                    return;

                case "ACTION_CLOSE":
                    long interval3 = System.currentTimeMillis() - lastEventTime;
                    lastEventTime = System.currentTimeMillis();
                    PlaybackReporter.report(courseId, detailId, 5, interval3, "notification");
                    // Posts the shared close event, releases the playback manager and exits;
                    // MobileNetworkConfirmDialog.exitApp runs the same sequence.
                    LiveEventBus.get("action_audio_close").postValue(Boolean.TRUE);
                    CoursePlaybackManager.getInstance().release();
                    AudioExitHelper.exit();
                    return;

                case "ACTION_CLEAR_ALL_NOTIFY":
                    PlaybackNotificationManager.getInstance().onNotificationCleared();
                    PlayRecordManager.getInstance().cancel();
                    return;

                default:
            }
        }
    }

    private void skipLesson(Lesson lesson, int type) {
        PlaybackNotificationManager.getInstance().onNotificationAction();
        // The notification manager is told about the action before the null check, so it is
        // informed even when no lesson exists.
        AppLog.debug("EduAudioPlayReceiver", "lesson == null ? " + (lesson == null));

        if (lesson == null) {
            return;
        }

        CoursePlaybackManager coursePlaybackManager = CoursePlaybackManager.getInstance();
        if (type == 0) {
            coursePlaybackManager.playPreviousLesson();
        } else {
            coursePlaybackManager.playNextLesson();
        }
    }

    private void handlePauseOrPlay(String courseId, String detailId) {
        PlaybackNotificationManager.getInstance().onNotificationAction();
        Lesson lesson = CoursePlaybackManager.getInstance().getCurrentLesson();
        AppLog.debug("EduAudioPlayReceiver", "playingAudioInfo == null ? " + (lesson == null));

        if (lesson == null) {
            return;
        }

        long interval;
        // Three cases. A playing player pauses and reports the time since the last event. A ready
        // but paused player resumes, resets the timer and reports interval 0. Otherwise the lesson
        // goes to toggleLessonProgress with no report.
        if (CoursePlaybackManager.getInstance().isPlaying()) {
            interval = System.currentTimeMillis() - lastEventTime;
            lastEventTime = System.currentTimeMillis();
            PlaybackReporter.report(courseId, detailId, 4, interval, "notification");
            CoursePlaybackManager.getInstance().pausePlayback();
        } else if (CoursePlaybackManager.getInstance().isPlayerReady()) {
            lastEventTime = System.currentTimeMillis();
            PlaybackReporter.report(courseId, detailId, 0, 0L, "notification");
            AppLog.debug("EduAudioPlayReceiver", "EduAudioManager is Prepared");
            CoursePlaybackManager.getInstance().resumePlayback();
        } else {
            CoursePlaybackManager.getInstance().toggleLessonProgress(lesson);
        }
    }
}
