/*
 * Shows the course held by CoursePlaybackManager as a small card with a name, cover image and
 * status icon, and opens that course's detail page when any of these views is tapped. createView
 * inflates and keeps the views. bindEvents wires the clicks and registers a play-state listener
 * and a page-lifecycle subscription, and unbind removes both. bindData draws the placeholder once
 * and then the current session. Player codes pass through onPlaybackStateChanged into
 * applyPlaybackCode, which maps them to a PlaybackState that updateStatusIcon draws, sharing the
 * course, playState, playbackCode and playStartTime fields.
 */
package com.huawei.educenter.service.homepage;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CardEventHelper;
import com.huawei.educenter.CoursePlaybackManager;
import com.huawei.educenter.DebouncedClickListener;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.ImageRequest;
import com.huawei.educenter.MessageCallback;
import com.huawei.educenter.Module;
import com.huawei.educenter.PlaybackReporter;
import com.huawei.educenter.PlaybackInfo;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.ResultListener;
import com.huawei.educenter.framework.quickcard.action.JumpDetailAction;
import com.huawei.educenter.framework.quickcard.bean.WearBaseCardBean;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.jmessage.sources.LifecycleSource;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class AudioMiniCard extends BaseCard<com.huawei.flexiblelayout.data.FLCardData> {

    /**
     * Field initializers run in order, so this lookup is done before eventBus below is created
     * from it, once per card instance.
     */
    private final Module jmessageService =
            RemoteServiceClient.getConnection().lookup("jmessage");

    private final EventBus eventBus = jmessageService.create(EventBus.class, "mq");

    /**
     * Kept from createView so that applyPlaybackCode can reach the activity window when code 4
     * arrives.
     */
    private com.huawei.flexiblelayout.FLContext layoutContext;

    private ViewGroup playLayout;

    private ImageView courseImage;

    private HwTextView courseName;

    private HwImageView statusImage;

    /**
     * Session last read from CoursePlaybackManager; null means no course, which forces the IDLE
     * state and the placeholder text.
     */
    private PlaybackInfo course;

    /**
     * Lets bindData draw the placeholder only on its first call for this instance.
     */
    private boolean placeholderShown = false;

    /**
     * Id of the bound data group as text, copied into the detail bean on click; stays null if
     * bindData never got a group.
     */
    private String cardId = null;

    /**
     * State last drawn by updateStatusIcon; it starts at IDLE, so a first IDLE request draws
     * nothing.
     */
    private PlaybackState playState = PlaybackState.IDLE;

    /**
     * 当前播放状态
     */
    private int playbackCode = 0;

    /**
     * Handle returned by eventBus.subscribe, -1 until bindEvents runs; unbind passes it back to
     * unsubscribe.
     */
    private int subscriptionId = -1;

    /**
     * Wall-clock millis of the last code 1; with code 1 at 10000 and code 4 at 25000, the reported
     * duration is 15000.
     */
    private long playStartTime = 0L;

    private static final String TAG = "AudioMiniCard";

    private static final String PAGE_LIFECYCLE_EVENT = "PageLifecycle";

    /**
     * 播放状态
     */
    private enum PlaybackState {
        IDLE,
        LOADING,
        PLAYING,
        STOP,
        ERROR
    }

    /**
     * Only ON_RESUME in a LifecycleSource.LifecycleEvent payload is handled: the session is read again and the
     * text, image and icon are redrawn from the player's current code. Other events are ignored.
     */
    private void onLifecycleEvent(MessageCallback.Message event) {
        // Null messages and payloads of any other type are dropped without logging.
        if (event == null) {
            return;
        }
        if (!(event.payload instanceof LifecycleSource.LifecycleEvent)) {
            return;
        }
        LifecycleSource.LifecycleEvent sourceEvent = (LifecycleSource.LifecycleEvent) event.payload;
        AppLogger.verbose(TAG, "lifecycleEvent：" + sourceEvent.getEvent());
        if (Lifecycle.Event.ON_RESUME == sourceEvent.getEvent()) {
            refreshCourse();
            showCourse();
            // Called directly rather than through onPlaybackStateChanged, so the code is applied
            // even if it equals playbackCode; updateStatusIcon still skips it when the resulting
            // state is unchanged.
            applyPlaybackCode(CoursePlaybackManager.getInstance().getCurrentPlayState());
        }
    }

    private void refreshCourse() {
        course = CoursePlaybackManager.getInstance().getPlaybackSession();
    }

    /**
     * Hides the icon and halts the loading animation when the background is an AnimationDrawable.
     */
    private void resetStatusIcon() {
        statusImage.setVisibility(View.GONE);
        if (statusImage.getBackground() == null
                || !(statusImage.getBackground() instanceof AnimationDrawable)) {
            return;
        }
        ((AnimationDrawable) statusImage.getBackground()).stop();
    }

    /**
     * Routes PageLifecycle messages from the bus to onLifecycleEvent; the returned id must be kept
     * for unsubscribe.
     */
    private int subscribeLifecycle() {
        return eventBus.subscribe(PAGE_LIFECYCLE_EVENT, playLayout,
                message -> {
                    onLifecycleEvent(message);
                });
    }

    /**
     * Held in a final field so that unbind removes the same instance that bindEvents added.
     */
    private final CoursePlaybackManager.PlayStateListener playbackListener =
            (int code) -> {
                onPlaybackStateChanged(code);
            };

    private void onPlaybackStateChanged(int code) {
        // Repeated codes are ignored. The new code is stored even when applyPlaybackCode returns
        // early, e.g. code 4 while the window is hidden, so a later repeat of that code is not
        // applied.
        if (this.playbackCode == code) {
            return;
        }
        applyPlaybackCode(code);
        this.playbackCode = code;
    }


    private void showCourse() {
        if (course != null) {
            showCourseInfo(course.getName(), course.getImageUrl());
        } else {
            // No session: placeholder text and default icon.
            courseName.setText(R.string.audio_mini_card_no_course_default);
            courseImage.setImageResource(R.drawable.ic_mini_audio_icon_default);
        }
    }

    private void showCourseInfo(String name, String imageUrl) {
        courseName.setText(name);
        // The marquee scrolls only while the view is selected, which createView sets.
        courseName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The loader puts imageUrl into courseImage and shows the default course icon if loading
        // fails.
        RemoteServiceClient.getConnection().lookup("ImageLoader").create(ResultListener.class)
                .onLoaded(imageUrl,
                        new ImageRequest.Builder()
                                .setImageView(courseImage)
                                .setErrorResId(R.drawable.ic_course_icon_default)
                                .build());
    }

    private void applyPlaybackCode(int code) {
        PlaybackState target = null;
        // With no session every code ends as IDLE, which hides the icon.
        if (course == null) {
            target = PlaybackState.IDLE;
        } else if (code == 0
                || code == 2
                || code == 3) {
            target = PlaybackState.STOP;
        } else if (code == 1) {
            // Start time used for the duration reported on code 4.
            playStartTime = System.currentTimeMillis();
            target = PlaybackState.PLAYING;
        } else if (code == 4) {
            // While the activity's decor view is not visible, code 4 changes nothing: no prefetch
            // change, no report and no icon update.
            if (layoutContext.getActivity().getWindow().getDecorView().getVisibility() != View.VISIBLE) {
                return;
            }
            CoursePlaybackManager.getInstance().setPrefetchEnabled(false);
            // Elapsed millis since the last code 1, reported with the course and detail ids under
            // the "minibar" source.
            long duration = System.currentTimeMillis() - playStartTime;
            PlaybackReporter.report(course.getCourseId(), course.getDetailId(),
                    6, duration, "minibar");

            target = PlaybackState.STOP;
        } else if (code == 6) {
            target = PlaybackState.ERROR;
        } else if (code == 7) {
            target = PlaybackState.LOADING;
        }
        // Codes not listed here, such as 5, leave the icon as it is.
        if (target == null) {
            return;
        }
        updateStatusIcon(target);
    }

    private void updateStatusIcon(PlaybackState state) {
        // An unchanged state redraws nothing, so a running loading animation is not restarted.
        if (state == playState) {
            return;
        }
        // Leaving LOADING stops the old animation before its background is replaced.
        if (playState == PlaybackState.LOADING && statusImage.getBackground() != null
                && statusImage.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) statusImage.getBackground()).stop();
        }

        // The icon is hidden only for IDLE with no course; every other case shows it.
        statusImage.setVisibility(state == PlaybackState.IDLE && course == null
                ? View.GONE : View.VISIBLE);
        // IDLE with a course takes the else branch and shows the stop icon; IDLE without a course
        // enters here but matches no case, leaving the hidden icon's background unchanged.
        if (state != PlaybackState.IDLE || course == null) {
            if (state == PlaybackState.PLAYING) {
                statusImage.setBackgroundResource(R.drawable.ic_mini_audio_status_playing);
            } else if (state == PlaybackState.STOP) {
                statusImage.setBackgroundResource(R.drawable.ic_mini_audio_status_stop);
            } else if (state == PlaybackState.LOADING) {
                // The animation is started after setBackgroundResource so that it runs on the new
                // drawable.
                statusImage.setBackgroundResource(R.drawable.anim_loading_white);
                if (statusImage.getBackground() != null
                        && statusImage.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) statusImage.getBackground()).start();
                }
            } else if (state == PlaybackState.ERROR) {
                // ERROR uses the same drawable as STOP.
                statusImage.setBackgroundResource(R.drawable.ic_mini_audio_status_stop);
            }
        } else {
            statusImage.setBackgroundResource(R.drawable.ic_mini_audio_status_stop);
        }
        playState = state;
    }

    @Override
    protected View createView(com.huawei.flexiblelayout.FLContext layoutContext, ViewGroup parent) {
        this.layoutContext = layoutContext;
        View view = LayoutInflater.from(layoutContext.getContext()).inflate(
                R.layout.audio_mini_card, parent, false);
        playLayout = view.findViewById(R.id.course_mini_audioplay_layout);
        courseImage = view.findViewById(R.id.course_imageurl);
        courseName = view.findViewById(R.id.course_name);
        // Selecting the text view is what lets the marquee set in showCourseInfo run.
        courseName.setSelected(true);
        statusImage = view.findViewById(R.id.course_status_img);
        return view;
    }

    @Override
    protected void bindEvents(com.huawei.flexiblelayout.FLContext layoutContext) {
        super.bindEvents(layoutContext);
        // One debounced listener instance serves all four views.
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The session is read again at tap time instead of relying on the cached course.
                course = CoursePlaybackManager.getInstance().getPlaybackSession();
                // With no session or an empty course id, the tap only redraws the card.
                if (course == null || TextUtils.isEmpty(course.getCourseId())) {
                    showCourse();
                    return;
                }
                CoursePlaybackManager.getInstance().setCourseDetailReady(true);
                // Any entry CardEventHelper holds for this detail id is removed before the jump.
                if (CardEventHelper.contains(course.getDetailId())) {
                    CardEventHelper.remove(course.getDetailId());
                }
                WearBaseCardBean data = new WearBaseCardBean();
                data.setLayoutID(cardId);
                data.setDetailId(course.getDetailId());
                new JumpDetailAction().jumpToCardBeanDetail(layoutContext.getContext(), data);
            }
        };
        playLayout.setOnClickListener(listener);
        courseImage.setOnClickListener(listener);
        courseName.setOnClickListener(listener);
        statusImage.setOnClickListener(listener);
        // Both registrations rely on createView having run; playLayout is passed to the bus by
        // subscribeLifecycle.
        CoursePlaybackManager.getInstance().addPlayStateListener(playbackListener);
        subscriptionId = subscribeLifecycle();
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FLContext layoutContext, FLDataGroup cardChunk,
            com.huawei.flexiblelayout.data.FLCardData data) {
        if (cardChunk != null) {
            cardId = String.valueOf(cardChunk.getId());
        }
        AppLogger.verbose(TAG, "setData");
        if (!placeholderShown) {
            courseName.setText(R.string.audio_mini_card_no_course_default);
            courseImage.setImageResource(R.drawable.ic_mini_audio_icon_default);
            resetStatusIcon();
            placeholderShown = true;
        }
        course = CoursePlaybackManager.getInstance().getPlaybackSession();
        // No session leaves the placeholder and the hidden icon in place.
        if (course == null) {
            return;
        }
        showCourseInfo(course.getName(), course.getImageUrl());
        // The current code is applied directly; playbackCode is not updated here.
        applyPlaybackCode(CoursePlaybackManager.getInstance().getCurrentPlayState());
    }

    @Override
    protected void unbind(com.huawei.flexiblelayout.FLContext layoutContext) {
        super.unbind(layoutContext);
        // Undoes both registrations made in bindEvents, using the id saved there.
        eventBus.unsubscribe(subscriptionId);
        CoursePlaybackManager.getInstance().removePlayStateListener(playbackListener);
    }
}
