/*
 * Shows a wear playback card for one course's audio lessons and drives playback through the
 * CoursePlaybackManager singleton. createView stores the host, stops the host list from scrolling,
 * finds the views and registers a play-state listener, a progress listener and a local broadcast
 * receiver. bindData copies the card data and fills in the title, cover and favorite state, and
 * bindEvents connects the buttons and the seek bar. Player callbacks update the time labels, the
 * seek bar and the loading animation, and unbind removes what createView registered. bindData and
 * bindEvents use the view fields that createView sets, so createView has to run first.
 */
package com.huawei.educenter.service.playbackpage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CoursePlaybackManager;
import com.huawei.educenter.DebouncedClickListener;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.ImageRequest;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.PlayRecordManager;
import com.huawei.educenter.PlaybackReporter;
import com.huawei.educenter.PlaybackInfo;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.ResultListener;
import com.huawei.educenter.TimeFormatter;
import com.huawei.educenter.ToastUtils;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.framework.widget.EduCenterWearRecyclerView;
import com.huawei.educenter.framework.widget.WearLinearLayoutManager;
import com.huawei.educenter.service.audio.PurchaseTipDialog;
import com.huawei.educenter.service.audio.bean.FavoriteCourseEditRequest;
import com.huawei.educenter.service.audio.bean.SaveFavoriteCourseRequest;
import com.huawei.educenter.service.playbackpage.carddata.Course;
import com.huawei.educenter.service.playbackpage.carddata.Lesson;
import com.huawei.educenter.service.playbackpage.carddata.PlaybackPageCardData;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwseekbar.widget.HwSeekBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlaybackPageCard extends BaseCard<PlaybackPageCardData> {
    private static final String TAG = "PlaybackPageCard";
    private HwTextView titleView;
    private HwTextView secondTitleView;
    private HwButton previousButton;
    private ImageView iconView;
    private HwButton statusIconButton;
    private HwButton nextButton;
    private HwSeekBar progressSeekBar;
    private HwTextView currentTimeView;
    private HwTextView totalTimeView;
    private HwButton volumeButton;
    private HwButton favoritesButton;
    private HwButton playlistButton;
    /**
     * Holds a single-thread executor that runs the delayed retry check. scheduleRetry replaces it
     * on each call and shuts down the previous one.
     */
    private ExecutorService retryExecutor;
    private ImageView loadingView;
    private EduCenterWearRecyclerView recyclerView;
    private com.huawei.flexiblelayout.FLContext host;
    /**
     * Holds the copy of the bound data made in bindData. It stays null until a bind with a
     * non-null course, and the click handler returns early while it is null.
     */
    private PlaybackPageCardData cardData;
    private final String zeroTime = "00:00:00";
    /**
     * Set when the player reports an error. The delayed retry reads it to decide whether playback
     * recovered on its own, and clears it.
     */
    private boolean retryPending;
    /**
     * Holds the time of the last reported playback event. Each report sends the milliseconds
     * elapsed since then and then moves the mark forward.
     */
    private long lastTickTime = 0;
    /**
     * Gates updateProgress. Switching lessons, STOP and resetUi clear it, and the PLAYING state
     * sets it again. It is volatile, so a write on one thread is seen by every other thread.
     */
    private volatile boolean progressUpdating = true;
    private CoursePlaybackManager.PlayStateListener progressListener;
    private HwSeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Blocks a second favorite request while one is in flight. onFavoriteResult clears it on every
     * path.
     */
    private boolean favoriteRequesting;
    private BroadcastReceiver screenReceiver;

    /**
     * Builds the three listeners once. createView and bindEvents register them, and unbind
     * detaches them and drops the references.
     */
    public PlaybackPageCard() {
        progressListener = state -> onPlayStateChanged(state);
        seekBarListener = new HwSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HwSeekBar seekBar) {
                AppLogger.verbose(TAG, "onStartTrackingTouch  = " + seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(HwSeekBar seekBar) {
                AppLogger.verbose(TAG, "SeekBar.getProgress() = " + seekBar.getProgress());
                // The media length is in seconds and the seek bar runs 0 to 100 percent. For
                // example, a 600 s lesson with the bar at 25 gives 600*25/100 = 150 s, which is
                // sent to seekTo as 150000 ms.
                int seekToProgress = (int) (currentLesson().getMediaLength() * seekBar.getProgress() / 100);
                AppLogger.verbose(TAG, "seekToProgress = " + seekToProgress);
                CoursePlaybackManager.getInstance().seekTo(seekToProgress * 1000);
                currentTimeView.setText(TimeFormatter.formatTime(seekToProgress * 1000));
                // Seeking while paused also restarts playback.
                if (!CoursePlaybackManager.getInstance().isPlaying()) {
                    CoursePlaybackManager.getInstance().resumePlayback();
                }
                // Reports the seek with the time elapsed since the previous event, then restarts
                // the interval.
                long duration = System.currentTimeMillis() - lastTickTime;
                lastTickTime = System.currentTimeMillis();
                PlaybackReporter.report(cardData.getCourse().getCourseId(),
                        cardData.getCourse().getDetailId(), 8, duration, "detailPage");
            }
        };
        // Handles three kinds of local broadcast: screen on, screen off, and this card's own
        // action named by TAG, which carries an int status under the TAG key.
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    AppLogger.verbose(TAG, "intent == null");
                    return;
                }
                String action = intent.getAction();
                AppLogger.info2(TAG, action);

                if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {
                    AppLogger.info2(TAG, "ACTION_SCREEN_ON , playTitle set TruncateAt.MARQUEE status");
                    // Marquee scrolling only runs while the view is selected, so both calls are
                    // needed. Screen off switches back to a static ellipsis.
                    titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    titleView.setSelected(true);
                } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                    AppLogger.info2(TAG, "ACTION_SCREEN_OFF , playTitle set TruncateAt.END status");
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setSelected(false);
                } else {
                    // A missing extra defaults to -1 and falls through both branches, so nothing
                    // happens. Status 3 refreshes the subtitle and asks the manager to load data.
                    // Status 0 starts the play flow.
                    int status = intent.getIntExtra(TAG, -1);
                    if (status == 3) {
                        Lesson lesson = currentLesson();
                        if (lesson != null) {
                            secondTitleView.setText(lesson.getName());
                        }
                        CoursePlaybackManager.getInstance().loadDataIfNeeded(1);
                    } else if (status == 0) {
                        AppLogger.verbose(TAG, "startPlayFlow");
                        startPlayFlow();
                    }
                }
            }
        };
    }

    /**
     * direction 0 means previous and any other value means next. The lesson decides the toast, the
     * purchase check and the subtitle, but the manager picks the neighbour to play itself.
     */
    private void playLesson(Lesson lesson, int direction) {
        CoursePlaybackManager.getInstance().resetPlayStartTime();
        // A null neighbour means the list edge was reached, so it shows the first-episode or
        // last-episode toast and changes nothing.
        if (lesson == null) {
            Context context = AppContextHolder2.getInstance().getContext();
            ToastUtils2
                    .showToast(context,
                            context.getString((direction == 0) ? R.string.audio_first_episode : R.string.audio_last_episode));
            return;
        }
        // Stops progress callbacks from the old lesson overwriting the labels. The PLAYING state
        // turns updates back on.
        progressUpdating = false;
        // For a paid lesson the user has not bought, it stops playback and moves the current index
        // to that lesson so the subtitle names it. It shows the purchase dialog only when a
        // network is available.
        if (!(lesson.isFree()) && !CoursePlaybackManager.getInstance().isPurchased()) {
            CoursePlaybackManager.getInstance().stopPlayback();
            int newIndex = CoursePlaybackManager.getInstance().indexOfLesson(lesson);
            if (newIndex >= 0) {
                CoursePlaybackManager.getInstance().setCurrentIndex(newIndex);
            }
            if (currentLesson() != null && !TextUtils.isEmpty(currentLesson().getName())) {
                secondTitleView.setText(currentLesson().getName());
            }
            Context context = AppContextHolder2.getInstance().getContext();
            if (NetworkUtil2.hasActiveNetwork(context)) {
                PurchaseTipDialog.show();
                CoursePlaybackManager.getInstance().reportVipCoursePlay(lesson.getId());
            } else {
                ToastUtils2.showToast(context, context.getText(R.string.out_of_net));
            }
        } else {
            showLoading();
            secondTitleView.setText(lesson.getName());
            CoursePlaybackManager r = CoursePlaybackManager.getInstance();
            if (direction == 0) {
                r.playPreviousLesson();
            } else {
                r.playNextLesson();
            }
        }
    }

    /**
     * Clears the two manager flags that startPlayFlow checks, so each of them takes effect for one
     * pass only.
     */
    private void resetPlayerFlags() {
        CoursePlaybackManager.getInstance().setCourseDetailReady(false);
        CoursePlaybackManager.getInstance().setNetworkWarned(false);
    }

    private void reportFavorite(boolean isCancel, String userId, String cId, int result) {
        // Sends action 1 for adding a favorite and 2 for cancelling. Callers pass result 1 on
        // success and 2 on failure.
        PlaybackReporter.reportFavoriteEvent(userId, cId, !isCancel ? 1 : 2, result);
    }

    /**
     * Calling shutdownNow on the old executor interrupts a retry that is still sleeping. That
     * retry only logs the interruption and runs its check at once. A fresh executor then starts a
     * new 1.5 s wait.
     */
    private void scheduleRetry() {
        if (retryExecutor != null) {
            retryExecutor.shutdownNow();
        }
        retryExecutor = Executors.newSingleThreadExecutor();
        retryExecutor.execute(() -> retryPlayAfterDelay());
    }

    private Lesson currentLesson() {
        return CoursePlaybackManager.getInstance().getCurrentLesson();
    }
    
    private Lesson nextLesson() {
        return CoursePlaybackManager.getInstance().getNextLesson();
    }
    
    private Lesson previousLesson() {
        return CoursePlaybackManager.getInstance().getPreviousLesson();
    }
    
    /**
     * Looks up the host activity's recycler view once and caches it. unbind clears the cache, so
     * the next createView looks it up again.
     */
    private EduCenterWearRecyclerView findRecyclerView(Activity activity) {
        if (recyclerView == null) {
            recyclerView = (EduCenterWearRecyclerView) activity.findViewById(R.id.educenter_recyclerview_id);
        }
        return recyclerView;
    }

    /**
     * Handles three outcomes. A missing response or a non-zero response code shows a failure
     * toast, which depends on whether a network is available. rtnCode 0 applies the change. The
     * listed server code shows the limit toast. Any other rtnCode shows and reports nothing, but
     * it still releases the request guard.
     */
    private void onFavoriteResult(Context contextParam, ResponseBean responseBean,
            String cId, boolean isCancel) {
        String userId = UserSession.getInstance().getUserId();

        if ((responseBean == null) || (responseBean.getResponseCode() != 0)) {
            int result = NetworkUtil2
                    .hasActiveNetwork(this.host.getContext()) ? R.string.loading_failure : R.string.out_of_net;
            ToastUtils2.showToast(contextParam, contextParam.getText(result));
            reportFavorite(isCancel, userId, cId, 2);

        } else if (responseBean.getRtnCode() == 0) {
            // Flipping the stored flag makes the next click on the button send the opposite
            // request.
            cardData.isFavorite = !isCancel;
            if (contextParam instanceof CourseListActivity) {
                ((CourseListActivity) contextParam).setResult(Activity.RESULT_OK);
            }

            TextView textView = this.favoritesButton;
            int result;

            if (isCancel) {
                textView.setSelected(false);
                result = R.string.cancel_collected_favorite_course;

            } else {
                textView.setSelected(true);
                result = R.string.have_collected_favorite_course;
            }
            ToastUtils2.showToast(contextParam, contextParam.getText(result));

            reportFavorite(isCancel, userId, cId, 1);

        } else if (1142890499 == responseBean.getRtnCode()) {
            // server code for a full favorites list
            ToastUtils2.showToast(contextParam, contextParam.getText(R.string.collection_exceeds_limit));
            reportFavorite(isCancel, userId, cId, 2);
        }

        // Released on every outcome, so the next click can send a new request.
        favoriteRequesting = false;
    }

    /**
     * The progress listener is set on the manager and is not added to a list, so it replaces any
     * earlier one. The receiver is registered with LocalBroadcastManager, so only broadcasts sent
     * through it in this process reach it.
     */
    private void registerListeners() {
        CoursePlaybackManager.getInstance().addPlayStateListener(progressListener);
        CoursePlaybackManager.getInstance().setProgressListener((position, duration) -> postProgressUpdate(position, duration));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TAG);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        LocalBroadcastManager.getInstance(AppContextHolder2.getInstance().getContext())
                .registerReceiver(screenReceiver, intentFilter);
    }

    /**
     * Pushes the course title, ids, current lesson name and cover to the play record and refreshes
     * its notification. It dereferences the current lesson, so a lesson has to be selected before
     * the call.
     */
    private void reportPlayStart() {
        PlayRecordManager.getInstance().setTitle(cardData.getCourse().getName())
                .setCourseId(cardData.getCourse().getCourseId()).setDetailId(cardData.getCourse().getDetailId())
                .setSecondTitle(currentLesson().getName())
                .setCoverUrl(cardData.getCourse().getImageUrl())
                .refreshNotification();
    }

    private void openPlaylist(Context context) {
        // Does nothing without a context, bound data or a non-empty lessons detail id. That id
        // becomes the URI of the app-detail request.
        if (context != null && this.cardData != null && !TextUtils.isEmpty(this.cardData.getLessonsDetailId())) {
            AppDetailActivityProtocol protocol = new AppDetailActivityProtocol();
            AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
            request.setUri(this.cardData.getLessonsDetailId());
            request.setPkgName(context.getPackageName());
            protocol.setRequest(request);
            ActivityRequest activityRequest = new ActivityRequest("appdetail.activity", protocol);
            FragmentFactory.getInstance().startActivity(context, activityRequest);
        }
    }

    /**
     * Runs on the retry executor's thread. After 1.5 s, if an error had been flagged and the
     * player is now playing, it leaves the UI as it is. In every other case it clears the flag and
     * resets the UI on the main thread through iconView.post.
     */
    private void retryPlayAfterDelay() {
        try {
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
            AppLogger.debug2(TAG, "sleep error");
        }
        if (retryPending && CoursePlaybackManager.getInstance().getCurrentPlayState() == 1) {
            AppLogger.verbose(TAG, "Error status , but can play audio");
            retryPending = false;
            return;
        }
        retryPending = false;
        iconView.post(() -> resetUi());
    }

    private void postProgressUpdate(int position, int duration) {
        // Moves the update to the UI thread. Note that the argument order changes to (duration,
        // position).
        currentTimeView.post(() -> updateProgress(duration, position));
    }

    /**
     * The lesson length is in seconds, and the player's duration is used only when that length is
     * 0. For example, a 300 s lesson at position 75000 ms gives durationMs 300000 and progress
     * 75000*100/300000 = 25.
     */
    private void updateProgress(int duration, int position) {
        if (!progressUpdating) {
            AppLogger.verbose(TAG, "isUpdateProgress = " + progressUpdating);
            return;
        }
        Lesson lesson = currentLesson();
        if (lesson != null) {
            int durationMs = (int) ((lesson.getMediaLength() == 0L) ? duration : (lesson.getMediaLength() * 1000L));
            currentTimeView.setText(TimeFormatter.formatTime(position));
            // Stores the player's duration back into the lesson in seconds (for example 180000 ms
            // becomes 180), so later code that reads the media length has it.
            if (lesson.getMediaLength() == 0L && duration > 1) {
                lesson.mediaLength = duration / 1000;
            }
            totalTimeView.setText(TimeFormatter.formatTime(durationMs));
            // Skips the seek bar when the total is 0, which avoids dividing by zero.
            if (durationMs > 0) {
                int progressPercent = (position * 100) / durationMs;
                progressSeekBar.setProgress(progressPercent);
                progressSeekBar.setSecondaryProgress(progressPercent);
            }
        }
    }

    /**
     * The state numbers map to the names in the log lines: 7 PREPARED, 1 PLAYING, 2 and 0 PAUSE, 3
     * STOP, 4 COMPLETION and 6 ERROR. Any other state only clears the play button's selected look.
     */
    private void onPlayStateChanged(int playState) {
        if (playState == 7) {
            AppLogger.verbose(TAG, "onPlayStateChanged  = PREPARED");
            boolean isFree = false;
            if (currentLesson() != null) {
                secondTitleView.setText(currentLesson().getName());
                totalTimeView.setText(TimeFormatter.formatTime(currentLesson().getMediaLength() * 1000L));
                isFree = currentLesson().isFree();
            }
            // A prepared paid lesson that has not been bought goes straight back to idle. Any
            // other prepared lesson shows the loading animation until PLAYING arrives.
            if (!(isFree) && !CoursePlaybackManager.getInstance().isPurchased()) {
                resetUi();
            } else {
                showLoading();
            }
        } else if (playState == 1) {
            AppLogger.verbose(TAG, "onPlayStateChanged  = PLAYING :" + playState);
            // Turns progress updates back on. It then stops and detaches the loading animation
            // that showLoading started.
            progressUpdating = true;
            loadingView.setVisibility(View.GONE);
            statusIconButton.setSelected(true);
            statusIconButton.setVisibility(View.VISIBLE);
            if (currentLesson() != null) {
                secondTitleView.setText(currentLesson().getName());
            }
            Drawable drawable = loadingView.getBackground();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) drawable;
                animation.stop();
                loadingView.setBackground(null);
            }
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else if (playState == 2 || playState == 0) {
            AppLogger.verbose(TAG, "onPlayStateChanged  = PAUSE");
            showPaused();
        } else if (playState == 3) {
            AppLogger.verbose(TAG, "onPlayStateChanged  = STOP " + playState);
            progressUpdating = false;
            // With no lesson, a free lesson or a purchased course, it resets at once. Otherwise
            // the reset waits for the delayed retry. retryPending is still false here unless an
            // error came first.
            if (currentLesson() == null || currentLesson().isFree() || CoursePlaybackManager.getInstance().isPurchased()) {
                resetUi();
            } else {
                scheduleRetry();
            }
        } else if (playState == 4) {
            AppLogger.verbose(TAG, "onPlayStateChanged  = COMPLETION " + playState);
            // Moves the label and the bar to the end, because the last progress tick may land
            // short of the total.
            if (!TextUtils.equals(currentTimeView.getText(), totalTimeView.getText())) {
                currentTimeView.setText(totalTimeView.getText());
            }
            if (progressSeekBar.getProgress() < progressSeekBar.getMax()) {
                progressSeekBar.setProgress(progressSeekBar.getMax());
                progressSeekBar.setSecondaryProgress(progressSeekBar.getMax());
            }
            statusIconButton.setSelected(false);

            // When the activity window is not visible, it returns before turning off prefetch and
            // before reporting.
            if (host.getActivity().getWindow().getDecorView().getVisibility() != View.VISIBLE) {
                return;
            }

            CoursePlaybackManager.getInstance().setPrefetchEnabled(false);
            long duration = System.currentTimeMillis() - lastTickTime;
            lastTickTime = System.currentTimeMillis();
            PlaybackReporter.report(cardData.getCourse().getCourseId(),
                    cardData.getCourse().getDetailId(), 6, duration, "detailPage");
        } else if (playState == 6) {
            AppLogger.verbose(TAG, "onPlayStateChanged = ERROR ");
            // Flags the error so the delayed check can tell whether playback recovered before it
            // resets the UI.
            retryPending = true;
            scheduleRetry();
            long duration = System.currentTimeMillis() - lastTickTime;
            lastTickTime = System.currentTimeMillis();
            PlaybackReporter.report(cardData.getCourse().getCourseId(),
                    cardData.getCourse().getDetailId(), 7, duration, "detailPage");
        } else {
            AppLogger.verbose(TAG, "onPlayStateChanged  = " + playState);
            statusIconButton.setSelected(false);
        }
    }

    /**
     * Does nothing without an icon view or with an empty URL. Otherwise it looks up the
     * ImageLoader service and passes it the URL and a request bound to iconView.
     */
    private void loadCover(String imageUrl) {
        if (iconView != null && !TextUtils.isEmpty(imageUrl)) {
            ImageRequest request = new ImageRequest.Builder().setImageView(iconView).build();
            RemoteServiceClient.getConnection().lookup("ImageLoader").create(ResultListener.class).onLoaded(imageUrl, request);

        }
    }

    /**
     * Used when the recorded lesson is found. It resets the labels and plays that lesson through
     * playLessonWithResume.
     */
    private void prepareLesson(Lesson lesson) {
        currentTimeView.setText("00:00:00");
        totalTimeView.setText(TimeFormatter.formatTime(lesson.getMediaLength() * 1000L));
        int index = CoursePlaybackManager.getInstance().indexOfLesson(lesson);
        if (index >= 0) {
            CoursePlaybackManager.getInstance().playLessonWithResume(index);
        }
    }

    /**
     * Same as prepareLesson except that it calls playLessonAt. It is used for the first-lesson
     * fallback.
     */
    private void prepareLessonAlt(Lesson lesson) {
        currentTimeView.setText("00:00:00");
        totalTimeView.setText(TimeFormatter.formatTime(lesson.getMediaLength() * 1000L));
        int index = CoursePlaybackManager.getInstance().indexOfLesson(lesson);
        if (index >= 0) {
            CoursePlaybackManager.getInstance().playLessonAt(index);
        }
    }

    public void openVolumeControl(Context context) {
        ActivityRequest request = new ActivityRequest("audio_control_volume.activity", null);
        FragmentFactory.getInstance().startActivity(context, request);
    }

    /**
     * Any state other than PLAYING, with a current lesson present, counts as a play request.
     * Otherwise, including the case where there is no lesson, it pauses and reports.
     */
    private void togglePlayPause() {
        CoursePlaybackManager.getInstance().resetPlayStartTime();
        int state = CoursePlaybackManager.getInstance().getCurrentPlayState();
        Lesson lesson;
        if (state != 1 && (lesson = currentLesson()) != null) {
            long duration = System.currentTimeMillis() - lastTickTime;
            lastTickTime = System.currentTimeMillis();
            PlaybackReporter.report(cardData.getCourse().getCourseId(),
                    cardData.getCourse().getDetailId(), 0, duration, "detailPage");
            Context context = AppContextHolder2.getInstance().getContext();
            // Offline, it pauses instead of playing and shows the no-network toast.
            if (!NetworkUtil2.hasActiveNetwork(context)) {
                CoursePlaybackManager.getInstance().pausePlayback();
                ToastUtils2.showToast(context, context.getText(R.string.out_of_net));
                return;
            }
            // A paid lesson that has not been bought is stopped and the purchase dialog is shown.
            // A ready player only resumes. Otherwise it shows loading and hands the lesson to the
            // manager to start.
            if (!lesson.isFree() && !CoursePlaybackManager.getInstance().isPurchased()) {
                CoursePlaybackManager.getInstance().stopPlayback();
                PurchaseTipDialog.show();
                CoursePlaybackManager.getInstance().reportVipCoursePlay(lesson.getId());
            } else if (CoursePlaybackManager.getInstance().isPlayerReady()) {
                CoursePlaybackManager.getInstance().resumePlayback();
            } else {
                showLoading();
                CoursePlaybackManager.getInstance().toggleLessonProgress(lesson);
            }
        } else {
            CoursePlaybackManager.getInstance().pausePlayback();
            long duration = System.currentTimeMillis() - lastTickTime;
            lastTickTime = System.currentTimeMillis();
            PlaybackReporter.report(cardData.getCourse().getCourseId(),
                    cardData.getCourse().getDetailId(), 4, duration, "detailPage");
        }
    }

    /**
     * The server callback sends every result to onFavoriteResult. prePostResult does nothing.
     */
    private void requestFavorite(final Context contextParam, BaseRequestBean baseRequestBean, final String cId, final boolean isCancel) {
        RequestSender.send(baseRequestBean, new IServerCallBack() {
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                onFavoriteResult(contextParam, responseBean, cId, isCancel);
            }

            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * isCancel is the current favorite state. True sends an edit request with a one-item id list
     * to remove the course, and false sends a save request.
     */
    private void toggleFavorite(Context context, String cId, boolean isCancel) {
        if (favoriteRequesting) {
            return;
        }
        BaseRequestBean baseRequestBean;
        if (!isCancel) {
            baseRequestBean = SaveFavoriteCourseRequest.create(cId);
        } else {
            List<String> list = new ArrayList<>();
            list.add(cId);
            baseRequestBean = FavoriteCourseEditRequest.create(list);
        }
        favoriteRequesting = true;
        requestFavorite(context, baseRequestBean, cId, isCancel);
    }

    private void showPaused() {
        statusIconButton.setSelected(false);
    }

    /**
     * Turns off the header and vertical scrolling of the host activity's list while this card is
     * shown. Without an activity it only logs a warning.
     */
    private void disableRecyclerScroll() {
        Activity activity = host.getActivity();
        if (activity == null) {
            AppLogger.warn2(TAG, "setRecycleViewStatus context == null");
            return;
        }
        EduCenterWearRecyclerView recyclerView = findRecyclerView(activity);
        recyclerView.setHeaderViewEnable(false);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof WearLinearLayoutManager) {
            ((WearLinearLayoutManager) layoutManager).setVerticalScrollEnabled(false);
            AppLogger.verbose(TAG, "RecyclerView setCanScrollVertically = false");
        }
    }

    /**
     * Zeroes the time and the bar, hides the play button and starts a fresh loading animation. The
     * PLAYING state and resetUi stop that animation and detach it.
     */
    private void showLoading() {
        currentTimeView.setText(zeroTime);
        if (currentLesson() != null) {
            totalTimeView.setText(TimeFormatter.formatTime(currentLesson().getMediaLength() * 1000L));
        }
        progressSeekBar.setProgress(0);
        progressSeekBar.setSecondaryProgress(0);
        statusIconButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setBackground(host.getContext().getDrawable(R.drawable.loading_anim));
        Drawable drawable = loadingView.getBackground();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            animation.start();
        }
        titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Returns the card to idle. It turns off progress updates, zeroes the time and the bar, stops
     * the loading animation and shows the unselected play button with the current lesson's name
     * and length.
     */
    private void resetUi() {
        progressUpdating = false;
        currentTimeView.setText(zeroTime);
        progressSeekBar.setProgress(0);
        progressSeekBar.setSecondaryProgress(0);
        statusIconButton.setSelected(false);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        if (currentLesson() != null) {
            secondTitleView.setText(currentLesson().getName());
            totalTimeView.setText(TimeFormatter.formatTime(currentLesson().getMediaLength() * 1000L));
        }
        Drawable drawable = loadingView.getBackground();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            animation.stop();
            loadingView.setBackground(null);
        }
        loadingView.setVisibility(View.GONE);
        statusIconButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FLContext host, FLDataGroup dataHolder, PlaybackPageCardData data) {
        if (data == null) {
            return;
        }
        Course course = data.getCourse();
        AppLogger.verbose(TAG, "setData: PlaybackPageCardData: " + data);
        if (course == null) {
            if (CoursePlaybackManager.getInstance().isPlaying()) {
                CoursePlaybackManager.getInstance().stopPlayback();
            }
            return;
        }
        cardData = new PlaybackPageCardData(data);
        titleView.setText(course.getName());
        favoritesButton.setSelected(data.isFavorite());
        CoursePlaybackManager.getInstance().setTempCourse(data);
        Lesson lesson = currentLesson();
        if (lesson != null) {
            secondTitleView.setText(lesson.getName());
            // Shows the play button selected only while the player is playing.
            statusIconButton.setSelected(CoursePlaybackManager.getInstance().getCurrentPlayState() == 1);
        }
        loadCover(course.getImageUrl());

        lastTickTime = System.currentTimeMillis();
        PlaybackReporter.report(course.getCourseId(), course.getDetailId(), 1, 0L, "detailPage");
    }

    @Override
    protected View createView(com.huawei.flexiblelayout.FLContext host, ViewGroup parent) {
        this.host = host;
        disableRecyclerScroll();
        View view = LayoutInflater.from(host.getContext()).inflate(R.layout.playback_page_layout, parent, false);
        titleView = (HwTextView) view.findViewById(R.id.play_title);
        titleView.setSelected(true);
        secondTitleView = (HwTextView) view.findViewById(R.id.play_second_title);
        previousButton = (HwButton) view.findViewById(R.id.play_previous);
        iconView = (ImageView) view.findViewById(R.id.play_icon);
        statusIconButton = (HwButton) view.findViewById(R.id.play_status_icon);
        nextButton = (HwButton) view.findViewById(R.id.play_next);
        progressSeekBar = (HwSeekBar) view.findViewById(R.id.seek_audio);
        currentTimeView = (HwTextView) view.findViewById(R.id.play_time);
        totalTimeView = (HwTextView) view.findViewById(R.id.play_total_time);
        volumeButton = (HwButton) view.findViewById(R.id.play_volume);
        favoritesButton = (HwButton) view.findViewById(R.id.play_favorites);
        playlistButton = (HwButton) view.findViewById(R.id.play_list);
        loadingView = (ImageView) view.findViewById(R.id.play_loading);
        registerListeners();
        return view;
    }

    @Override
    protected void bindEvents(com.huawei.flexiblelayout.FLContext host) {
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (cardData == null) {
                    AppLogger.warn2(TAG, "onSingleClick: cardData is null");
                    return;
                }
                if (view.getId() == R.id.play_previous) {
                    // The navigation report is sent after playLesson, even when no neighbouring
                    // lesson exists.
                    playLesson(previousLesson(), 0);
                    long duration = System.currentTimeMillis() - lastTickTime;
                    lastTickTime = System.currentTimeMillis();
                    PlaybackReporter.report(cardData.getCourse().getCourseId(),
                            cardData.getCourse().getDetailId(), 3, duration, "detailPage");
                } else if (view.getId() == R.id.play_next) {
                    playLesson(nextLesson(), 1);
                    long duration = System.currentTimeMillis() - lastTickTime;
                    lastTickTime = System.currentTimeMillis();
                    PlaybackReporter.report(cardData.getCourse().getCourseId(),
                            cardData.getCourse().getDetailId(), 2, duration, "detailPage");
                } else if (view.getId() == R.id.play_status_icon) {
                    togglePlayPause();
                } else if (view.getId() == R.id.play_volume) {
                    openVolumeControl(host.getActivity());
                } else if (view.getId() == R.id.play_favorites) {
                    if (cardData != null && cardData.getCourse() != null) {
                        // Passes the current favorite state as isCancel, so a course that is
                        // already a favorite is removed.
                        toggleFavorite(host.getContext(), cardData.getCourse().getCourseId(), cardData.isFavorite());
                    }
                } else if (view.getId() == R.id.play_list) {
                    openPlaylist(host.getContext());
                }
            }
        };
        previousButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        statusIconButton.setOnClickListener(clickListener);
        volumeButton.setOnClickListener(clickListener);
        favoritesButton.setOnClickListener(clickListener);
        playlistButton.setOnClickListener(clickListener);
        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    protected void unbind(com.huawei.flexiblelayout.FLContext host) {
        super.unbind(host);
        AppLogger.verbose(TAG, "unbind");
        CoursePlaybackManager.getInstance().removePlayStateListener(progressListener);
        CoursePlaybackManager.getInstance().setProgressListener(null);
        LocalBroadcastManager.getInstance(host.getContext()).unregisterReceiver(screenReceiver);
        screenReceiver = null;
        progressListener = null;
        seekBarListener = null;
        recyclerView = null;
    }

    /**
     * Makes the manager play this card's course. If the manager has no course but the saved
     * session belongs to this one, it loads the course and restores the recorded lesson index. It
     * then either starts the course or, when this course is already loaded, only refreshes the
     * views.
     */
    private void startPlayFlow() {
        if (cardData == null || cardData.getCourse() == null) {
            AppLogger.warn2(TAG, "startPlayFlow: cardData is null ? " + (cardData == null));
            return;
        }
        PlaybackInfo record = CoursePlaybackManager.getInstance().getPlaybackSession();
        if (CoursePlaybackManager.getInstance().getCourse() == null && record != null
                && TextUtils.equals(record.getCourseId(), cardData.getCourse().getCourseId())) {
            CoursePlaybackManager.getInstance().playCourse(cardData);
            String recordedId = CoursePlaybackManager.getInstance().getCurrentLessonId();
            if (!TextUtils.isEmpty(recordedId)) {
                Lesson recordedLesson = CoursePlaybackManager.getInstance().findLessonById(recordedId);
                if (recordedLesson != null) {
                    int recordedIndex = CoursePlaybackManager.getInstance().indexOfLesson(recordedLesson);
                    if (recordedIndex >= 0) {
                        CoursePlaybackManager.getInstance().setCurrentIndex(recordedIndex);
                    }
                }
            }
        }
        Lesson lesson = currentLesson();
        // Another course is loaded in the manager, so the controls are cleared before the switch.
        if (lesson != null && CoursePlaybackManager.getInstance().getCourse() != null && !TextUtils
                .equals(CoursePlaybackManager.getInstance().getCourse().getCourseId(), cardData.getCourse().getCourseId())) {
            resetUi();
        }
        // With no lesson, no course or a different course, it loads this course. It resumes the
        // recorded lesson when one is found, and otherwise starts the first lesson from the
        // beginning.
        if (lesson == null || CoursePlaybackManager.getInstance().getCourse() == null || !TextUtils
                .equals(CoursePlaybackManager.getInstance().getCourse().getCourseId(), cardData.getCourse().getCourseId())) {
            CoursePlaybackManager.getInstance().playCourse(cardData);
            progressSeekBar.setSecondaryProgress(0);
            progressSeekBar.setProgress(0);
            String currentId = CoursePlaybackManager.getInstance().getCurrentLessonId();
            if (!TextUtils.isEmpty(currentId)) {
                Lesson currentLesson = CoursePlaybackManager.getInstance().findLessonById(currentId);
                if (currentLesson != null) {
                    prepareLesson(currentLesson);
                } else if (CoursePlaybackManager.getInstance().getLesson(0) != null) {
                    prepareLessonAlt(CoursePlaybackManager.getInstance().getLesson(0));
                }
            } else if (CoursePlaybackManager.getInstance().getLesson(0) != null) {
                prepareLessonAlt(CoursePlaybackManager.getInstance().getLesson(0));
            }
        } else {
            // This course is already loaded, so it only syncs the labels and the button with the
            // player.
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            secondTitleView.setText(lesson.getName());
            boolean isPlaying = CoursePlaybackManager.getInstance().getCurrentPlayState() == 1;
            statusIconButton.setSelected(isPlaying);
            if (!isPlaying) {
                currentTimeView.setText("00:00:00");
            }
            AppLogger.verbose(TAG, "getMediaLength() = " + lesson.getMediaLength());
            totalTimeView.setText(TimeFormatter.formatTime(lesson.getMediaLength() * 1000L));
            // If course detail is flagged ready, it clears both flags and reports the start. If a
            // network warning was given, it clears both flags and returns without reporting.
            // Otherwise it starts playback when the player is not playing.
            if (CoursePlaybackManager.getInstance().isCourseDetailReady()) {
                resetPlayerFlags();
                reportPlayStart();
                return;
            }
            if (CoursePlaybackManager.getInstance().isNetworkWarned()) {
                resetPlayerFlags();
                return;
            }
            if (CoursePlaybackManager.getInstance().getCurrentPlayState() != 1) {
                togglePlayPause();
            }
        }
        reportPlayStart();
    }
}
