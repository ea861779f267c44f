/*
 * Drives a voice search page: it asks for the microphone permission, records speech through
 * SpeechRecognitionManager, shows a countdown ring and rotating hot-word suggestions, and after a
 * non-empty result waits two seconds and opens the detail page with the recognised text.
 * createView wires the views and message subscriptions. toggleRecording flips the page between
 * idle and listening. The recogniser callbacks, the progress timer and the "audiosearch" message
 * from SearchResultPageTitleCard all lead back to refreshStatusViews or to showLoading and
 * hideLoading. Course playback is paused while the card is bound and resumed in unbind, which also
 * tears down speech, timer, carousel and subscriptions.
 */
package com.huawei.educenter.service.audio.search;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.AsrResultCallback;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.ConfigManager;
import com.huawei.educenter.CoursePlaybackManager;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.EventSource;
import com.huawei.educenter.EventSourceRegistry;
import com.huawei.educenter.FragmentFactory;
import androidx.lifecycle.LifecycleOwner;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.MessageCallback;
import com.huawei.educenter.Module;
import androidx.core.content.PermissionChecker;
import androidx.core.app.ActivityCompat;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.ScreenUtils;
import com.huawei.educenter.SearchReporter;
import com.huawei.educenter.SpeechRecognitionManager;
import com.huawei.educenter.TextCarousel;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.TtsWrapper;
import com.huawei.educenter.service.audio.bean.HotWords;
import com.huawei.educenter.service.audio.bean.SearchPageCardData;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.jmessage.sources.LifecycleSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SearchPageCard extends BaseCard<SearchPageCardData> {
    private static final String LOG_TAG = SearchPageCard.class.getSimpleName();

    private EventBus eventBus;

    private RelativeLayout searchLayout;

    private ImageView loadingImage;

    private ViewStub loadingViewStub;

    private View loadingView;

    private Activity activity;

    private TextView titleView;

    private CircleProgressView progressView;

    private TextView operateTipsView;

    private TextSwitcher hotWordSwitcher;

    private ImageView recordAudioButton;

    private TextView recordResultView;

    /**
     * Only RECORD_AUDIO is listed; hasRecordPermission checks each entry, and
     * requestPermissionIfNeeded passes the whole array with request code 1.
     */
    private final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * Non-null only while the countdown ring runs; startProgressTimer uses this to decide between
     * starting and stopping it.
     */
    private Timer progressTimer;

    /**
     * Built once by initRecognizer, handed to SpeechRecognitionManager on every startRecognition,
     * and cleared in unbind.
     */
    private AsrResultCallback recognitionListener;

    private boolean permissionGranted = false;

    private TextCarousel animation;

    /**
     * Tick counter for the ring; it goes up every 100 ms and stopProgressTimer resets it to 0.
     */
    private int progressCount = 0;

    /**
     * Every state code the recogniser reports during one session, in arrival order;
     * onRecognitionFinished reads it to pick an error prompt and then clears it.
     */
    private final List<Integer> recognitionStates = new ArrayList<>();

    private EventSourceRegistry messageRegister;

    /**
     * Ids returned by eventBus.subscribe, kept so unregisterListeners can cancel each
     * subscription.
     */
    private int hotWordsSubscription;

    private int asrSubscription;

    private int lifecycleSubscription;

    /**
     * Set when the recogniser reports the start of speech and reset at the end of each session; it
     * decides whether a tap or the end of the timer means waiting for a result or going back to
     * idle.
     */
    private boolean hasSpeech = false;

    /**
     * Registered under the "search" and "audiosearch" names in registerMessageHandlers; it adds no
     * behaviour of its own.
     */
    private static class SearchEventListener extends EventSource {
    }

    @Override
    protected void bindData(FLContext hxFlexibleContext, FLDataGroup cardData, SearchPageCardData searchPageCardData) {
        AppLogger.verbose(LOG_TAG, "cardData: " + searchPageCardData);
        // The intro prompt is spoken here only if permission was already held at createView;
        // otherwise initAfterPermission speaks it once the grant arrives.
        if (permissionGranted) {
            speakText(activity.getString(R.string.into_page_tips));
        }
    }

    @Override
    protected View createView(FLContext hxFlexibleContext, ViewGroup parentView) {
        AppLogger.verbose(LOG_TAG, "build");
        // activity must be set before requestPermissionIfNeeded, because the permission check and
        // the request both use it.
        activity = hxFlexibleContext.getActivity();

        // Course playback stays paused while this page is shown; unbind resumes it and
        // onLifecycleEvent pauses it again on each resume.
        CoursePlaybackManager.getInstance().pausePlayback();
        requestPermissionIfNeeded();
        View searchPageView = LayoutInflater.from(activity).inflate(R.layout.search_page_layout, null);
        searchLayout = searchPageView.findViewById(R.id.search_layout);
        titleView = searchPageView.findViewById(R.id.title);
        loadingViewStub = searchPageView.findViewById(R.id.loading_layout_stub);
        hotWordSwitcher = searchPageView.findViewById(R.id.hot_word);
        recordAudioButton = searchPageView.findViewById(R.id.record_audio);
        recordResultView = searchPageView.findViewById(R.id.record_result);
        progressView = searchPageView.findViewById(R.id.progress_circular);
        operateTipsView = searchPageView.findViewById(R.id.operate_tips);

        // The factory reads activity, titleView and operateTipsView, so it must be installed after
        // those fields are assigned.
        hotWordSwitcher.setFactory(() -> createHotWordView());
        // With permission already held the recogniser is set up now; otherwise setup waits for the
        // PERMISSIONS_RESULT_RECORD_AUDIO channel, observed with the activity as lifecycle owner,
        // so the activity must implement LifecycleOwner or the cast throws.
        if (permissionGranted) {
            initRecognizer();
            recordAudioButton.setOnClickListener(new ClickDebouncer(this::onRecordClickAfterPermission));
        } else {
            LiveEventBus.get("PERMISSIONS_RESULT_RECORD_AUDIO")
                .observe(
                    (LifecycleOwner) activity,
                    this::onPermissionResult
                );
        }
        registerMessageHandlers(searchPageView);
        return searchPageView;
    }

    @Override
    protected void unbind(FLContext hxFlexibleContext) {
        super.unbind(hxFlexibleContext);
        // Speech, recogniser and timer are stopped first; activity is then nulled, so the jump
        // that onRecognitionFinished delays by two seconds, and setKeepScreenOn, return early
        // after teardown.
        TtsWrapper.getInstance().abort();
        stopRecognition();
        stopProgressTimer();
        if (animation != null) {
            animation.release();
        }
        activity = null;
        animation = null;
        recognitionListener = null;
        unregisterListeners();
        // Balances the pausePlayback call in createView.
        CoursePlaybackManager.getInstance().resumePlayback();
    }

    private void initRecognizer() {
        // The key is read from the client config on every call, and prepare gets "zh-CN" and 1
        // each time, but the callback object is built only once and then reused.
        String apiKey = ConfigManager.getInstance().getConfig().getString("/client/api_key");
        SpeechRecognitionManager.getInstance().setApiKey(apiKey);
        SpeechRecognitionManager.getInstance().prepare("zh-CN", 1);
        if (recognitionListener == null) {
            recognitionListener = new AsrResultCallback() {

                @Override
                public void onState(int state) {
                    // Each state is kept for onRecognitionFinished; state 9 also switches the page
                    // to the loading animation.
                    recognitionStates.add(state);
                    if (state == 9) {
                        showLoading();
                    }
                }

                @Override
                public void onStartingOfSpeech() {
                    // Once speech is seen, a tap or the end of the countdown stops listening and
                    // waits for the result instead of going back to idle.
                    hasSpeech = true;
                }

                @Override
                public void onRecognitionEnd() {
                    AppLogger.verbose(LOG_TAG, "onRecognitionEnd");
                    // Runs whether or not text was recognised; all result handling is in
                    // onRecognitionFinished.
                    onRecognitionFinished();
                }

            };
        }
    }

    /**
     * Runs two seconds after a non-empty result, with text already cut to at most 49 characters.
     */
    private void onDelayedSearchResult(String text) {
        jumpDetailActivity(text);
    }

    /**
     * The payload is ignored; initAfterPermission checks the permission again, so a denial closes
     * the activity.
     */
    private void onPermissionResult(Object state) {
        initAfterPermission();
    }

    private void onRecordClickAfterPermission(View view) {
        toggleRecording();
    }

    private void onRecordClick(View view) {
        toggleRecording();
    }

    private void onLifecycleEvent(MessageCallback.Message message) {
        // Any payload that is not a lifecycle event is ignored.
        if ((message == null) || !(message.payload instanceof LifecycleSource.LifecycleEvent)) {
            AppLogger.info2(LOG_TAG, "lifecycleEventCallBack: message == null, return.");
            return;
        }
        Lifecycle.Event event = ((LifecycleSource.LifecycleEvent) message.payload).getEvent();
        // Playback is paused again each time the page resumes, for example after coming back from
        // the detail page opened by jumpDetailActivity.
        if (event == Lifecycle.Event.ON_RESUME) {
            CoursePlaybackManager.getInstance().pausePlayback();
        }
    }

    private static void logPlayResult(String text, int code) {
        AppLogger.verbose(LOG_TAG, "play result text: " + text + ", code=" + code);
    }

    private void onHotWordsReceived(MessageCallback.Message hotWordsMessage) {
        AppLogger.verbose(LOG_TAG, "hotWords = " + hotWordsMessage.payload);
        // A payload that is not a List falls back to the built-in hot words; the cast is
        // unchecked, so the elements are assumed to be HotWords.
        List<String> strList = buildHotWordStrings(hotWordsMessage.payload instanceof List ? (List<HotWords>) hotWordsMessage.payload : null);
        AppLogger.verbose(LOG_TAG, "strList = " + strList);
        // Each message builds a new carousel, and refreshStatusViews starts or stops whichever one
        // is current.
        animation = new TextCarousel(hotWordSwitcher, strList);
        animation.reset();
    }

    /**
     * Fired by the "audiosearch" message that SearchResultPageTitleCard publishes after binding a
     * result; the payload is ignored and the status views flip once.
     */
    private void onNormalStatus(MessageCallback.Message statusMessage) {
        AppLogger.verbose(LOG_TAG, "changeNormalStatus");
        refreshStatusViews();
    }

    private void startProgressTimer() {
        // A call while the timer is already running stops it instead, so a single call in
        // toggleRecording can either start or stop the ring.
        if (progressTimer == null) {
            progressTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread every 100 ms from the first moment and fills the
                    // ring one step per tick, so a full ring takes getMaxProgress ticks; a maximum
                    // of 100 would mean 10 seconds.
                    progressView.setProgress(progressCount);
                    progressCount++;
                    if (progressView.getProgress() == progressView.getMaxProgress()) {
                        stopProgressTimer();
                        // The end-of-countdown handling changes views, so it is posted to the UI
                        // thread.
                        activity.runOnUiThread(this::onTimerEnd);
                    }
                }

                private void onTimerEnd() {
                    AppLogger.verbose(LOG_TAG, "timerEnd: hasSpeech = " + hasSpeech);
                    // If speech was heard, the page waits for the result behind the loading
                    // animation; otherwise the status views flip back to idle.
                    if (hasSpeech) {
                        showLoading();
                    } else {
                        refreshStatusViews();
                    }
                }
            };
            progressTimer.schedule(task, 0, 100);
        } else {
            stopProgressTimer();
        }
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            // cancel stops future runs and purge drops the cancelled task; the field is nulled
            // because a cancelled Timer cannot schedule again, so the next start builds a fresh
            // one.
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
        // The counter and the ring reset even when no timer was running; progressView is
        // null-checked because unbind calls this as well.
        progressCount = 0;
        if (progressView != null) {
            progressView.setProgress(0);
        }
    }

    private void setLoadingAnimating(boolean isAnimating) {
        // The anim_iv drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable)loadingImage.getDrawable();
        if (isAnimating) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    private void showLoading() {
        // ViewStub.inflate can be called only once, so the inflated view is kept in loadingView
        // and reused on later calls.
        if (loadingView == null) {
            if (loadingViewStub == null) {
                AppLogger.debug2(LOG_TAG, "showLoading: loadingViewStub is null");
                return;
            }
            loadingView = loadingViewStub.inflate();
        }
        if (loadingView == null) {
            AppLogger.debug2(LOG_TAG, "showLoading: loadingView is null");
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        if (loadingImage == null) {
            loadingImage = loadingView.findViewById(R.id.anim_iv);
        }
        // Loading hides the record button, ring and tips and clears the page background;
        // hideLoading restores each of these.
        searchLayout.setBackgroundColor(Color.TRANSPARENT);
        recordAudioButton.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        operateTipsView.setVisibility(View.INVISIBLE);
        setLoadingAnimating(true);
    }

    private void hideLoading() {
        // Returns early when showLoading never got as far as finding the image, since loadingImage
        // is set only there.
        if (loadingImage == null) {
            AppLogger.debug2(LOG_TAG, "hideLoading: loadingView is null");
            return;
        }
        loadingView.setVisibility(View.GONE);
        recordAudioButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        operateTipsView.setVisibility(View.VISIBLE);
        searchLayout.setBackgroundResource(R.color.bg_record_audio_page_color);
        setLoadingAnimating(false);
    }

    private View createHotWordView() {
        TextView textView = new TextView(activity);
        // Screens narrower than 360 use the smaller tips text size, others the title size, before
        // ScreenUtils adapts it.
        float textSize = (ScreenUtils.getScreenWidth(activity) < 360) ? operateTipsView.getTextSize() : titleView.getTextSize();
        textView.setTextSize(ScreenUtils.getAdaptedTextSize(activity, textSize));
        textView.setTextColor(activity.getResources().getColor(R.color.CS_white_60_percent));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(ScreenUtils.dpToPx(activity, 4), 1f);
        // Two lines hold one hot-word pair as built by buildHotWordStrings; longer text ends with
        // an ellipsis.
        textView.setMaxLines(2);
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * A non-empty result locks the button, shows the text and schedules the detail page two
     * seconds later. An empty result may speak an error prompt chosen from the recorded states and
     * flips back to idle. Both paths reset the per-session state and the keep-screen-on flag.
     */
    private void onRecognitionFinished() {
        // 停掉 loading 动画
        hideLoading();
        // 终止语音播放
        TtsWrapper.getInstance().abort();

        stopRecognition();

        String recordText = SpeechRecognitionManager.getInstance().getText();
        AppLogger.verbose(LOG_TAG, "asr startRecognizing Result = " + recordText);
        if (!TextUtils.isEmpty(recordText)) {
            showEndOfSpeech();
            int truncateIndex = getTruncateIndex(recordText);
            // Results longer than 50 characters are cut for the query: 60 characters give index 49
            // and so the first 49 characters, while the result view still shows the full text.
            String text = (truncateIndex > 0) ? recordText.substring(0, truncateIndex) : recordText;
            recordResultView.setText(recordText);
            SearchReporter.getInstance().setQuery(text);
            new Handler().postDelayed(() -> onDelayedSearchResult(text), 2000);
        } else {
            // The prompt is chosen from the recorded state codes; a mix matching neither branch
            // speaks nothing and only flips the views back.
            if (recognitionStates.contains(1) && !recognitionStates.contains(3) && recognitionStates.contains(11203)) {
                // 没有结果且回调中出现状态 11203：弹出提示并播报错误提示
                ToastUtils2.showToast(activity, activity.getString(R.string.error_tips));
                speakText(activity.getString(R.string.search_asr_error));
            } else if (recognitionStates.contains(1) && recognitionStates.contains(3)) {
                // 随机播报两种识别失败提示之一
                int index = new Random().nextInt(2);
                AppLogger.verbose(LOG_TAG, "nextInt = " + index);
                speakText((index == 0) ? activity.getString(R.string.search_asr_failed) : activity.getString(R.string.search_asr_failed1));
            }
            // Going back to idle also resets the ring; the success path stops the timer in
            // showEndOfSpeech instead and leaves the button disabled.
            refreshStatusViews();
            stopProgressTimer();
        }
        // Cleared on both paths so the next session's checks start empty.
        recognitionStates.clear();
        hasSpeech = false;
        setKeepScreenOn(false);
    }

    private int getTruncateIndex(String text) {
        // Returns 49 only for text over 50 characters and 0, meaning no cut, otherwise; text of
        // exactly 50 characters is kept whole.
        return (text.length() > 50) ? 49 : 0;
    }

    private void showEndOfSpeech() {
        stopProgressTimer();
        // The button stays disabled while the delayed jump is pending; refreshStatusViews enables
        // it again.
        recordAudioButton.setEnabled(false);
        operateTipsView.setText(activity.getResources().getString(R.string.end_of_speech));
    }

    private void toggleRecording() {
        // After speech has been heard, a tap means finish: show loading and stop listening, after
        // which the recogniser's end callback runs onRecognitionFinished.
        if (hasSpeech) {
            showLoading();
            SpeechRecognitionManager.getInstance().stopListening();
        } else {
            // refreshStatusViews runs first, so the title visibility checked below is the new
            // mode: visible means the page just went back to idle and recognition stops, invisible
            // means listening just began.
            refreshStatusViews();
            if (titleView.getVisibility() == View.VISIBLE) {
                // 停止识别
                setKeepScreenOn(false);
                stopRecognition();
            } else {
                // 开始识别
                setKeepScreenOn(true);
                TtsWrapper.getInstance().abort();
                startRecognition();
            }
            // startProgressTimer toggles: it starts the ring if none is running and stops it
            // otherwise.
            startProgressTimer();
        }
    }

    private void refreshStatusViews() {
        // Every view flips between two modes keyed on titleView: title visible is idle, with hot
        // words shown, ring and result hidden and the start tip; title invisible is listening,
        // with result and ring shown and the stop tip. Each call is exactly one flip, so calls
        // must stay in step with the real recognition state.
        recordAudioButton.setEnabled(true);
        titleView.setVisibility((titleView.getVisibility() == View.INVISIBLE) ? View.VISIBLE : View.INVISIBLE);
        recordResultView.setVisibility(recordResultView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        // Entering listening mode clears the previous result text; leaving it keeps the text.
        recordResultView.setText((titleView.getVisibility() == View.INVISIBLE) ? "" : recordResultView.getText());
        operateTipsView.setText((titleView.getVisibility() == View.INVISIBLE) ? R.string.tap_to_stop_talking : R.string.tap_to_start_talking);
        hotWordSwitcher.setVisibility(titleView.getVisibility());
        progressView.setVisibility(recordResultView.getVisibility());

        if (animation == null) {
            AppLogger.warn2(LOG_TAG, "animation == null");
            return;
        }
        // The hot-word carousel runs only in idle mode.
        if (titleView.getVisibility() == View.VISIBLE) {
            animation.start();
        } else {
            animation.stop();
        }
    }

    private void requestPermissionIfNeeded() {
        // The outcome is handled by the PERMISSIONS_RESULT_RECORD_AUDIO observer registered in
        // createView, not here.
        if (!hasRecordPermission()) {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        } else {
            permissionGranted = true;
        }
    }

    private void initAfterPermission() {
        // Checks the real permission state again: a grant does the same setup createView does when
        // permission is already held, plus the intro speech; a denial closes the activity.
        if (hasRecordPermission()) {
            permissionGranted = true;
            initRecognizer();
            recordAudioButton.setOnClickListener(new ClickDebouncer(this::onRecordClick));
            speakText(activity.getString(R.string.into_page_tips));
        } else {
            activity.finish();
        }
    }

    private List<String> buildHotWordStrings(List<HotWords> hotWords) {
        List<String> triggerWords = new ArrayList<>();
        String newLine;
        newLine = System.lineSeparator();
        if (!CollectionUtils.isListEmpty(hotWords)) {
            // Words are paired, two per entry, joined by the line separator: five words a to e
            // give "a" and "b", "c" and "d", and "e" alone, because an odd last word stands by
            // itself.
            for (int startPos = 0; startPos < hotWords.size(); startPos += 2) {
                String word1 = hotWords.get(startPos).name;
                if (triggerWords.contains(word1)) {
                    continue;
                }
                StringBuilder str = new StringBuilder();

                // Only the first word of a pair is shortened: a name longer than 8 characters
                // keeps 8 and gains an ellipsis, so ten letters become eight plus "…".
                if (!TextUtils.isEmpty(word1) && word1.length() > 8) {
                    word1 = word1.substring(0, 8) + "…";
                }
                int mod = hotWords.size() % 2;
                str.append(word1);
                if (mod != 0 && startPos == hotWords.size() - 1) {
                    triggerWords.add(str.toString());
                    continue;
                }
                str.append(newLine).append(hotWords.get(startPos + 1).name);
                triggerWords.add(str.toString());
            }
        } else {
            // An empty or null list falls back to five fixed pairs from string resources.
            triggerWords.add(activity.getString(R.string.hot_words_1) + newLine + activity.getString(R.string.hot_words_2));
            triggerWords.add(activity.getString(R.string.hot_words_3) + newLine + activity.getString(R.string.hot_words_4));
            triggerWords.add(activity.getString(R.string.hot_words_5) + newLine + activity.getString(R.string.hot_words_6));
            triggerWords.add(activity.getString(R.string.hot_words_7) + newLine + activity.getString(R.string.hot_words_8));
            triggerWords.add(activity.getString(R.string.hot_words_9) + newLine + activity.getString(R.string.hot_words_0));
        }
        return triggerWords;
    }

    private void registerMessageHandlers(View contentView) {
        // Registers event sources under "search" and "audiosearch" on the jmessage module, then
        // subscribes on the "mq" bus; unregisterListeners cancels the ids saved here.
        Module messageModule = RemoteServiceClient.getConnection().lookup("jmessage");
        messageRegister = messageModule.create(EventSourceRegistry.class);
        messageRegister.register("search", new SearchEventListener());
        messageRegister.register("audiosearch", new SearchEventListener());
        eventBus = messageModule.create(EventBus.class, "mq");
        hotWordsSubscription = eventBus.subscribe("search", this::onHotWordsReceived);
        asrSubscription = eventBus.subscribe("audiosearch", this::onNormalStatus);
        // This subscription is tied to contentView, so only that page's lifecycle events arrive.
        lifecycleSubscription = eventBus.subscribe(
            "PageLifecycle",
            contentView,
            this::onLifecycleEvent
        );
    }

    private void unregisterListeners() {
        AppLogger.verbose(LOG_TAG, "deregister");
        // eventBus is null when registerMessageHandlers never ran, and unsubscribing is then
        // skipped.
        if (eventBus != null) {
            eventBus.unsubscribe(hotWordsSubscription);
            eventBus.unsubscribe(asrSubscription);
            eventBus.unsubscribe(lifecycleSubscription);
        }
        if (messageRegister != null) {
            messageRegister.unregister("ChineseVocabularyBook");
        }
    }

    private void setKeepScreenOn(boolean keepScreenOn) {
        // unbind nulls activity, so calls after teardown do nothing.
        if (activity == null) {
            AppLogger.warn2(LOG_TAG, "isKeepScreenOn: mContext == null, return");
            return;
        }
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void jumpDetailActivity(String uri) {
        if (activity == null) {
            AppLogger.verbose(LOG_TAG, "jumpDetailActivity: mContext == null");
            return;
        }
        // The recognised text gets the "audiosearch|" prefix to form the URI, so "dog" becomes
        // "audiosearch|dog", and the request carries this app's package name.
        uri = "audiosearch|" + uri;
        AppDetailActivityProtocol detailActivityProtocol = new AppDetailActivityProtocol();
        AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
        request.setUri(uri);
        request.setPkgName(activity.getPackageName());
        detailActivityProtocol.setRequest(request);
        ActivityRequest activityRequest = new ActivityRequest("appdetail.activity", detailActivityProtocol);
        FragmentFactory.getInstance().startActivity(activity, activityRequest);
        AppLogger.verbose(LOG_TAG, "jumpDetailActivity: startActivity");
    }

    private boolean hasRecordPermission() {
        // Before Android 6.0 (API 23) permissions are granted at install, so no runtime check is
        // made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean hasRecordPermission = true;
        for (String permission : permissions) {
            int permissionState = PermissionChecker.checkSelfPermission(activity, permission);
            // Returns false at the first entry not granted, and true only when every entry is
            // granted.
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                hasRecordPermission = false;
                return hasRecordPermission;
            }
        }
        return hasRecordPermission;
    }

    private void speakText(String text) {
        // Speaks through the application context held by AppContextHolder2; the status callback
        // only logs.
        TtsWrapper.getInstance().speak(
            AppContextHolder2.getInstance().getContext(),
            text,
            status -> logPlayResult(text, status)
        );
    }

    private void startRecognition() {
        // The callback is set before startRecognizing so the states of this session land in
        // recognitionStates.
        SpeechRecognitionManager.getInstance().setCallback(recognitionListener);
        SpeechRecognitionManager.getInstance().startRecognizing();
    }

    private void stopRecognition() {
        SpeechRecognitionManager.getInstance().destroy();
    }

}
