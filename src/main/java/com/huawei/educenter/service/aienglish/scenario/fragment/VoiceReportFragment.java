/*
 * Shows the result report of a spoken test. onCreate takes the EndSpokenTestResponse from the
 * protocol request and parses it into a score, a duration, a sentence count, a correct-word count
 * and a list of incorrect words; if parsing fails, the activity finishes. onCreateView fills the
 * summary texts, a result image chosen by score tier, and one clickable row per incorrect word.
 * Tapping a row opens a word detail page, and tapping its icon plays the word. onResume plays one
 * sound for the score tier a single time. Row position, the lists of row views and incorrectWords
 * all share one index.
 */
package com.huawei.educenter.service.aienglish.scenario.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.VocabularyBookManager;
import com.huawei.educenter.framework.quickcard.action.AudioPlayFormatAction;
import com.huawei.educenter.framework.quickcard.action.JumpDetailAction;
import com.huawei.educenter.framework.quickcard.bean.WearBaseCardBean;
import com.huawei.educenter.service.aienglish.net.response.EndSpokenTestResponse;
import com.huawei.educenter.service.aienglish.scenario.protocol.VoiceReportFragmentProtocol;
import com.huawei.educenter.wear.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 口语测试报告fragment
 */
public class VoiceReportFragment extends ContractFragment<VoiceReportFragmentProtocol> {

    private static final String TAG = "VoiceReportFragment";

    private View contentView;

    private ScrollView scrollView;

    private TextView tipsText;

    /**
     * The overall level from the report. Its tiers are 0–400000, up to 800000, and above 800000.
     * onResume sets it to -1 after the sound has played.
     */
    private int score;

    /**
     * Whole seconds, derived from the report's time in milliseconds.
     */
    private int durationSeconds;

    private int sentenceCount;

    private int correctWordCount;

    /**
     * Null until parseReport runs; entry i belongs to the i-th row in wordContainer and to
     * wordImageViews[i].
     */
    private List<String> incorrectWords;

    /**
     * Filled in the same order as incorrectWords and cleared on each fillWordList call.
     */
    final ArrayList<TextView> wordTextViews = new ArrayList<>();

    final ArrayList<HwImageView> wordImageViews = new ArrayList<>();

    private LinearLayout wordContainer;

    private TextView wordListTitle;

    private EndSpokenTestResponse endTestResponse;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        VoiceReportFragmentProtocol.Request request = getProtocol().getRequest();
        // Without a request nothing is parsed: score stays 0 and incorrectWords stays null, so the
        // word list is hidden.
        if (request == null) {
            return;
        }

        endTestResponse = request.getEndSpokenTestResponse();
        // When the report can't be parsed, finish() is called on requireActivity().
        if (!parseReport()) {
            requireActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.activity_voice_report, viewGroup, false);
        }

        bindViews();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        int res;
        // Picks the sound by tier; for example, 500000 falls in the middle tier, while any
        // negative score returns without a sound.
        if (score >= 0 && score <= 400000) {
            res = R.raw.test_report_good_voice;
        } else if (score > 400000 && score <= 800000) {
            res = R.raw.test_report_better_voice;
        } else if (score > 800000) {
            res = R.raw.test_report_best_voice;
        } else {
            return;
        }
        MediaPlayer mediaPlayer = MediaPlayer.create(requireActivity(), res);
        if (mediaPlayer != null) {
            // The player releases itself when playback ends.
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
            // Setting -1 makes later onResume calls return early, so the sound plays once. If create
            // returned null, the next onResume tries again.
            score = -1;
        }
    }

    private String encodeToBase64(String url) {
        // NO_WRAP keeps line breaks out of the encoded word, which becomes part of the detail id;
        // for example, "cat" encodes to "Y2F0".
        return Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private void bindScrollTouch() {
        // Each finger-down starts a one-second fade of the tips text from 1 to 0, and the text is
        // hidden once alpha reaches 0.
        scrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ValueAnimator va = ObjectAnimator.ofFloat(1f, 0f);
                va.addUpdateListener(value -> {
                    float alpha = (Float) va.getAnimatedValue();
                    tipsText.setAlpha(alpha);
                    if (alpha == 0) {
                        tipsText.setVisibility(View.GONE);
                    }
                });
                va.setDuration(1000L);
                va.start();
            }

            // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
            return false;
        });
    }

    private void bindViews() {
        wordContainer = contentView.findViewById(R.id.ll_root_word);
        wordListTitle = contentView.findViewById(R.id.tv_word_list_title);

        scrollView = contentView.findViewById(R.id.scrollView);
        tipsText = contentView.findViewById(R.id.tv_tips);

        TextView dialogTimes = contentView.findViewById(R.id.tv_dialogue_number);
        TextView dialogSecond = contentView.findViewById(R.id.tv_dialogue_time);
        TextView wordNumber = contentView.findViewById(R.id.tv_word_number);
        ImageView reportBackground = contentView.findViewById(R.id.iv_report);

        bindScrollTouch();
        // The word list is rebuilt on every onCreateView, because the cached content view may
        // already hold rows.
        fillWordList();
        dialogTimes.setText(getResources()
                .getQuantityString(R.plurals.ai_en_report_sentences_times,
                        sentenceCount, sentenceCount));

        String timeDialog;
        // Under a minute the text shows seconds; for example, 45 gives 45 seconds.
        if (durationSeconds < 60) {
            timeDialog = getResources()
                    .getQuantityString(R.plurals.ai_en_report_train_times_second,
                            durationSeconds, durationSeconds);
        } else {
            // From one minute up, the minute count is the whole minutes plus one; for example, 60
            // gives 2 and 125 gives 3.
            int minutes = (durationSeconds / 60) + 1;
            timeDialog = getResources()
                    .getQuantityString(R.plurals.ai_en_report_train_times_minute,
                            minutes, minutes);
        }
        dialogSecond.setText(timeDialog);
        wordNumber.setText(getResources()
                .getQuantityString(R.plurals.ai_en_report_learning_words_number,
                        correctWordCount, correctWordCount));

        // onCreateView runs before onResume, so this still reads the parsed score; 0 and negative
        // values fall back to the "good" image.
        if (score > 0 && score <= 400000) {
            reportBackground.setBackgroundResource(R.drawable.icon_voice_report_result_good);
        } else if (score > 400000 && score <= 800000) {
            reportBackground.setBackgroundResource(R.drawable.icon_voice_report_result_better);
        } else if (score > 800000) {
            reportBackground.setBackgroundResource(R.drawable.icon_voice_report_result_best);
        } else {
            reportBackground.setBackgroundResource(R.drawable.icon_voice_report_result_good);
        }
    }

    public void fillWordList() {
        // Clearing first keeps repeated calls from duplicating rows or desynchronising the
        // parallel lists.
        wordTextViews.clear();
        wordImageViews.clear();
        wordContainer.removeAllViews();
        if (CollectionUtils.isListEmpty(incorrectWords)) {
            wordListTitle.setVisibility(View.GONE);
            return;
        }

        for (int index = 0; index < incorrectWords.size(); index++) {
            View view = LayoutInflater.from(requireActivity()).inflate(R.layout.item_voice_report, wordContainer, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tvContent = view.findViewById(R.id.tv_word);
            HwImageView imageView = view.findViewById(R.id.iv_voice);
            View viewLine = view.findViewById(R.id.bottom_halving_line);

            tvContent.setText(incorrectWords.get(index));
            // With several words, the first row gets a 16dp top margin and the last row a 16dp
            // bottom margin with no divider; middle rows keep the layout's own parameters.
            if (index == 0 && incorrectWords.size() > 1) {
                layoutParams.topMargin =
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                                getResources().getDisplayMetrics());
                view.setLayoutParams(layoutParams);
            } else if (index == incorrectWords.size() - 1 && incorrectWords.size() > 1) {
                layoutParams.bottomMargin = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                                getResources().getDisplayMetrics());
                view.setLayoutParams(layoutParams);
                viewLine.setVisibility(View.GONE);
            } else if (incorrectWords.size() == 1) {
                layoutParams.topMargin =
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F,
                                getResources().getDisplayMetrics());
                layoutParams.bottomMargin = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F,
                                getResources().getDisplayMetrics());
                view.setLayoutParams(layoutParams);
                viewLine.setVisibility(View.GONE);
            }

            // The row click is debounced and the play icon click is not; both find their word by
            // position.
            view.setOnClickListener(new ClickDebouncer(this::onWordClicked));
            imageView.setOnClickListener(this::onPlayWordClicked);
            // Rows are added in list order, which onWordClicked relies on to map a child index
            // back to incorrectWords.
            wordContainer.addView(view);
            wordTextViews.add(tvContent);
            wordImageViews.add(imageView);
        }
    }

    private void openWordDetail(String url) {
        VocabularyBookManager.getInstance().prepare();
        WearBaseCardBean wearBaseCardBean = new WearBaseCardBean();
        wearBaseCardBean.setDetailId(url);
        new JumpDetailAction().jumpToCardBeanDetail(requireActivity(), wearBaseCardBean);
    }

    private void onWordClicked(View view) {
        // The tapped row is found by comparing each child of the container with the view passed
        // in.
        for (int i = 0; i < wordContainer.getChildCount(); i++) {
            if (wordContainer.getChildAt(i) == view) {
                String text = incorrectWords.get(i);
                // The detail id is the response's base URL, a "|" separator, and the
                // Base64-encoded word.
                openWordDetail(endTestResponse.getBaseUrl() + "|" + encodeToBase64(text));
            }
        }
    }

    private void onPlayWordClicked(View view) {
        // The icon is matched by identity in wordImageViews, whose index matches incorrectWords.
        for (int i = 0; i < wordImageViews.size(); i++) {
            if (wordImageViews.get(i) == view) {
                String text = incorrectWords.get(i);
                new AudioPlayFormatAction().toPlay(requireActivity(), text);
            }
        }
    }

    private boolean parseReport() {
        // A missing response or report counts as a parse failure, which makes onCreate finish the
        // activity.
        if (endTestResponse == null || endTestResponse.getTestReport() == null) {
            AppLog.debug2(TAG, "Invalid params");
            return false;
        }
        score = endTestResponse.getTestReport().getOverallLevel();
        // Integer division truncates; for example, 59999 ms becomes 59 seconds.
        durationSeconds = endTestResponse.getTestReport().getTimeTaken() / 1000;
        sentenceCount = 0;
        List<EndSpokenTestResponse.SentenceEstimate> sentenceEstimates =
                endTestResponse.getTestReport().getSentences();
        if (sentenceEstimates != null) {
            sentenceCount = sentenceEstimates.size();
        }
        correctWordCount = 0;
        incorrectWords = new ArrayList<>();
        if (sentenceEstimates != null) {
            for (EndSpokenTestResponse.SentenceEstimate sentenceEstimate : sentenceEstimates) {
                List<EndSpokenTestResponse.WordEstimate> estimateResult = sentenceEstimate.getEstimateResult();
                if (estimateResult == null) {
                    continue;
                }

                for (EndSpokenTestResponse.WordEstimate wordEstimate : estimateResult) {
                    // Word results other than "correct" and "incorrect" are ignored, and a
                    // sentence with no estimate list is skipped.
                    if ("correct".equals(wordEstimate.getResult())) {
                        correctWordCount++;
                    } else if ("incorrect".equals(wordEstimate.getResult())) {
                        incorrectWords.add(wordEstimate.getWord());
                    }
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, words are trimmed and de-duplicated in first-seen order; for example,
            // "cat " and "cat" become one "cat". On older versions the list stays as parsed.
            incorrectWords = incorrectWords.stream().map(String::trim).distinct().collect(Collectors.toList());
        }

        // Returns true even when there are no sentences, leaving every count at zero and the word
        // list empty.
        return true;
    }
}
