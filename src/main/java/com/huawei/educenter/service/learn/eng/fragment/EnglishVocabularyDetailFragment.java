/*
 * A fragment that shows one dictionary word: its text, description and position in a list, a
 * collect toggle, server-supplied pronunciation playback, a record-and-score flow with a 0 to 3
 * star rating, and replay of the user's own recording. onCreateView reads the arguments into
 * wordData, binds views, wires a single debounced click listener and requests the word's learn
 * info, whose reply goes through updateWordData into updateRecordLayout and updateScoreStars.
 * Recording runs through LearnEngRecorder, and its outcome comes back to recordCallback, which
 * merges the returned score into wordData. Review playback runs on ThreadManager.EXECUTOR and
 * posts back through handler. Collect changes go to the server and, on success, publish the
 * changed bean on the "word_data_change" channel. onResume and onPause time each visible span for
 * an analytics report and pause or resume any review audio.
 */
package com.huawei.educenter.service.learn.eng.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AnalyticsReporter;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.AudioPlayer;
import com.huawei.educenter.AudioStreamWriter;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.DebouncedClickListener;
import com.huawei.educenter.GlideRequestOptions;
import com.huawei.educenter.LearnEngRecorder;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.ThreadManager;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.TtsWrapper;
import com.huawei.educenter.VocabularyBookManager;
import com.huawei.educenter.WordBookReporter;
import com.huawei.educenter.service.learn.eng.request.AddToEnglishVocabularyBookRequest;
import com.huawei.educenter.service.learn.eng.request.DeleteFromEnglishVocabularyBookRequest;
import com.huawei.educenter.service.learn.eng.request.GetEnglishPronouncingUrlRequest;
import com.huawei.educenter.service.learn.eng.request.WorkLearnInfoRequest;
import com.huawei.educenter.service.learn.eng.response.GetEnglishPronouncingUrlResponse;
import com.huawei.educenter.service.learn.eng.response.WordLearnInfoRespone;
import com.huawei.educenter.wear.R;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;
import com.huawei.educenter.wear.aidl.bean.EnglishVocabularyBookItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EnglishVocabularyDetailFragment extends Fragment {

    /**
     * Permissions that recording needs. hasRecordPermission checks each entry, and the click
     * handler requests the whole array with request code 1.
     */
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /**
     * The word bean read from the "DATA" argument. Later callbacks change its score, record file
     * and collected flag in place, and the UI is drawn from those fields.
     */
    private EnglishDicBean wordData;

    /**
     * List length and zero-based index from the "size" and "pos" arguments; for example, pos 2 and
     * size 10 are shown as "3/10".
     */
    private int listSize;

    private int listPosition;

    private ImageView secondStarView;

    private ImageView wordPlayView;

    private ImageView thirdStarView;

    private ImageView collectView;

    private LinearLayout recordLayout;

    private TextView recordText;

    private ImageView recordIcon;

    private TextView recordReviewText;

    private LinearLayout recordReviewLayout;

    private ImageView recordReviewIcon;

    private RelativeLayout wordInfoLayout;

    private ProgressBar loadingProgress;

    private ImageView firstStarView;

    private LinearLayout bottomLayout;

    private TextView positionView;

    private FrameLayout scoreLayout;

    /**
     * Created lazily by startReview on the thread that calls it, so that playRecordedAudio can
     * post finishReview back to that thread; onDestroy drops any pending posts.
     */
    private Handler handler;

    /**
     * Read from the "source" argument and attached to every analytics and word-book report. A
     * value of 2 also hides the position label and shows the spinner until learn info arrives.
     */
    private int source;

    /**
     * Created on the first record attempt, either from a click or from a permission grant, and
     * reused for every attempt after that; it reports through recordCallback.
     */
    private LearnEngRecorder recorder;

    /**
     * Replaced with a new writer on each review that finds audio, and paused or resumed along with
     * the fragment.
     */
    private AudioStreamWriter audioWriter;

    /**
     * Set by updateWordData and then reset by updateScoreStars, so it ends up true only when the
     * stored score parses above 0.
     */
    private boolean hasScore;

    /**
     * The localized read-word label, compared with the record button text to tell a first read
     * from a re-read.
     */
    private String readWordText;

    /**
     * Set to 1 when the record button still shows the read-word label and to 2 otherwise (the
     * label changes to re-read once a score exists); it is sent with reportRecordResult.
     */
    private int oprType = 1;

    /**
     * Set in onResume; onPause subtracts it from the current time to get the duration it reports.
     */
    private long startTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.item_english_vocabulary_detail, null);
        // Each key is read from getArguments(); a missing int key reads as 0, and a listSize of 0
        // hides the position label.
        this.wordData = getArguments().getParcelable("DATA");
        this.listSize = getArguments().getInt("size");
        this.listPosition = getArguments().getInt("pos");
        this.source = getArguments().getInt("source");
        TextView word = (TextView) view.findViewById(R.id.word);
        word.setText(wordData == null ? "" : wordData.getWord());
        wordPlayView = view.findViewById(R.id.word_play);
        positionView = view.findViewById(R.id.position);
        wordInfoLayout = view.findViewById(R.id.word_info_rl);
        scoreLayout = view.findViewById(R.id.score);
        // The position label is hidden for an empty list or for source 2, and the single-word
        // background is used instead.
        if (listSize <= 0 || source == 2) {
            positionView.setVisibility(View.INVISIBLE);
            wordInfoLayout.setBackgroundResource(R.drawable.detail_vocavulary_sigle_word_bg);
        } else {
            positionView.setVisibility(View.VISIBLE);
            positionView.setText((listPosition + 1) + "/" + listSize);
        }
        collectView = view.findViewById(R.id.collect);
        recordLayout = view.findViewById(R.id.recrod_ll);
        recordText = view.findViewById(R.id.recrod_tv);
        recordIcon = view.findViewById(R.id.record_iv);
        TextView description = view.findViewById(R.id.description);
        firstStarView = view.findViewById(R.id.first_star);
        secondStarView = view.findViewById(R.id.second_star);
        thirdStarView = view.findViewById(R.id.third_star);
        recordReviewText = view.findViewById(R.id.record_review);
        recordReviewLayout = view.findViewById(R.id.record_review_ll);
        recordReviewIcon = view.findViewById(R.id.record_review_iv);
        loadingProgress = view.findViewById(R.id.pb_loading_progress);
        bottomLayout = view.findViewById(R.id.bottom_ll);
        // Listeners are attached before the data-driven state is set, and every click goes through
        // the one dispatcher.
        initClickListeners();
        collectView.setImageResource(wordData.isCollected() ? R.drawable.eng_word_collect
            : R.drawable.eng_word_uncollect);
        // For source 2 the content stays hidden behind the spinner; loadLearnInfo's callback shows
        // it again, whether the request succeeds or fails.
        if (source == 2) {
            loadingProgress.setVisibility(View.VISIBLE);
            wordInfoLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        loadLearnInfo();
        // Stars are first drawn from the score that came with the argument, before the server
        // reply replaces it.
        if (!TextUtils.isEmpty(wordData.getScore())) {
            updateScoreStars();
        }
        description.setText(wordData == null ? "" : wordData.getDescription());
        // Glide loads the audio-wave animation into the recording indicator, with all disk caching
        // enabled.
        Glide.with(requireActivity()).load(R.drawable.ai_en_audio_wave_anim).apply(new GlideRequestOptions().
            diskCacheStrategy(DiskCacheStrategy.ALL)).into(recordIcon);
        readWordText = AppContextHolder2.getInstance().getContext().getResources()
            .getString(R.string.read_word);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recordCallback = null;
        if (recorder != null) {
            recorder.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (recorder != null) {
            recorder.stopRecording();
        }
        if (audioWriter != null) {
            audioWriter.stop();
            audioWriter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioWriter != null) {
            audioWriter.pause();
        }
        // Elapsed time since the last onResume; for example, resuming at 1000 ms and pausing at
        // 6000 ms reports "5000". LinkedHashMap keeps source, duration and word in that order.
        long resideTime = System.currentTimeMillis() - startTime;
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("source", String.valueOf(source));
        maps.put("duration", String.valueOf(resideTime));
        maps.put("word", wordData.getWord());
        AnalyticsReporter.report("11151212", maps);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one passed to requestPermissions below. Recording starts
        // here only when no recorder exists yet, so a grant after a recorder was made starts
        // nothing.
        if (requestCode == 1 && hasRecordPermission() && recorder == null) {
            recorder = new LearnEngRecorder(recordCallback);
            recorder.startRecording2(null, wordData.getWord());
            recordReviewLayout.setVisibility(View.GONE);
            recordIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (audioWriter != null) {
            audioWriter.resume();
        }
        // The timer restarts on each resume, so every resume-to-pause span is reported on its own.
        startTime = System.currentTimeMillis();
    }

    private void initClickListeners() {
        // A single debounced listener serves all four clickable views and dispatches on the view
        // id; every branch, including review of local audio, first requires network access.
        DebouncedClickListener onClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!NetworkUtil2.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
                    ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(), AppContextHolder2.getInstance().getContext()
                        .getText(R.string.out_of_net));
                    return;
                }
                switch (v.getId()) {
                    case R.id.word_play:
                        if (wordData != null) {
                            // Any TTS speech is stopped so that it does not overlap the
                            // pronunciation, which is requested with type 1.
                            TtsWrapper.getInstance().abort();
                            requestPronounceUrl(wordPlayView, 1,
                                wordData.getWord());
                        }
                        break;
                    case R.id.collect:
                        // A collected word is removed and any other word is added; each path
                        // returns early if the flag has already changed.
                        if (wordData != null && wordData.isCollected()) {
                            removeFromVocabulary(wordData);
                        } else {
                            addToVocabulary(wordData);
                        }
                        break;
                    case R.id.recrod_ll:
                        // oprType is computed from the label before the null check, so it reflects
                        // the button's current state even when nothing is recorded.
                        oprType = recordText.getText().equals(readWordText)
                            ? 1 : 2;
                        if (wordData == null) {
                            return;
                        }
                        // A click during an active recording only stops it; the result arrives
                        // later in recordCallback.
                        if (recorder != null && recorder.isRecording()) {
                            recorder.stopRecording();
                        } else {
                            TtsWrapper.getInstance().abort();
                            if (hasRecordPermission()) {
                                if (recorder == null) {
                                    recorder = new LearnEngRecorder(recordCallback);
                                }
                                // stopRecording runs even on a recorder that was just created, so
                                // any earlier session ends before startRecording2 begins a new one
                                // for the same word.
                                recorder.stopRecording();
                                recorder.startRecording2(null, wordData.getWord());
                                recordReviewLayout.setVisibility(View.GONE);
                                recordIcon.setVisibility(View.VISIBLE);
                                recordText.setText(R.string.ai_en_recording);
                            } else {
                                // Permission is requested only when getActivity() is non-null. The result
                                // arrives in onRequestPermissionsResult with code 1.
                                if (getActivity() != null) {
                                    requestPermissions(REQUIRED_PERMISSIONS, 1);
                                }
                            }
                        }
                        break;
                    case R.id.record_review_ll:
                        // Clicks are ignored while the label shows the reviewing text, so two
                        // reviews never run at once.
                        if (recordReviewText.getText().toString().equals(getString(R.string.
                            read_wrod_reviewing))) {
                            return;
                        }
                        TtsWrapper.getInstance().abort();
                        startReview();
                        break;
                    default:
                        break;
                }
            }
        };
        wordPlayView.setOnClickListener(onClickListener);
        collectView.setOnClickListener(onClickListener);
        recordLayout.setOnClickListener(onClickListener);
        recordReviewLayout.setOnClickListener(onClickListener);
    }

    /**
     * Hides the record button, shows and starts the review animation, and hands playback to the
     * executor. The icon's drawable must be an AnimationDrawable for the cast to succeed.
     */
    private void startReview() {
        if (handler == null) {
            handler = new Handler();
        }
        recordLayout.setVisibility(View.GONE);
        recordReviewText.setText(R.string.read_wrod_reviewing);
        recordReviewIcon.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) recordReviewIcon.getDrawable();
        drawable.start();
        ThreadManager.EXECUTOR.execute(() -> playRecordedAudio(drawable));
    }

    /**
     * Undoes startReview's UI changes and stops the animation; it runs through the handler post
     * from playRecordedAudio.
     */
    private void finishReview(AnimationDrawable drawable) {
        recordLayout.setVisibility(View.VISIBLE);
        recordReviewIcon.setVisibility(View.GONE);
        recordReviewText.setText(R.string.read_wrod_review);
        drawable.stop();
    }

    /**
     * Runs on a ThreadManager.EXECUTOR thread, so it must not touch views directly. The finish step
     * goes back through the handler that was created on the clicking thread. A fresh recording
     * takes priority over the stored Base64 audio. If decoding throws, audioData stays null and
     * the review still ends normally.
     */
    private void playRecordedAudio(AnimationDrawable drawable) {
        byte[] audioData = null;
        try {
            if (recorder != null && recorder.getAudioData() != null && recorder.getAudioData().length > 0) {
                audioData = recorder.getAudioData();
            } else if (wordData != null && !TextUtils.isEmpty(wordData.getRecordFile())) {
                audioData = Base64.decode(wordData.getRecordFile(), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            AppLog.debug2("EnglishVocabularyDetailFragment", "record exception");
        }
        if (audioData != null) {
            // The start report and a new writer happen only when some audio was found, but the
            // finish step is posted in either case.
            reportRecordStart(wordData.getWord());
            audioWriter = new AudioStreamWriter();
            audioWriter.open();
            audioWriter.start();
            audioWriter.write(audioData, 0, audioData.length);
        }
        handler.post(() -> finishReview(drawable));
    }

    /**
     * Builds a pronunciation request for the word and type. PronounceUrlCallback passes only
     * successful responses on to applyPronounceUrl, so on failure the play icon stays unchanged.
     */
    private void requestPronounceUrl(ImageView imageView, Integer type, String word) {
        GetEnglishPronouncingUrlRequest request = new GetEnglishPronouncingUrlRequest();
        request.setType(type);
        request.setWord(word);
        PronounceUrlCallback callback = new PronounceUrlCallback((response) -> applyPronounceUrl(imageView, response));
        RequestSender.send(request, callback);
    }

    /**
     * An empty URL ends the flow silently: nothing plays and no report is made.
     */
    private void applyPronounceUrl(ImageView imageView, GetEnglishPronouncingUrlResponse response) {
        if (!TextUtils.isEmpty(response.getUrl())) {
            loadPronounceAudio(imageView, response.getUrl());
        }
    }

    /**
     * Playback goes to the shared AudioPlayer with a PlayCallback that swaps the icon. The play
     * report is sent when playback is requested, not when it finishes.
     */
    private void loadPronounceAudio(ImageView wordPlayView, String url) {
        AudioPlayer.getInstance().play(url, new PlayCallback(wordPlayView));
        reportWordPlay(wordData.getWord());
    }

    /**
     * Error code 5 gets the say-it-again toast and voice pair, and every other non-zero code gets
     * the try-again-later pair; the toast is shown long while TTS speaks the voice text.
     */
    private void showRecordError(int errorCode) {
        String toast = null;
        String voice = null;
        switch (errorCode) {
            case 5:
                toast = getString(R.string.ai_en_say_it_again_toast);
                voice = getString(R.string.ai_en_say_it_again_voice);
                break;
            default:
                toast = getString(R.string.ai_en_try_again_later_toast);
                voice = getString(R.string.ai_en_try_again_later_voice);
        }
        showToastAndSpeak(toast, voice);
    }

    private void showToastAndSpeak(String content, String voice) {
        ToastUtils2.showToastWithDuration(AppContextHolder2.getInstance().getContext(), content, Toast.LENGTH_LONG);
        TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), voice, null);
    }

    /**
     * Copies only the score, record file and user record file id from the server bean into
     * wordData; the word, description and collected flag stay as they were. With refreshDetail
     * true (the record path) the bean is posted on "word_data_change", while loadLearnInfo passes
     * false. A null wordInfo merges nothing but still refreshes the layout and stars from the
     * existing score.
     */
    private void updateWordData(EnglishDicBean wordInfo, boolean refreshDetail) {
        if (wordInfo != null) {
            recordReviewLayout.setVisibility(View.VISIBLE);
            wordData.setScore(wordInfo.getScore());
            wordData.setRecordFile(wordInfo.getRecordFile());
            wordData.setUserRecordFileId(wordInfo.getUserRecordFileId());
            if (refreshDetail) {
                LiveEventBus.get("word_data_change").postValue(wordData);
            }
        }
        hasScore = true;
        updateRecordLayout();
        updateScoreStars();
    }

    /**
     * Only acts once a score exists. It switches the label to re-read, shows the review button and
     * applies 10dp side margins when isAdded() is true.
     */
    private void updateRecordLayout() {
        if (!TextUtils.isEmpty(wordData.getScore())) {
            recordText.setText(R.string.re_read);
            recordReviewLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(wordData.getScore())) {
                recordLayout.setBackgroundResource(R.drawable.detail_bottom_bg_primary);
            } else {
                recordLayout.setBackgroundResource(R.drawable.detail_bottom_bg_secondary);
            }
            // The cast requires recordLayout's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                recordLayout.getLayoutParams();
            if (isAdded()) {
                params.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.ui_10_dp));
                params.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.ui_10_dp));
                recordLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * Asks the server for the user's learn info on this word. The callback shows the content views
     * for any outcome and merges data only for a successful WordLearnInfoRespone.
     */
    private void loadLearnInfo() {
        WorkLearnInfoRequest request = new WorkLearnInfoRequest();
        request.setWord(wordData.getWord());
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                loadingProgress.setVisibility(View.GONE);
                wordInfoLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (responseBean.isSuccess() && responseBean instanceof WordLearnInfoRespone) {
                    EnglishDicBean wordInfo = ((WordLearnInfoRespone) responseBean).getWordInfo();
                    updateWordData(wordInfo, false);
                } else {
                    AppLog.debug2("EnglishVocabularyDetailFragment", "get learn word  error!");
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    /**
     * Returns early when the word is already collected. Success requires both responseCode and
     * rtnCode to be 0. Toasts are shown only when isAdded() is true, but the state, the icon and the
     * reports update either way.
     */
    private void addToVocabulary(EnglishDicBean wordData) {
        if (wordData.isCollected()) {
            return;
        }
        AddToEnglishVocabularyBookRequest request = buildAddRequest(wordData);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean != null && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode() == 0) {
                    // Changes the bean passed in, which is the wordData field when called from the
                    // click handler, so other views see the new flag through the published value.
                    wordData.setCollected(true);
                    collectView.setImageResource(R.drawable.eng_word_collect);
                    // Word-book reports use result 1 for success and 2 for an already-added
                    // rejection; other failures are only logged.
                    WordBookReporter.reportAdd(wordData.getWord(), source, 1);
                    if (isAdded()) {
                        ToastUtils2.showToast(getActivity(), getString(R.string.words_add_success));
                    }
                    LiveEventBus.get("word_data_change").setValue(wordData);
                    VocabularyBookManager.getInstance().notifyCollectChanged(true);
                } else {
                    // 1210061313: the server rejected the word as already added
                    if (responseBean != null && responseBean.getRtnCode()
                        == 1210061313 && isAdded()) {
                        WordBookReporter.reportAdd(wordData.getWord(), source, 2);
                        ToastUtils2.showToast(getActivity(),
                            getString(R.string.dic_added_english_dictionary_fail));
                    } else {
                        AppLog.debug2("EnglishVocabularyDetailFragment", "addEnglishVocabulary url error!");
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtils2.showToast(getActivity(),
                            getString(R.string.connect_server_fail_prompt_toast));
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    /**
     * Copies the word and both phonetics into a new book item.
     */
    private AddToEnglishVocabularyBookRequest buildAddRequest(EnglishDicBean bean) {
        AddToEnglishVocabularyBookRequest request = new AddToEnglishVocabularyBookRequest();
        EnglishVocabularyBookItem item = new EnglishVocabularyBookItem();
        // An empty or null meanings list is left unset on the item rather than sent as-is.
        if (!CollectionUtils.isListEmpty(bean.getMeanings())) {
            item.setMeanings(bean.getMeanings());
        }
        item.setWord(bean.getWord());
        item.setUkPhonetic(bean.getUkPhonetic());
        item.setUsPhonetic(bean.getUsPhonetic());
        request.setWord(item);
        return request;
    }

    /**
     * Returns early for a word that is not collected; otherwise sends a delete request for a
     * one-element list with just this word. Success clears the flag, publishes the bean, swaps the
     * icon and reports 1; any failure reports 2 and logs.
     */
    private void removeFromVocabulary(EnglishDicBean wordData) {
        if (!wordData.isCollected()) {
            return;
        }
        DeleteFromEnglishVocabularyBookRequest request = new DeleteFromEnglishVocabularyBookRequest();
        List<String> words = new ArrayList<>();
        words.add(wordData.getWord());
        request.setStrings(words);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean != null && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode() == 0) {
                    wordData.setCollected(false);
                    LiveEventBus.get("word_data_change").setValue(wordData);
                    collectView.setImageResource(R.drawable.eng_word_uncollect);
                    WordBookReporter.reportRemove(1, source);
                    if (isAdded()) {
                        ToastUtils2.showToast(getActivity(), getString(R.string.words_remove_succ));
                    }
                    VocabularyBookManager.getInstance().notifyCollectChanged(false);
                } else {
                    WordBookReporter.reportRemove(2, source);
                    AppLog.debug2("EnglishVocabularyDetailFragment", "removeEnglishVocabulary url error!");
                    if (isAdded()) {
                        ToastUtils2.showToast(getActivity(), getString(R.string.connect_server_fail_prompt_toast));
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    /**
     * Parses the score string, and an empty or unparsable score counts as 0. A score of 0 or less
     * hides the score area and shows the position label, even for source 2, which onCreateView had
     * hidden. Scores below 40000 light one star, below 80000 two, and higher scores light three;
     * for example, "52000" gives two lit stars and one gray.
     */
    private void updateScoreStars() {
        double score = 0.0;
        try {
            if (wordData != null && !TextUtils.isEmpty(wordData.getScore())) {
                score = Double.parseDouble(wordData.getScore());
            }
        } catch (NumberFormatException e) {
            AppLog.debug2("EnglishVocabularyDetailFragment", "num parse exception");
        }
        // A positive score also switches the record button into its re-read layout.
        if (score > 0.0) {
            hasScore = true;
            updateRecordLayout();
        } else {
            hasScore = false;
        }
        scoreLayout.setVisibility(score <= 0.0
            ? View.GONE : View.VISIBLE);
        positionView.setVisibility(score <= 0.0 ? View.VISIBLE
            : View.INVISIBLE);
        if (score <= 0.0) {
            firstStarView.setVisibility(View.INVISIBLE);
            secondStarView.setVisibility(View.INVISIBLE);
            thirdStarView.setVisibility(View.INVISIBLE);
        } else if (score < 40000) {
            firstStarView.setVisibility(View.VISIBLE);
            secondStarView.setVisibility(View.VISIBLE);
            thirdStarView.setVisibility(View.VISIBLE);
            firstStarView.setImageResource(R.drawable.ic_report_star_light);
            secondStarView.setImageResource(R.drawable.ic_report_star_gray);
            thirdStarView.setImageResource(R.drawable.ic_report_star_gray);
        } else if (score < 80000) {
            firstStarView.setVisibility(View.VISIBLE);
            secondStarView.setVisibility(View.VISIBLE);
            thirdStarView.setVisibility(View.VISIBLE);
            firstStarView.setImageResource(R.drawable.ic_report_star_light);
            secondStarView.setImageResource(R.drawable.ic_report_star_light);
            thirdStarView.setImageResource(R.drawable.ic_report_star_gray);
        } else {
            firstStarView.setVisibility(View.VISIBLE);
            secondStarView.setVisibility(View.VISIBLE);
            thirdStarView.setVisibility(View.VISIBLE);
            firstStarView.setImageResource(R.drawable.ic_report_star_light);
            secondStarView.setImageResource(R.drawable.ic_report_star_light);
            thirdStarView.setImageResource(R.drawable.ic_report_star_light);
        }
    }

    /**
     * Below API 23 runtime permissions do not apply, so this returns true; otherwise each entry is
     * checked against the activity, which must be attached.
     */
    private boolean hasRecordPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : REQUIRED_PERMISSIONS) {
            if (getActivity().checkSelfPermission(permission)
                != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives recording results. A result of 0 reports success (1) and merges the returned bean
     * with refreshDetail set. Any other result shows and speaks the error and reports failure (2);
     * if no score exists yet, the layout is refreshed and the button label goes back to read-word.
     * In every case the recording indicator is hidden.
     */
    public LearnEngRecorder.RecordCallback recordCallback = new LearnEngRecorder.RecordCallback() {
        @Override
        public void onResult(int result, EnglishDicBean response) {
            if (result == 0) {
                reportRecordResult(wordData.getWord(), 1, source, oprType);
                updateWordData(response, true);
            } else {
                showRecordError(result);
                reportRecordResult(wordData.getWord(), 2, source, oprType);
                if (TextUtils.isEmpty(wordData.getScore())) {
                    updateWordData(null, true);
                    recordText.setText(R.string.read_word);
                }
            }
            recordIcon.setVisibility(View.GONE);
        }
    };

    /**
     * Each report method builds an ordered map of its fields and sends it under its own event id.
     */
    private void reportWordPlay(String word) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("word", word);
        maps.put("source", String.valueOf(source));
        AnalyticsReporter.report("11151207", maps);
    }

    private void reportRecordStart(String word) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("word", word);
        maps.put("source", String.valueOf(source));
        AnalyticsReporter.report("11151208", maps);
    }

    /**
     * The source parameter is separate from the field, although the shown callers pass the field.
     */
    private void reportRecordResult(String word, int result, int source, int oprType) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("word", word);
        maps.put("result", String.valueOf(result));
        maps.put("source", String.valueOf(source));
        maps.put("oprType", String.valueOf(oprType));
        AnalyticsReporter.report("11151206", maps);
    }

    /**
     * Switches the play icon as the shared player moves through its states, holding the icon only
     * weakly so that the player does not keep the view alive. Completion and error both restore
     * the static volume icon, and a cleared reference is only logged.
     */
    static class PlayCallback implements AudioPlayer.Listener {

        private final WeakReference<ImageView> viewRef;

        public PlayCallback(ImageView view) {
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * Returns the referent, or null once it has been cleared; viewRef is always set by the
         * constructor.
         */
        private ImageView getView() {
            return viewRef != null && viewRef.get() != null ? viewRef.get() : null;
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            if (getView() != null) {
                getView().setImageResource(R.drawable.volume);
            } else {
                AppLog.warn2("EnglishVocabularyDetailFragment", "PlayCallBack onCompletion view or drawable has been released.");
            }
        }

        @Override
        public void onError(MediaPlayer player, int what, int extra) {
            if (getView() != null) {
                getView().setImageResource(R.drawable.volume);
            } else {
                AppLog.warn2("EnglishVocabularyDetailFragment", "PlayCallBack onError view or drawable has been released.");
            }
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            // The animated volume drawable is loaded from application resources, sized to its
            // minimum width and height, set on the icon if it is still present, and started. A
            // drawable of another type, or a cleared view, is only logged.
            Resources resources = AppContextHolder2.getInstance().getContext().getResources();
            if (resources != null) {
                Drawable drawable = resources.
                    getDrawable(R.drawable.ic_eng_word_volume_play);
                if (drawable != null && drawable instanceof AnimationDrawable && getView() != null) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.setAutoMirrored(true);
                    animationDrawable.setBounds(0, 0, animationDrawable.getMinimumWidth(), animationDrawable.getMinimumHeight());
                    if (getView() != null) {
                        getView().setImageDrawable(animationDrawable);
                    }
                    animationDrawable.start();
                } else {
                    AppLog.warn2("EnglishVocabularyDetailFragment", "PlayCallBack onPrepared view has been released.");
                }
            }
        }
    }

    /**
     * Turns the generic server callback into a typed one: only a GetEnglishPronouncingUrlResponse
     * with both responseCode and rtnCode equal to 0 reaches the listener, and everything else is
     * logged and dropped.
     */
    private static class PronounceUrlCallback implements IServerCallBack {

        private final PronounceUrlListener listener;

        public PronounceUrlCallback(PronounceUrlListener listener) {
            this.listener = listener;
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            if (responseBean instanceof GetEnglishPronouncingUrlResponse
                && responseBean.getResponseCode() == 0
                && responseBean.getRtnCode() == 0) {
                GetEnglishPronouncingUrlResponse response = (GetEnglishPronouncingUrlResponse) responseBean;
                listener.onPronounceUrl(response);
            } else {
                AppLog.debug2("EnglishVocabularyDetailFragment", "get vocabulary url error!");
            }
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

        }
    }

    /**
     * Single-method interface, so requestPronounceUrl can pass a lambda that also captures the
     * target icon.
     */
    public interface PronounceUrlListener {
        void onPronounceUrl(GetEnglishPronouncingUrlResponse response);
    }
}
