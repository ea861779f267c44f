/*
 * Shows one lesson row in the play list and drives playback when the row is tapped. createView
 * inflates the row and adds a play-state listener to CoursePlaybackManager. bindData stores the
 * lesson in the manager's list, renders its order, title and tip, and registers a local broadcast
 * receiver; unbind removes both. A tap plays or resumes the lesson when the course or lesson is
 * free or the course is purchased; otherwise it selects the lesson and shows a purchase prompt.
 * Rows stay in sync through the "PlayListItemCard" local broadcast, which resets every row whose
 * lesson id differs from the one sent.
 */
package com.huawei.educenter.service.playbackpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.CoursePlaybackManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.PlaybackReporter;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.service.audio.PurchaseTipDialog;
import com.huawei.educenter.service.playbackpage.carddata.Course;
import com.huawei.educenter.service.playbackpage.carddata.Lesson;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class PlayListItemCard extends BaseCard<Lesson> {
    private static final String TAG = "PlayListItemCard";

    private View rootView;

    private HwTextView indexView;

    private ImageView playImageView;

    private HwTextView titleView;

    private HwTextView tipView;

    /**
     * Kept in a field so that unbind removes the same listener object that createView added. A
     * fresh method reference would be a different object.
     */
    private CoursePlaybackManager.PlayStateListener playbackListener;

    /**
     * The copy made in bindData, which is also the object added to the manager. It is null until
     * the first bind with a non-null lesson, and the click and broadcast paths read it.
     */
    private Lesson lesson;

    @Override
    protected View createView(@NonNull com.huawei.flexiblelayout.FLContext cardContext, @NonNull ViewGroup parent) {
        AppLogger.verbose(TAG, "PlayListItemCard build");
        View view = LayoutInflater.from(cardContext.getContext()).inflate(R.layout.play_list_item_card_layout, null);
        rootView = view;
        bindViews(view);

        // Registration happens once per created view, not per bind.
        playbackListener = this::onPlaybackStateChanged;
        CoursePlaybackManager.getInstance().addPlayStateListener(playbackListener);
        return rootView;
    }

    @Override
    protected void bindEvents(@NonNull com.huawei.flexiblelayout.FLContext context) {
        super.bindEvents(context);
        // rootView is assigned in createView, so createView must run before this.
        ClickDebouncer cl = new ClickDebouncer(this::onItemClick, 1500);
        rootView.setOnClickListener(cl);
    }

    private void bindViews(View view) {
        indexView = view.findViewById(R.id.item_index);
        playImageView = view.findViewById(R.id.item_image_play);
        titleView = view.findViewById(R.id.item_title);
        tipView = view.findViewById(R.id.item_tip);
    }

    /**
     * Only state 1 is acted on. When the manager's current lesson has this row's id, the playing
     * look is posted to the main looper, so the views are updated on the UI thread whatever thread
     * calls the listener.
     */
    private void onPlaybackStateChanged(int state) {
        if (state == 1) {
            Lesson current = CoursePlaybackManager.getInstance().getCurrentLesson();
            if (lesson != null && current != null && TextUtils.equals(lesson.getId(), current.getId())) {
                new Handler(Looper.getMainLooper()).post(this::setPlayingState);
            }
        }
    }

    private void onItemClick(View v) {
        playLesson(v);
    }

    public void playLesson(View v) {
        // Does nothing until bindData has stored a lesson.
        if (lesson == null) {
            AppLogger.verbose(TAG, "cardBean is null");
            return;
        }
        Course course = CoursePlaybackManager.getInstance().getCourse();
        // The lesson is playable when the course is free, the lesson is free or the course is
        // purchased. A null course falls back to the lesson and purchase checks.
        if ((course != null && course.isFree()) || lesson.isFree() ||
                CoursePlaybackManager.getInstance().isPurchased()) {
            if (course != null) {
                PlaybackReporter.report(course.getId(), course.getName(), 0, 0L, "detailPage");
            }
            setPlayingState();
            Lesson current = CoursePlaybackManager.getInstance().getCurrentLesson();
            // If another lesson is current, it is stopped and this lesson is started by its index
            // in the manager's list. If no lesson is current, or this lesson is already current,
            // playback only resumes when it is not already playing.
            if (current != null && !TextUtils.equals(lesson.getId(), current.getId())) {
                CoursePlaybackManager.getInstance().stopPlayback();
                // 点击时播放
                int index = CoursePlaybackManager.getInstance().indexOfLesson(lesson);
                if (index >= 0) {
                    CoursePlaybackManager.getInstance().playLessonAt(index);
                    // The broadcasts go out only after the lesson was found and started. They make
                    // the other rows reset and resync the playback page.
                    sendLessonBroadcasts();
                }
            } else {
                if (!CoursePlaybackManager.getInstance().isPlaying()) {
                    CoursePlaybackManager.getInstance().resumePlayback();
                }
            }
        } else {
            // For a locked lesson, playback stops and the lesson becomes the current index without
            // playing. Both this row and the other rows still show it as the selected lesson.
            CoursePlaybackManager.getInstance().stopPlayback();
            int index = CoursePlaybackManager.getInstance().indexOfLesson(lesson);
            if (index >= 0) {
                CoursePlaybackManager.getInstance().setCurrentIndex(index);
            }
            setPlayingState();
            sendLessonBroadcasts();

            Context appCotext = AppContextHolder2.getInstance().getContext();
            // The purchase prompt and the VIP-play report are shown and sent only with a network.
            // Offline, only a toast appears.
            if (NetworkUtil2.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
                PurchaseTipDialog.show();
                CoursePlaybackManager.getInstance().reportVipCoursePlay(lesson.getId());
            } else {
                ToastUtils2.showToast(appCotext, appCotext.getText(R.string.out_of_net));
            }
        }
    }

    @Override
    protected void bindData(@NonNull com.huawei.flexiblelayout.FLContext cardContext, @NonNull FLDataGroup data,
                            Lesson lesson) {
        // A null lesson leaves the views and any lesson stored by an earlier bind unchanged.
        if (lesson == null) {
            return;
        }
        registerReceiver();

        // 告诉外层列表，加载完了
        Context context = AppContextHolder2.getInstance().getContext();
        // PlayListItemTitleCard listens for FIND_FLOW_LIST and uses it to locate the outer list,
        // so this broadcast goes out on every non-null bind.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("FIND_FLOW_LIST"));

        // The stored copy is the same instance that is added to the manager, so this.lesson and
        // the manager's entry are one object.
        this.lesson = new Lesson(lesson);
        if (CoursePlaybackManager.getInstance().indexOfLesson(this.lesson) < 0) {
            CoursePlaybackManager.getInstance().addLesson(this.lesson);
        } else {
            AppLogger.verbose(TAG, "this lesson : " + this.lesson.getName() + " has been added.");
        }

        // Orders below 10 get a leading zero. For example, 7 shows as "07" and 12 shows as "12".
        if (lesson.getDisplayOrder() < 10) {
            indexView.setText("0" + lesson.getDisplayOrder());
        } else {
            indexView.setText(String.valueOf(lesson.getDisplayOrder()));
        }

        Course course = CoursePlaybackManager.getInstance().getCourse();
        if (course != null) {
            // A free course hides the tip. A free lesson in a paid course shows the audition text,
            // and any other lesson shows the member text. A null course leaves the tip as the
            // reused view had it.
            if (course.isFree()) {
                tipView.setVisibility(View.GONE);
            } else if ((!course.isFree() && this.lesson.isFree()) ||
                    this.lesson.isFree() && !CoursePlaybackManager.getInstance().isPurchased()) {
                tipView.setText(cardContext.getContext().getResources().getString(R.string.audition));
                tipView.setVisibility(View.VISIBLE);
            } else {
                tipView.setText(cardContext.getContext().getResources().getString(R.string.kids_member));

                tipView.setVisibility(View.VISIBLE);
            }
        }
        titleView.setText(lesson.getName());

        Lesson current = CoursePlaybackManager.getInstance().getCurrentLesson();
        // Lessons are matched by id, because the manager's current lesson may be a different
        // object with the same id.
        if (current != null && TextUtils.equals(lesson.getId(), current.getId())) {
            setPlayingState();
        } else {
            resetPlayState();
        }

    }

    @Override
    protected void unbind(@NonNull com.huawei.flexiblelayout.FLContext context) {
        super.unbind(context);
        if (lesson != null) {
            AppLogger.verbose(TAG, "unbind : " + lesson.getName());
        }
        CoursePlaybackManager.getInstance().removePlayStateListener(playbackListener);
        playbackListener = null;
        // LocalBroadcastManager.getInstance resolves to the application context, so this reaches
        // the same instance that registerReceiver used.
        LocalBroadcastManager.getInstance(context.getContext()).unregisterReceiver(playbackReceiver);
    }

    private void registerReceiver() {
        Context context = AppContextHolder2.getInstance().getContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PlayListItemCard");
        LocalBroadcastManager.getInstance(context).registerReceiver(playbackReceiver, intentFilter);
    }

    /**
     * Callers reach this only after checking that lesson is non-null. The first broadcast carries
     * this lesson's id, so every row's receiver resets unless it holds that id. The second
     * broadcast sends PlaybackPageCard the value 3.
     */
    private void sendLessonBroadcasts() {
        Context context = AppContextHolder2.getInstance().getContext();
        Intent intentItem = new Intent("PlayListItemCard");
        intentItem.putExtra("LESSON_ID", lesson.getId());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentItem);

        // 同步UI
        Intent intent = new Intent("PlaybackPageCard");
        intent.putExtra("PlaybackPageCard", 3);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The tip shows unless the course is known to be free. Its text stays whatever bindData set.
     */
    private void updateTipVisibility() {
        Course course = CoursePlaybackManager.getInstance().getCourse();
        if (course != null && course.isFree()) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    private void resetPlayState() {
        updateTipVisibility();
        // INVISIBLE keeps the icon's space, so the row layout does not shift between the idle and
        // playing looks.
        playImageView.setVisibility(View.INVISIBLE);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSelected(false);
        indexView.setSelected(false);
    }

    private void setPlayingState() {
        boolean isFree = (lesson != null && lesson.isFree());
        // The play icon appears only for a free lesson or a purchased course. Otherwise the tip
        // shows unless the course is free.
        if (isFree || CoursePlaybackManager.getInstance().isPurchased()) {
            playImageView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        } else {
            updateTipVisibility();
            playImageView.setVisibility(View.INVISIBLE);
        }
        // A TextView marquee scrolls only while the view is selected, so MARQUEE is paired with
        // setSelected(true).
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);
        indexView.setSelected(true);
    }

    /**
     * Receives the row-sync broadcast. When autoPlay is true and this row holds the current
     * lesson, the playing look is posted to the main thread. Separately, any row whose id differs
     * from LESSON_ID is reset. A broadcast without LESSON_ID therefore resets every row whose
     * lesson has a non-null id.
     */
    private final BroadcastReceiver playbackReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, final Intent intent) {
            if (intent != null) {
                boolean auto = intent.getBooleanExtra("autoPlay", false);
                String lid = intent.getStringExtra("LESSON_ID");
                if (auto) {
                    Lesson current = CoursePlaybackManager.getInstance().getCurrentLesson();
                    if (current != null && TextUtils.equals(lesson.getId(), current.getId())) {
                        new Handler(Looper.getMainLooper()).post(this::refreshPlayingState);
                    }
                }

                if (!TextUtils.equals(lesson.getId(), lid)) {
                    resetPlayState();
                }
            }
        }

        private void refreshPlayingState() {
            setPlayingState();
        }
    };
}
