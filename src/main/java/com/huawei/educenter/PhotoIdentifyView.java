/*
 * Drives the point-and-read camera screen: it holds the preview and focus frame, plays a short
 * flashing animation when a dictionary lookup result is shown, then displays either one character
 * with pinyin and its first interpretation or a grid of words, and autoplays the pinyin audio.
 * showResult is the entry point; it sets detailId, isSingleChar and spellUrl, which the click
 * handler later reads to open the vocabulary detail page or replay audio. spellPlaying and
 * charDetailShown tie playSpell to the spoken hint that follows word audio.
 */
package com.huawei.educenter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.huawei.educenter.framework.view.CourseActivityProtocol;
import com.huawei.educenter.service.learn.chinese.request.LookupChineseDicByFingerPointResponse;
import com.huawei.educenter.wear.R;

import java.util.List;

/**
 * 点读界面模块
 *
 */
public class PhotoIdentifyView extends DebouncedClickListener {

    private static final String TAG = PhotoIdentifyView.class.getSimpleName();

    private final Context context;

    private final View rootView;


    private final RelativeLayout contentLayout;

    private final LinearLayout wordsLayout;

    private final PreviewView previewView;


    private final ImageView focusView;

    private final ImageView flashingView;

    private final TextView focusNoticeView;


    private final LinearLayout charLayout;

    private final TextView charText;

    private final TextView charSpell;


    private final LinearLayout wordSpellLayout;

    private final TextView wordSpell;


    private final TextView polyphonicTag;

    private final ImageView spellIcon;

    private final ImageView wordSpellIcon;

    private final TextView interpretation;


    /**
     * Set only by showPolyphonic from the first reading; if a new result has no polyphonic info,
     * the previous URL stays in place.
     */
    private String spellUrl;

    /**
     * Non-null only between startFlashing and stopFlashing.
     */
    private AnimationDrawable flashAnimation;

    private String detailId; //次词详情id

    private boolean isSingleChar; //是否是单个字

    /**
     * Becomes true only for multi-character results, and is cleared only when the hint's TTS
     * listener reports an index; until then playSpell ignores every tap.
     */
    private boolean spellPlaying; //拼音正在播放

    /**
     * Nothing in this class sets it back to false, so once the hint has been acknowledged it is
     * never spoken again and word audio stops blocking replays.
     */
    private boolean charDetailShown; //已弹出单字详情提示

    /**
     * Every id looked up here must exist in rootView, or findViewById returns null and the
     * setOnClickListener calls throw; this object becomes the click listener for both spell icons
     * and the detail button.
     */
    public PhotoIdentifyView(View rootView) {
        context = rootView.getContext();
        this.rootView = rootView;
        contentLayout = rootView.findViewById(R.id.content);
        wordsLayout = rootView.findViewById(R.id.ll_words);

        previewView = rootView.findViewById(R.id.preview_view);
        focusView = rootView.findViewById(R.id.focus_view);
        flashingView = rootView.findViewById(R.id.flashing_view);
        focusNoticeView = rootView.findViewById(R.id.focus_notice_view);

        charLayout = rootView.findViewById(R.id.ll_char);
        charText = rootView.findViewById(R.id.char_tv);
        charSpell = rootView.findViewById(R.id.char_spell);

        wordSpellLayout = rootView.findViewById(R.id.ll_word_spell);
        wordSpell = rootView.findViewById(R.id.word_spell);

        polyphonicTag = rootView.findViewById(R.id.polyphonic_tag);
        spellIcon = rootView.findViewById(R.id.spell_icon);
        spellIcon.setOnClickListener(this);
        wordSpellIcon = rootView.findViewById(R.id.word_spell_icon);
        wordSpellIcon.setOnClickListener(this);
        interpretation = rootView.findViewById(R.id.interpretation);
        rootView.findViewById(R.id.goto_detail).setOnClickListener(this);
    }

    /**
     * An empty id logs and shows a retry toast instead of navigating; otherwise the id becomes the
     * request URI of a CourseActivityProtocol, which is marked as coming from identification and
     * launched as the vocabulary detail activity.
     */
    private void openDetail(String detailId) {
        if (TextUtils.isEmpty(detailId)) {
            AppLog.debug2(TAG, "no detailId");
            ToastUtils2.showRoundToast(context, context.getResources().getString(R.string.ai_en_try_again_later_toast),
                    0, 75);
            return;
        }
        CourseActivityProtocol protocol = new CourseActivityProtocol();
        CourseActivityProtocol.Request request = new CourseActivityProtocol.Request();
        request.setUri(detailId);
        protocol.setRequest(request);
        protocol.setFromIdentity(true);
        ActivityRequest activityRequest = new ActivityRequest("vocabulary.detail.activity", protocol);
        FragmentFactory.getInstance().startActivity(rootView.getContext(), activityRequest);
    }

    @Override
    public void onDebouncedClick(View v) {
        // Dispatches by view id: the detail button opens the last result's detail, and either
        // spell icon replays the current pinyin audio.
        int id = v.getId();
        if (id == R.id.goto_detail) {
            openDetail(detailId);
        } else if (id == R.id.spell_icon || id == R.id.word_spell_icon) {
            playSpell();
        }
    }

    public PreviewView getPreviewView() {
        return previewView;
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isSpellPlaying() {
        return spellPlaying;
    }

    /**
     * 播放拼音
     *
     */
    private void playSpell() {
        // Without a URL there is nothing to play, for example after a result that carried no
        // polyphonic info.
        if (TextUtils.isEmpty(spellUrl)) {
            AppLog.info(TAG, "spellUrl is empty");
            return;
        }
        if (spellPlaying) {
            return;
        }
        // Stops any ongoing TTS speech first so it does not overlap the pinyin audio.
        TtsWrapper.getInstance().abort();
        // A single character uses a plain AudioPlayCallback on spellIcon, while words use
        // SpellPlayerListener on wordSpellIcon, which speaks the detail hint after playback.
        if (isSingleChar) {
            AudioPlayer.getInstance()
                    .play(spellUrl, new AudioPlayCallback(spellIcon));
        } else {
            // Replays are blocked only until the hint has been acknowledged.
            if (!charDetailShown) {
                spellPlaying = true;
            }
            AudioPlayer.getInstance()
                    .play(spellUrl, new SpellPlayerListener(wordSpellIcon));
        }
        AppLog.info(TAG, "playSpell");
    }

    /**
     * 展示结果
     *
     */
    public void showResult(LookupChineseDicByFingerPointResponse response) {
        // Flashing always starts and is stopped 1400 ms later through a Handler bound to the
        // calling thread's Looper, so this must run on a thread that has one, such as the main
        // thread.
        startFlashing();
        new Handler().postDelayed(this::stopFlashing, 1400);
        // An empty recognized list shows the notice and returns, leaving detailId and the
        // displayed texts from the previous result.
        if (CollectionUtils.isListEmpty(response.getRecognizedList())) {
            showNotice();
            return;
        }
        detailId = response.getDetailId();
        wordsLayout.removeAllViews();
        // The first recognized string picks the layout: length 1, such as "字", gives the
        // single-character view; length 2 or more, such as "汉字", gives the word grid.
        if ((response.getRecognizedList().get(0)).length() > 1) {
            isSingleChar = false;
            showWords(response);
        } else {
            isSingleChar = true;
            showSingleChar(response);
        }
        // Runs for both layouts: it fills both spelling views and starts audio playback.
        showPolyphonic(response.getBestGuess());

        focusNoticeView.setVisibility(View.GONE);
    }

    /**
     * Shows the character, its spelling and its interpretation, hides the word grid and word
     * spelling row, then animates the container and the character block.
     */
    private void showSingleChar(LookupChineseDicByFingerPointResponse response) {
        charLayout.setVisibility(View.VISIBLE);
        interpretation.setVisibility(View.VISIBLE);
        wordsLayout.setVisibility(View.GONE);
        wordSpellLayout.setVisibility(View.GONE);

        charText.setText(response.getRecognizedList().get(0));
        animateContent(contentLayout);
        animateWord(charLayout);
    }

    /**
     * Only the first reading is used; the polyphonic tag appears when there are two or more
     * readings. An empty list leaves the spelling, the interpretation and spellUrl as they were.
     */
    private void showPolyphonic(LookupChineseDicByFingerPointResponse.BestGuessBean bestBean) {
        List<LookupChineseDicByFingerPointResponse.BestGuessBean.PolyphonicInfoBean> polyphonicInfos =
                bestBean.getPolyphonicInfo();
        if (!CollectionUtils.isListEmpty(polyphonicInfos)) {
            LookupChineseDicByFingerPointResponse.BestGuessBean.PolyphonicInfoBean bestGuessBean =
                    polyphonicInfos.get(0);
            spellUrl = bestGuessBean.getSpell();
            // Playback starts before the spelling and interpretation texts are updated.
            playSpell();
            String spellStr =
                    TextUtils.isEmpty(bestGuessBean.getPinyin()) ? "" : context.getResources().getString(
                            R.string.pinyin, bestGuessBean.getPinyin());
            charSpell.setText(spellStr);
            wordSpell.setText(spellStr);

            polyphonicTag.setVisibility(polyphonicInfos.size() > 1 ? View.VISIBLE : View.GONE);

            interpretation.setText(CollectionUtils.isListEmpty(bestGuessBean.getInterpretations()) ? ""
                    : bestGuessBean.getInterpretations().get(0));
        }
    }

    /**
     * Shows the word grid and hides the single-character views; an empty word id list falls back
     * to the notice instead of a grid.
     */
    private void showWords(LookupChineseDicByFingerPointResponse response) {
        wordsLayout.setVisibility(View.VISIBLE);
        wordSpellLayout.setVisibility(View.VISIBLE);
        charLayout.setVisibility(View.GONE);
        interpretation.setVisibility(View.GONE);
        if (CollectionUtils.isListEmpty(response.getWordDetailIds())) {
            showNotice();
        } else {
            int textSize = 25;
            // For example, 5 ids use text size 20 and hide the spelling row, while 4 ids keep size
            // 25 and show it.
            if (response.getWordDetailIds().size() > 4) {
                //过多的词展示不开
                textSize = 20;
                wordSpellLayout.setVisibility(View.GONE);
            } else {
                wordSpellLayout.setVisibility(View.VISIBLE);
            }
            WordGridHelper.showWordGrid(context, response.getWordDetailIds(), textSize,
                    wordsLayout);
            animateContent(contentLayout);
            animateWord(wordsLayout);
        }
    }

    /**
     * Plays the content entrance animation on the given container.
     */
    private void animateContent(View contentView) {
        contentView.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.anim_photo_identify_content));
    }

    /**
     * Plays the word entrance animation on the given block.
     */
    private void animateWord(View layout) {
        layout.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.anim_photo_identify_word));
    }

    /**
     * Restores the static focus frame and hides the flashing view.
     */
    public void showFocus() {
        focusView.setVisibility(View.VISIBLE);
        flashingView.setVisibility(View.GONE);
    }

    /**
     * Shows the "nothing recognized" notice and stops flashing at once, ahead of the delayed stop.
     */
    public void showNotice() {
        focusNoticeView.setVisibility(View.VISIBLE);
        showFocus();
        stopFlashing();
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * The cast requires the drawable resource to be an animation drawable, otherwise
     * ClassCastException; the reference is kept so stopFlashing can stop it.
     */
    public void startFlashing() {
        focusView.setVisibility(View.GONE);
        flashingView.setVisibility(View.VISIBLE);
        flashingView.setBackgroundResource(R.drawable.photo_identify_flashing);
        flashAnimation = (AnimationDrawable) flashingView.getBackground();
        flashAnimation.start();
    }

    /**
     * Tolerates being called when nothing is flashing, for example when the delayed stop from
     * showResult fires after showNotice has already stopped it.
     */
    public void stopFlashing() {
        if (flashAnimation != null) {
            flashAnimation.stop();
            flashAnimation = null;
        }
        flashingView.setVisibility(View.GONE);
        // Clearing the background drops the animation drawable before the focus frame is shown
        // again.
        flashingView.setBackground(null);
        showFocus();
    }

    /**
     * Inner class so it can update spellPlaying and charDetailShown; after word audio completes or
     * fails, it speaks the detail hint, and that TTS callback is the only place spellPlaying is
     * reset.
     */
    class SpellPlayerListener extends AudioPlayCallback {
        public SpellPlayerListener(ImageView imageView) {
            super(imageView);
        }

        /**
         * Skipped once the hint has been acknowledged; if TTS never calls back, spellPlaying stays
         * true.
         */
        private void showCharDetailHint() {
            if (charDetailShown) {
                return;
            }
            TtsWrapper.getInstance()
                    .speak(context, context.getResources().getString(R.string.view_char_detail),
                            new SelectionListener() {
                                @Override
                                public void onIndexSelected(int index) {
                                    charDetailShown = true;
                                    spellPlaying = false;
                                }
                            });
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            super.onCompletion(mediaPlayer);
            showCharDetailHint();
        }

        @Override
        public void onError(MediaPlayer mediaPlayer, int what, int extra) {
            super.onError(mediaPlayer, what, extra);
            showCharDetailHint();
        }
    }
}
