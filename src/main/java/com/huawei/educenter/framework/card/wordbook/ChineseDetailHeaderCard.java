/*
 * Renders the header of a Chinese dictionary detail page: the headword drawn in a grid, then
 * either stroke count, radical and structure for a single character or the pinyin for a word, plus
 * a button that adds the word to or removes it from the vocabulary book. createView inflates the
 * layout and attaches one debounced click handler to the audio icon, the pinyin and the button.
 * bindData fills the grid and texts and keeps mData as this card's own copy of the data. The add
 * and remove requests report back through server callbacks that flip mData's in-book flag, restyle
 * the button and notify the hosting activity.
 */
package com.huawei.educenter.framework.card.wordbook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AudioPlayCallback;
import com.huawei.educenter.AudioPlayer;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CardMarker;
import com.huawei.educenter.DebouncedClickListener;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.ScreenUtils;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.ChineseWordBookReporter;
import com.huawei.educenter.framework.card.wordbook.carddata.ChineseDetailHeadCardData;
import com.huawei.educenter.framework.view.VocabularyDetailActivity;
import com.huawei.educenter.framework.widget.stroke.ChineseGrateView;
import com.huawei.educenter.service.learn.eng.request.AddToChineseVocabularyBookRequest;
import com.huawei.educenter.service.learn.eng.request.DeleteFromChineseVocabularyBookRequest;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.quickcard.utils.DeviceInfoUtils;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class ChineseDetailHeaderCard extends BaseCard<ChineseDetailHeadCardData> implements CardMarker {

    public static final String TAG = ChineseDetailHeaderCard.class.getSimpleName();
    private static final int HORIZONTAL_MARGIN = 20;
    private static final int HORIZONTAL_MARGIN_SMALL = 10;
    private static final int CHAR_SIZE = 200;
    private static final int WORD_SIZE = 50;

    /**
     * Text sizes in pixels used instead of CHAR_SIZE and WORD_SIZE when the screen height is at
     * most SCREEN_HEIGHT_240.
     */
    private static final int CHAR_SIZE_240 = 134;
    private static final int WORD_SIZE_240 = 34;

    private static final int SCREEN_HEIGHT_240 = 240;
    /**
     * Return code that addToVocabulary treats as the add being refused for going over the limit;
     * it gets its own toast and report.
     */
    private static final int OVER_LIMIT = 1210061313;

    private static final int VERTICAL_MARGIN = 5;

    /**
     * Number of characters per row, and the divisor for each cell's width, when a multi-character
     * word is laid out.
     */
    private static final int LINE_COUNT = 4;

    private HwTextView pinyin;

    private HwImageView spell;

    private Context mContext;

    private LinearLayout charContainer;

    /**
     * Copy of the last bound data; its in-book flag is the state that the button, the click
     * handler and both server callbacks read and update.
     */
    private ChineseDetailHeadCardData mData;

    private HwButton collection;

    private HwTextView count;
    private HwTextView radical;
    private HwTextView structure;

    @Override
    public View createView(FLContext flContext, ViewGroup wrapper) {
        mContext = flContext.getContext();
        View phonicView =
                LayoutInflater.from(mContext).inflate(R.layout.chinese_detail_header_item_layout, wrapper, false);
        charContainer = phonicView.findViewById(R.id.char_container);
        spell = phonicView.findViewById(R.id.audio_play);
        pinyin = phonicView.findViewById(R.id.pinyin);
        collection = phonicView.findViewById(R.id.collection);
        count = phonicView.findViewById(R.id.chinese_dic_one_count);
        radical = phonicView.findViewById(R.id.chinese_dic_one_radical);
        structure = phonicView.findViewById(R.id.chinese_dic_one_structure);
        // One handler serves all three views, and the view id decides the action.
        ClickHandler handler = new ClickHandler();
        spell.setOnClickListener(handler);
        pinyin.setOnClickListener(handler);
        collection.setOnClickListener(handler);
        return phonicView;
    }

    @Override
    public void bindData(FLContext flContext, FLDataGroup dataItem, ChineseDetailHeadCardData dictCard) {
        // Carries the in-book flag from the previous bind onto the incoming data before copying
        // it, so a toggle the user made is not overwritten when the card is bound again.
        if (mData != null) {
            dictCard.setInVocabularyBook(mData.isInVocabularyBook());
        }
        mData = new ChineseDetailHeadCardData(dictCard);
        fillCharacters(dictCard);
        // A single character shows its stroke count, radical and structure with the value
        // highlighted and hides the audio controls; any other word type shows the pinyin and hides
        // the three character fields.
        if (TextUtils.equals(dictCard.getWordType(), "CHAR")) {
            spell.setVisibility(View.GONE);
            pinyin.setVisibility(View.GONE);
            highlightMatch(mContext, count, mContext.getString(R.string.stoke_count, dictCard.getStrokeCount()),
                String.valueOf(dictCard.getStrokeCount()));
            highlightMatch(mContext, radical, mContext.getString(R.string.radical, dictCard.getRadical()),
                dictCard.getRadical());
            highlightMatch(mContext, structure, mContext.getString(R.string.structure, dictCard.getStructure()),
                dictCard.getStructure());
        } else {
            pinyin.setText(mContext.getResources().getString(R.string.pinyin, dictCard.getPinyin()));
            count.setVisibility(View.GONE);
            radical.setVisibility(View.GONE);
            structure.setVisibility(View.GONE);
        }
        updateCollectionButton(dictCard.isInVocabularyBook());
    }

    /**
     * Colors the text from the first occurrence of regex up to the end of value, not only the
     * matched part. It uses a plain substring search, not a regular expression, and leaves the
     * view's text untouched when either string is empty or there is no match. For example, with
     * value "部首：氵" and regex "氵", only the last character is colored.
     */
    private void highlightMatch(Context context, TextView textView, String value, String regex) {
        if (textView != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(regex) && value.contains(regex)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(value);
            int start = value.indexOf(regex);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.online_message_edit_color)),
                start, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        }
    }

    /**
     * The spell string is handed to the shared AudioPlayer together with a callback bound to the
     * audio icon; nothing plays when there is no data or the spell is empty.
     */
    private void playAudio() {
        if (mData != null) {
            if (!TextUtils.isEmpty(mData.getSpell())) {
                AudioPlayer.getInstance().play(mData.getSpell(),
                    new AudioPlayCallback(spell));
            }
        }
    }

    private class ClickHandler extends DebouncedClickListener {
        @Override
        public void onDebouncedClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.pinyin:
                case R.id.audio_play:
                    playAudio();
                    break;
                case R.id.collection:
                    // The collection button does nothing before the first bind has set mData.
                    if (mData == null) {
                        return;
                    }
                    // The action follows the current flag: a word already in the book is removed,
                    // otherwise it is added.
                    if (mData.isInVocabularyBook()) {
                        removeFromVocabulary();
                    } else {
                        addToVocabulary();
                    }
                    break;
                default:
                    AppLogger.warn2(TAG, "default");
            }
        }
    }

    /**
     * Builds the character cells only on the first bind of this view. Once charContainer has
     * children, later binds keep the existing cells. A single character gets one large square
     * cell. A word gets rows of LINE_COUNT cells, each with its own background and a top margin.
     */
    private void fillCharacters(ChineseDetailHeadCardData dictCard) {
        if (charContainer == null) {
            return;
        }
        if (charContainer.getChildCount() > 0) {
            return;
        }
        if (TextUtils.equals(dictCard.getWordType(), "CHAR")) {
            // Full mode makes the container a square of screen width minus 40; for a width of 240
            // the cell is 200 by 200.
            int containWidth = adjustContainerWidth(true);
            addCharView(containWidth, charContainer, dictCard.getWord(), true, false);
        } else {
            String word = dictCard.getWord();
            if (TextUtils.isEmpty(word)) {
                return;
            }
            int containWidth = adjustContainerWidth(false);
            LinearLayout wordContainer = new LinearLayout(mContext);
            wordContainer.setOrientation(LinearLayout.HORIZONTAL);
            boolean showEdge = true;
            for (int i = 0; i < word.length(); i++) {
                // Every fourth index (0, 4, 8 and so on) starts a new row whose first cell is
                // drawn without an edge and whose other cells are drawn with one. A five-character
                // word gives a row of four cells and then a row of one.
                if (i % LINE_COUNT == 0) {
                    showEdge = false;
                    wordContainer = new LinearLayout(mContext);
                    wordContainer.setBackgroundResource(R.drawable.bg_word_view);
                    wordContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    wordContainer.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = VERTICAL_MARGIN;
                    charContainer.addView(wordContainer, layoutParams);
                } else {
                    showEdge = true;
                }
                // Each cell gets a quarter of the container width, rounded down by integer
                // division; for a screen width of 240 the container is 220 wide and each cell is
                // 55.
                addCharView(containWidth / LINE_COUNT, wordContainer,
                    String.valueOf(word.charAt(i)), false, showEdge);
            }
        }
    }

    /**
     * Sends the word and its pinyin to the server. mData must be non-null here, which the click
     * handler checks before calling.
     */
    private void addToVocabulary() {
        AddToChineseVocabularyBookRequest request = new AddToChineseVocabularyBookRequest();
        AddToChineseVocabularyBookRequest.ChineseVocabularyBookItem item =
            new AddToChineseVocabularyBookRequest.ChineseVocabularyBookItem();
        item.setPinyin(mData.getPinyin());
        item.setWord(mData.getWord());
        request.setWord(item);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Success needs both responseCode and rtnCode to be 0. The flag, the button, the
                // toast and the report are updated only while the button view exists, but the host
                // is notified on any success.
                if (responseBean != null && responseBean.getResponseCode() == 0 && responseBean.getRtnCode() == 0) {
                    if (collection != null) {
                        mData.setInVocabularyBook(true);
                        updateCollectionButton(mData.isInVocabularyBook());
                        ToastUtils2.showToast(mContext, mContext.getString(R.string.add_success));
                        ChineseWordBookReporter.reportAddResult(mData.getWord(), 1);
                    }
                    notifyVocabularyChanged();
                } else if (responseBean != null && responseBean.getRtnCode() == OVER_LIMIT) {
                    // 添加字库失败，超过限制
                    ToastUtils2.showToast(mContext, mContext.getString(R.string.dic_added_english_dictionary_fail));
                    // Reports 2 for a rejected add, where a successful add reports 1; other
                    // failures show a generic toast and report nothing.
                    ChineseWordBookReporter.reportAddResult(mData.getWord(), 2);
                } else { // 添加词库失败
                    ToastUtils2.showToast(mContext, mContext.getString(R.string.words_add_fail));
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogger.warn2(TAG, "prePostResult");
            }
        });
    }

    /**
     * Adds a square cell of the given width to parent: a grid view that fills the cell, with the
     * character centered over it in bold white. hasFull chooses the large grid with its own
     * background or the small grid whose edge follows needVertical.
     */
    private void addCharView(int width, LinearLayout parent, String value, boolean hasFull, boolean needVertical) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        parent.addView(relativeLayout, layoutParams);
        View grate;
        if (hasFull) {
            grate = new ChineseGrateView(mContext, 0);
            grate.setBackgroundResource(R.drawable.bg_character_view);
        } else {
            grate = new ChineseGrateView(mContext, 2);
            ((ChineseGrateView) grate).setEdgeVisible(needVertical);
            ((ChineseGrateView) grate).setSmall(true);
        }
        relativeLayout.addView(grate, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(mContext);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The size is in pixels, so the result of getCharTextSize is used as is, with no density
        // scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getCharTextSize(hasFull));
        textView.setTextColor(Color.WHITE);
        textView.setText(value);
        RelativeLayout.LayoutParams params =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Shifts the centered character down by VERTICAL_MARGIN inside its cell.
        params.topMargin = VERTICAL_MARGIN;
        relativeLayout.addView(textView, params);
    }

    /**
     * Screens at most 240 tall use 134 for a full character and 34 for a word cell; all others use
     * 200 and 50.
     */
    private int getCharTextSize(boolean hasFull) {
        int screenHeight = DeviceInfoUtils.getDeviceScreenHeight(mContext);
        if (screenHeight <= SCREEN_HEIGHT_240) {
            return hasFull ? CHAR_SIZE_240 : WORD_SIZE_240;
        }
        return hasFull ? CHAR_SIZE : WORD_SIZE;
    }

    /**
     * Sets the container width from the screen width and returns it for sizing the cells. Full
     * mode subtracts both side margins, giving a width of 200 on a 240-wide screen, and sets the
     * height equal to the width. Word mode subtracts one margin and leaves the height as it was.
     * The cast requires charContainer to sit directly inside a ConstraintLayout.
     */
    private int adjustContainerWidth(boolean hasFull) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) charContainer.getLayoutParams();
        int containWidth;
        if (hasFull) {
            containWidth = ScreenUtils.getScreenWidth(mContext) - (HORIZONTAL_MARGIN * 2);
            layoutParams.width = containWidth;
            layoutParams.height = layoutParams.width;
        } else {
            containWidth = ScreenUtils.getScreenWidth(mContext) - HORIZONTAL_MARGIN;
            layoutParams.width = containWidth;
        }
        charContainer.setLayoutParams(layoutParams);
        return containWidth;
    }

    /**
     * Only when hosted in VocabularyDetailActivity: sets the activity result to RESULT_CANCELED
     * and publishes "ChineseVocabularyBook" on the "mq" bus.
     */
    private void notifyVocabularyChanged() {
        if (mContext instanceof VocabularyDetailActivity) {
            ((VocabularyDetailActivity) mContext).setResult(Activity.RESULT_CANCELED);
            RemoteServiceClient.getConnection().lookup("jmessage")
                .create(EventBus.class, "mq")
                .publish("ChineseVocabularyBook", null);
        }
    }

    /**
     * Deletes the word by sending a one-element list; mData must be non-null, as the click handler
     * ensures.
     */
    private void removeFromVocabulary() {
        DeleteFromChineseVocabularyBookRequest request = new DeleteFromChineseVocabularyBookRequest();
        List<String> strings = new ArrayList<>();
        strings.add(mData.getWord());
        request.setStrings(strings);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // On success the flag is cleared and the button restyled only while the button
                // exists, and the host is notified either way.
                if (responseBean != null && responseBean.getResponseCode() == 0 && responseBean.getRtnCode() == 0) {
                    if (collection != null) {
                        mData.setInVocabularyBook(false);
                        updateCollectionButton(mData.isInVocabularyBook());
                        ChineseWordBookReporter.reportRemoveResult(1);
                        ToastUtils2.showToast(mContext, mContext.getString(R.string.words_remove_succ));
                    }
                    notifyVocabularyChanged();
                } else {
                    ChineseWordBookReporter.reportRemoveResult(2);
                    ToastUtils2.showToast(mContext, mContext.getString(R.string.words_remove_fail));
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogger.warn2(TAG, "prePostResult");
            }
        });
    }

    /**
     * The button shows the cancel text and style when the word is in the book, and the add text
     * and style otherwise.
     */
    private void updateCollectionButton(boolean isAdded) {
        if (isAdded) {
            collection.setText(R.string.cancel_collected_favorite_course);
            collection.setBackgroundResource(R.drawable.bg_cancel_btn_protocol);
        } else {
            collection.setText(R.string.add_favor);
            collection.setBackgroundResource(R.drawable.bg_agree_btn_protocol);
        }
    }
}
