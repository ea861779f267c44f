/*
 * Keeps one shared instance that shows and updates the ongoing audio-playback notification for a
 * course. Callers set course id, detail id, cover URL and titles through the chained setters, then
 * call updatePlayStatus or refreshNotification. Both build a RemoteViews notification on the
 * calling thread and hand it to a single-thread executor, which loads the cover through Glide and
 * makes the audio service from CoursePlaybackManager run in the foreground with it. cancel removes
 * the notification, marks the instance cancelled and shuts the executor down. jumpToPlayer decides
 * which page a notification tap opens, based on the current activity.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.service.playbackpage.carddata.Course;
import com.huawei.educenter.service.playbackpage.carddata.Lesson;
import com.huawei.educenter.wear.R;
import com.huawei.quickcard.utils.DeviceInfoUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayRecordManager {
    /**
     * Built in the constructor from the package name; both channel creation and the notification
     * builder use it.
     */
    private static String channelId = null;
    private static PlayRecordManager instance = null;
    /**
     * Set by cancel and cleared by buildNotification. startForegroundNotification does nothing
     * while it is true, so a cover load still queued when cancel runs does not bring the
     * notification back.
     */
    private boolean cancelled = false;
    private String courseId;
    private String coverUrl;
    private String detailId;
    /**
     * Created on demand by postNotification and shut down and dropped by cancel; its single thread
     * runs cover loads one at a time.
     */
    private ExecutorService executor;
    /**
     * Stamped when views are built in play state 1, and again after each report in
     * updateNotificationContent, which measures elapsed time from it.
     */
    private long lastUpdateTime = 0;
    /**
     * Dropped by cancel, so the next use fetches the service again and re-checks the channel.
     */
    private NotificationManager notificationManager = null;
    private String secondTitle;
    private String title;

    private PlayRecordManager() {
        channelId = getContext().getPackageName() + ".play_notification";
    }

    private void updateIcon(Notification notification, Bitmap bitmap) {
        if (notification == null) {
            return;
        }
        // A missing or empty bitmap falls back to the default course icon.
        if (bitmap == null || bitmap.getByteCount() <= 0) {
            AppLogger.verbose("AudioNotificationBuilder", "set default icon");
            notification.contentView.setImageViewResource(R.id.play_notify_icon, R.drawable.ic_course_icon_default);
            return;
        }
        AppLogger.verbose("AudioNotificationBuilder", "set bitmap icon");
        notification.contentView.setImageViewBitmap(R.id.play_notify_icon, bitmap);
    }

    /**
     * Runs on the executor thread because get() blocks until Glide finishes a 50x50 load. An empty
     * cover URL or a failed load posts the notification with the default icon.
     */
    private void loadCoverAndUpdate(Notification notification) {
        boolean loaded = true;
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(this.coverUrl)) {
            try {
                // Loads a bitmap scaled to fit inside 50x50; get() throws on a failed load or an
                // interruption, which the catch below handles.
                bitmap = (Bitmap) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(getContext()).asBitmap().load(this.coverUrl).centerInside()).submit(50, 50).get();
            } catch (InterruptedException | ExecutionException e) {
                AppLogger.debug2("AudioNotificationBuilder", "Notification Load Image Fail : " + this.title);
                loaded = false;
            }
        }
        updateStatus(notification, this.title, this.secondTitle, loaded ? bitmap : null);
    }

    private void setIntentFlags(Context context, Intent intent) {
        // Picks one of two flag sets depending on whether the context is an Activity.
        intent.setFlags(!(context instanceof Activity) ? 872415232 : 603979776);
    }

    private void startForegroundNotification(Notification notification) {
        if (!this.cancelled) {
            Service audioService = CoursePlaybackManager.getInstance().getAudioService();
            // Without an audio service nothing can hold the notification in the foreground, so
            // cancel removes it instead.
            if (audioService != null) {
                // Uses the same notification id that cancel passes to NotificationManager.cancel.
                audioService.startForeground(1000440, notification);
            } else {
                cancel();
            }
        }
    }

    private void updateStatus(Notification notification, String str, String str2, Bitmap bitmap) {
        AppLogger.verbose("AudioNotificationBuilder", "updateStatus");
        setTitle(str);
        setSecondTitle(str2);
        // Text and icon are written into the notification before it is posted, so the foreground
        // notification shows the latest titles and cover.
        updateNotificationContent(notification, str, str2);
        updateIcon(notification, bitmap);
        startForegroundNotification(notification);
    }

    private PendingIntent createClearAllIntent(Context context) {
        return createActionIntent(context, "ACTION_CLEAR_ALL_NOTIFY", 5);
    }

    private PendingIntent createCloseIntent(Context context) {
        return createActionIntent(context, "ACTION_CLOSE", 1);
    }

    private RemoteViews buildRemoteViews() {
        int statusIcon;
        Context context = getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.play_notification_layout);
        remoteViews.setTextViewText(R.id.play_notify_title, this.title);
        remoteViews.setTextViewText(R.id.play_notify_second_title, this.secondTitle);
        int currentPlayState = CoursePlaybackManager.getInstance().getCurrentPlayState();
        // State 1 shows the play-state icon and stamps lastUpdateTime; any other state shows the
        // pause icon.
        if (currentPlayState == 1) {
            this.lastUpdateTime = System.currentTimeMillis();
            statusIcon = getPlayIcon();
        } else {
            statusIcon = getPauseIcon();
        }
        remoteViews.setImageViewResource(R.id.play_status_icon, statusIcon);
        remoteViews.setOnClickPendingIntent(R.id.play_previous, createPreviousIntent(context));
        Lesson currentLesson = CoursePlaybackManager.getInstance().getCurrentLesson();
        boolean isFreeLesson = currentLesson != null && currentLesson.isFree();
        // Pause/play and next respond only for a free current lesson or a purchased course;
        // previous and close are wired in every case.
        if (isFreeLesson || CoursePlaybackManager.getInstance().isPurchased()) {
            remoteViews.setOnClickPendingIntent(R.id.play_status_icon, createPauseIntent(context));
            remoteViews.setOnClickPendingIntent(R.id.play_next, createNextIntent(context));
        }
        remoteViews.setOnClickPendingIntent(R.id.play_notify_close, createCloseIntent(context));
        return remoteViews;
    }

    private Context getContext() {
        return AppContextHolder2.getInstance().getContext();
    }

    public static PlayRecordManager getInstance() {
        if (instance == null) {
            instance = new PlayRecordManager();
        }
        return instance;
    }

    /**
     * Builds a broadcast limited to this package that carries the current course and detail ids.
     * FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so clicks send
     * the latest ids. Request codes in use: close 1, previous 2, next 3, pause/play 4, clear all
     * 5, jump 6.
     */
    private PendingIntent createActionIntent(Context context, String str, int i) {
        Intent intent = new Intent(str);
        intent.putExtra("course_id", this.courseId);
        intent.putExtra("detail_id", this.detailId);
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createJumpIntent(Context context) {
        return createActionIntent(context, "ACTION_JUMP", 6);
    }

    private PendingIntent createNextIntent(Context context) {
        return createActionIntent(context, "ACTION_NEXT", 3);
    }

    private NotificationCompat.Builder buildNotification() {
        this.cancelled = false;
        RemoteViews buildRemoteViews = buildRemoteViews();
        // Called for its side effect: on Android O and later it makes sure the channel named by
        // channelId exists before the builder uses it.
        getNotificationManager();
        Context context = getContext();
        // One RemoteViews serves both the collapsed and expanded layouts; a tap sends the jump
        // broadcast and a dismissal sends the clear-all broadcast.
        return new NotificationCompat.Builder(context, channelId).setContentIntent(createJumpIntent(context)).setDeleteIntent(createClearAllIntent(context)).setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(false).setOngoing(false).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(buildRemoteViews).setCustomBigContentView(buildRemoteViews).setSmallIcon(R.drawable.edu_center_icon).setOnlyAlertOnce(true).setCategory("progress").setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
    }

    private NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getContext().getSystemService("notification");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String str = getContext().getPackageName() + ".play_listen";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, str, NotificationManager.IMPORTANCE_HIGH);
                // Creates the channel only once; an existing channel with that id is left
                // unchanged.
                if (this.notificationManager.getNotificationChannel(notificationChannel.getId()) == null) {
                    this.notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }
        return this.notificationManager;
    }

    private int getPauseIcon() {
        // A screen height of 320 or less picks ic_suspend, and a taller screen picks
        // ic_audio_player_pause; getPlayIcon splits on the same threshold.
        return DeviceInfoUtils.getDeviceScreenHeight(getContext()) <= 320 ? R.drawable.ic_suspend : R.drawable.ic_audio_player_pause;
    }

    private PendingIntent createPauseIntent(Context context) {
        return createActionIntent(context, "ACTION_PAUSE_OR_PLAY", 4);
    }

    private int getPlayIcon() {
        return DeviceInfoUtils.getDeviceScreenHeight(getContext()) <= 320 ? R.drawable.ic_play : R.drawable.ic_audio_player_play;
    }

    private PendingIntent createPreviousIntent(Context context) {
        return createActionIntent(context, "ACTION_PREVIOUS", 2);
    }

    private void showNotification() {
        Notification notification = buildNotification().build();
        updateNotificationContent(notification, this.title, this.secondTitle);
        // Prefetch is enabled before posting, so the state-4 report in updateNotificationContent
        // can fire on later updates.
        CoursePlaybackManager.getInstance().setPrefetchEnabled(true);
        postNotification(notification);
    }

    private void openAppDetail(Context context) {
        AppDetailActivityProtocol appDetailActivityProtocol = new AppDetailActivityProtocol();
        AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
        request.setPkgName(context.getPackageName());
        appDetailActivityProtocol.setRequest(request);
        // Opens the main activity for this package; a non-empty course detail id is added as an
        // extra for the playback jump.
        ActivityRequest activityRequest = new ActivityRequest("edu.center.main.activity", appDetailActivityProtocol);
        Course course = CoursePlaybackManager.getInstance().getCourse();
        if (course != null && !TextUtils.isEmpty(course.getDetailId())) {
            activityRequest.getIntent(context).putExtra("uri_playback_from_notify_jump", course.getDetailId());
        }
        setIntentFlags(context, activityRequest.getIntent(context));
        FragmentFactory.getInstance().startActivity(context, activityRequest);
    }

    private void openPlaybackPage(Context context) {
        Course course = CoursePlaybackManager.getInstance().getCourse();
        AppLogger.verbose("AudioNotificationBuilder", "jumpPlaybackActivity course = " + course);
        // Does nothing without a current course; otherwise it opens the detail page with the
        // course's detail id as its URI.
        if (course != null) {
            AppDetailActivityProtocol appDetailActivityProtocol = new AppDetailActivityProtocol();
            AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
            request.setUri(course.getDetailId());
            request.setPkgName(context.getPackageName());
            appDetailActivityProtocol.setRequest(request);
            ActivityRequest activityRequest = new ActivityRequest("appdetail.activity", appDetailActivityProtocol);
            setIntentFlags(context, activityRequest.getIntent(context));
            FragmentFactory.getInstance().startActivity(context, activityRequest);
        }
    }

    private void reloadCover(Notification notification) {
        loadCoverAndUpdate(notification);
    }

    private void updateNotificationContent(Notification notification, String str, String str2) {
        if (notification != null) {
            // In play state 4 with prefetch on, it reports the milliseconds since lastUpdateTime
            // with code 6 and restarts the clock. Example: lastUpdateTime 10000 and a current time
            // of 13500 report 3500.
            if (CoursePlaybackManager.getInstance().isPrefetchEnabled()
                    && CoursePlaybackManager.getInstance().getCurrentPlayState() == 4) {
                long elapsed = System.currentTimeMillis() - this.lastUpdateTime;
                this.lastUpdateTime = System.currentTimeMillis();
                PlaybackReporter.report(this.courseId, this.detailId, 6, elapsed, "notification");
            }
            notification.contentView.setTextViewText(R.id.play_notify_title, str);
            notification.contentView.setTextViewText(R.id.play_notify_second_title, str2);
            int playState = CoursePlaybackManager.getInstance().getCurrentPlayState();
            // Sets the play/pause icon from the current state, using the same rule as
            // buildRemoteViews.
            notification.contentView.setImageViewResource(R.id.play_status_icon, playState == 1 ? getPlayIcon() : getPauseIcon());
        }
    }

    /**
     * Returns the singleton, which is the same object as this once getInstance has run, so setters
     * can be chained.
     */
    public PlayRecordManager setDetailId(String str) {
        this.detailId = str;
        return instance;
    }

    public PlayRecordManager setSecondTitle(String str) {
        this.secondTitle = str;
        return instance;
    }

    public void postNotification(Notification notification) {
        // Created again here after cancel has shut the previous executor down.
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        this.executor.execute(() -> reloadCover(notification));
    }

    public void updatePlayStatus(String str, String str2) {
        AppLogger.verbose("AudioNotificationBuilder", "updatePlayStatus");
        setTitle(str);
        setSecondTitle(str2);
        // The notification is built and given its text here; updateStatus writes the titles again
        // after the cover load.
        Notification notification = buildNotification().build();
        updateNotificationContent(notification, str, str2);
        postNotification(notification);
    }

    public void cancel() {
        AppLogger.verbose("AudioNotificationBuilder", "notification cancel");
        this.cancelled = true;
        Service audioService = CoursePlaybackManager.getInstance().getAudioService();
        // Before Android N, or with no audio service, the notification is cancelled by id;
        // otherwise stopForeground(true) removes it together with the foreground state.
        if (audioService == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppLogger.verbose("AudioNotificationBuilder", "cancel");
            getNotificationManager().cancel(1000440);
        } else {
            AppLogger.verbose("AudioNotificationBuilder", "stopForeground");
            audioService.stopForeground(true);
        }
        this.notificationManager = null;
        ExecutorService executorService = this.executor;
        // shutdown lets an already queued cover load finish, but while the cancelled flag stays
        // set, that load does not call startForeground.
        if (executorService != null && !executorService.isShutdown()) {
            this.executor.shutdown();
            this.executor = null;
        }
    }

    public void refreshNotification() {
        showNotification();
    }

    public void jumpToPlayer(Context context) {
        // A null context opens nothing.
        if (context != null) {
            Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
            // With no current activity, the app detail page opens from the given context.
            if (currentActivity == null) {
                AppLogger.verbose("AudioNotificationBuilder", "jump new Activity");
                openAppDetail(context);
            } else if (currentActivity instanceof CourseListActivity) {
                CourseListActivity courseListActivity = (CourseListActivity) currentActivity;
                String pageId = courseListActivity.getPageId();
                AppLogger.verbose("AudioNotificationBuilder", "jump detailId Activity : " + pageId);
                if (!TextUtils.isEmpty(pageId)) {
                    // A page id starting with coursedetail opens the playback page and clears the
                    // network warning. Any other non-empty id opens app detail and finishes the
                    // list activity, while an empty id opens app detail without finishing it.
                    boolean startsWith = pageId.startsWith("coursedetail");
                    AppLogger.verbose("AudioNotificationBuilder", "jump detailId Activity isPlaybackPage : " + startsWith);
                    if (startsWith) {
                        openPlaybackPage(courseListActivity);
                        CoursePlaybackManager.getInstance().setNetworkWarned(false);
                    } else {
                        openAppDetail(courseListActivity);
                        courseListActivity.finish();
                    }
                } else {
                    openAppDetail(courseListActivity);
                }
            } else {
                // Any other current activity opens app detail from the given context.
                AppLogger.verbose("AudioNotificationBuilder", "jump Activity from : " + context.getClass().getSimpleName());
                openAppDetail(context);
            }
        }
    }

    public PlayRecordManager setCourseId(String str) {
        this.courseId = str;
        return instance;
    }

    public PlayRecordManager setCoverUrl(String str) {
        this.coverUrl = str;
        return instance;
    }

    public PlayRecordManager setTitle(String str) {
        this.title = str;
        return instance;
    }
}
