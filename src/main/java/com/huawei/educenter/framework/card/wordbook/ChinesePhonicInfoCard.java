/*
 * Displays one pronunciation entry of a Chinese word: pinyin with a play icon, numbered
 * interpretations and sections of related words. bindData rebuilds the content on each bind. When
 * the data's size is above 1, the entry starts collapsed, with the interpretation cut to one line
 * and the related words hidden, and the collapse icon toggles between that and the full view. The
 * isCollapse flag and the spell string are the state shared between binding and the click
 * handlers.
 */
package com.huawei.educenter.framework.card.wordbook;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.educenter.AudioPlayCallback;
import com.huawei.educenter.AudioPlayer;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CardMarker;
import com.huawei.educenter.RelatedWordsRenderer;
import com.huawei.educenter.TextLimitUtils;
import com.huawei.educenter.framework.card.wordbook.carddata.ChinesePhonicInfoCardData;
import com.huawei.educenter.framework.card.wordbook.carddata.RelatedWords;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.List;

public class ChinesePhonicInfoCard extends BaseCard<ChinesePhonicInfoCardData> implements CardMarker {

    private HwImageView spellIcon;

    private HwTextView pinyin;

    private LinearLayout interContainer;

    private HwTextView relateTitle;

    private LinearLayout relateContainer;

    private View container;

    private HwImageView collapse;

    /**
     * True while the card shows the collapsed view; bindData resets it and toggleCollapse flips
     * it.
     */
    private boolean isCollapse = true;

    private String spell;

    private Context mContext;

    /**
     * A size of exactly 1 puts an "interpret" heading before the text. All interpretations go into
     * one view, numbered from 1 and each followed by a separator, so ["a", "b"] becomes "1、a",
     * separator, "2、b", separator before the last character is cut. When hasMax is set the view
     * shows one line and ends in an ellipsis.
     */
    private void addInterpretation(int size, List<String> interpretations, boolean hasMax) {
        if (size == 1) {
            TextView textView = new HwTextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(mContext.getResources().getColor(R.color.detail_sub_title));
            textView.setText(mContext.getResources().getString(R.string.interpret));
            interContainer.addView(textView);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < interpretations.size(); i++) {
            builder.append(i + 1).append("、").append(interpretations.get(i)).append(TextLimitUtils.LINE_SEPARATOR);
        }
        TextView interD = new HwTextView(mContext);
        if (hasMax) {
            interD.setMaxLines(1);
        }
        interD.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        interD.setTextColor(Color.WHITE);
        interD.setEllipsize(TextUtils.TruncateAt.END);
        // drop the trailing separator
        interD.setText(builder.substring(0, builder.length() - 1 ));
        interContainer.addView(interD);
    }

    /**
     * Sections appear in this order: synonyms, antonyms, words starting with the character,
     * idioms, words ending with it. The query goes to the renderer with each section.
     */
    private void addRelatedWords(ChinesePhonicInfoCardData dictCard) {
        if (dictCard.getSynonyms() != null) {
            addRelatedSection(dictCard.getQuery(), dictCard.getSynonyms().getName(),
                    dictCard.getSynonyms().getWords());
        }
        if (dictCard.getAntonyms() != null) {
            addRelatedSection(dictCard.getQuery(), dictCard.getAntonyms().getName(),
                    dictCard.getAntonyms().getWords());
        }
        if (dictCard.getStartWith() != null) {
            addRelatedSection(dictCard.getQuery(), dictCard.getStartWith().getName(),
                    dictCard.getStartWith().getWords());
        }
        if (dictCard.getIdioms() != null) {
            addRelatedSection(dictCard.getQuery(), dictCard.getIdioms().getName(),
                    dictCard.getIdioms().getWords());
        }
        if (dictCard.getEndWith() != null) {
            addRelatedSection(dictCard.getQuery(), dictCard.getEndWith().getName(),
                    dictCard.getEndWith().getWords());
        }
    }

    /**
     * Skips a null or empty list; otherwise it adds a small section title with an 8dp top margin
     * and lets the renderer append the word views to the same container, passing the query along.
     */
    private void addRelatedSection(String input, String title, List<RelatedWords.WordBean> words) {
        if (words == null || words.isEmpty()) {
            return;
        }
        TextView textView = new HwTextView(mContext);
        textView.setTextColor(mContext.getResources().getColor(R.color.detail_sub_title));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setText(title);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_8);
        relateContainer.addView(textView, layoutParams);
        RelatedWordsRenderer.addRelatedWords(mContext, relateContainer, words, input);
    }


    private void onSpellClicked(View view) {
        playSpellAudio();
    }

    /**
     * Collapsing hides the related words and limits the first interpretation view to one line.
     * Expanding shows the related words only if any sections were added and removes the line
     * limit. Child 0 can be cast to the interpretation text because the icon is visible only when
     * size is above 1, and then no heading is added ahead of it.
     */
    private void toggleCollapse(View view) {
        if (!isCollapse) {
            relateContainer.setVisibility(View.GONE);
            relateTitle.setVisibility(View.GONE);
            collapse.setImageResource(R.drawable.ic_down);
            View childAt = interContainer.getChildAt(0);
            if (childAt != null) {
                ((HwTextView) childAt).setMaxLines(1);
            }
            isCollapse = true;
        } else {
            if (relateContainer.getChildCount() > 0) {
                relateContainer.setVisibility(View.VISIBLE);
                relateTitle.setVisibility(View.VISIBLE);
            }
            collapse.setImageResource(R.drawable.ic_up);
            View childAt = interContainer.getChildAt(0);
            if (childAt != null) {
                ((HwTextView) childAt).setMaxLines(Integer.MAX_VALUE);
            }
            isCollapse = false;
        }
    }


    @Override
    public View createView(FLContext flContext, ViewGroup wrapper) {
        mContext = flContext.getContext();
        container = LayoutInflater.from(mContext).inflate(R.layout.detail_phonic_info_layout, wrapper, false);
        container.findViewById(R.id.spell_container).setOnClickListener(view -> onSpellClicked(view));
        spellIcon = container.findViewById(R.id.spell_icon);
        pinyin = container.findViewById(R.id.pinyin);
        interContainer = container.findViewById(R.id.inter_container);
        relateTitle = container.findViewById(R.id.title_relate_word);
        relateContainer = container.findViewById(R.id.relate_container);
        collapse = container.findViewById(R.id.collapse);
        collapse.setOnClickListener(view -> toggleCollapse(view));
        return container;
    }

    /**
     * The containers are cleared and views appended to them on each bind.
     */
    @Override
    public void bindData(FLContext flContext, FLDataGroup dataItem, ChinesePhonicInfoCardData dictCard) {
        // Keeps the spell string for playSpellAudio, which the spell container's click triggers.
        spell = dictCard.getSpell();
        interContainer.removeAllViews();
        relateContainer.removeAllViews();
        interContainer.setVisibility(View.VISIBLE);
        relateContainer.setVisibility(View.VISIBLE);
        relateTitle.setVisibility(View.VISIBLE);
        // Every bind starts collapsed, matching the down arrow set below.
        isCollapse = true;
        if (dictCard.getSize() > 1) {
            container.setBackgroundResource(R.drawable.bg_interpretation);
            collapse.setVisibility(View.VISIBLE);
            collapse.setImageResource(R.drawable.ic_down);
        } else {
            collapse.setVisibility(View.GONE);
        }
        pinyin.setText(mContext.getResources().getString(R.string.pinyin, dictCard.getPinyin()));
        // With no interpretations the whole interpretation area is hidden.
        if (dictCard.getInterpretations() != null && dictCard.getInterpretations().size() > 0) {
            addInterpretation(dictCard.getSize(), dictCard.getInterpretations(), dictCard.getSize() > 1);
        } else {
            interContainer.setVisibility(View.GONE);
        }
        // A multi-entry card hides the related sections until the user expands it; they are still
        // built below so toggleCollapse can show them.
        if (dictCard.getSize() > 1) {
            relateContainer.setVisibility(View.GONE);
            relateTitle.setVisibility(View.GONE);
        }
        addRelatedWords(dictCard);
        // The related title stays hidden when no section had any words.
        if (relateContainer.getChildCount() == 0) {
            relateTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Plays nothing if the bound entry had no spell string.
     */
    private void playSpellAudio() {
        if (!TextUtils.isEmpty(spell)) {
            AudioPlayer.getInstance().play(spell,
                    new AudioPlayCallback(spellIcon));
        }
    }
}
