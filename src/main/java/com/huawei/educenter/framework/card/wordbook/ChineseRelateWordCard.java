/*
 * Shows one list of synonyms or antonyms by handing its words to RelatedWordsRenderer inside the
 * card's ll_parent container, with no query. On a bind with a null or empty list it returns before
 * clearing the container, so any views from an earlier bind stay in place.
 */
package com.huawei.educenter.framework.card.wordbook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CardMarker;
import com.huawei.educenter.RelatedWordsRenderer;
import com.huawei.educenter.framework.card.wordbook.carddata.ChineseRelateWordCardData;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;

public class ChineseRelateWordCard extends BaseCard<ChineseRelateWordCardData> implements CardMarker {

    private LinearLayout parent;

    @Override
    public View createView(FLContext flContext, ViewGroup wrapper) {
        View phonicView =
                LayoutInflater.from(flContext.getContext()).inflate(R.layout.detail_synant_item_card, wrapper, false);
        parent = phonicView.findViewById(R.id.ll_parent);
        return phonicView;
    }

    @Override
    public void bindData(FLContext flContext, FLDataGroup dataItem, ChineseRelateWordCardData dictCard) {
        if (dictCard.getSynonymsOrAntonyms() == null || dictCard.getSynonymsOrAntonyms().getWords() == null
                || dictCard.getSynonymsOrAntonyms().getWords().size() == 0) {
            return;
        }
        // The container is cleared only when there are words to draw, so a rebind replaces the old
        // words instead of adding to them.
        parent.removeAllViews();
        RelatedWordsRenderer.addRelatedWords(flContext.getContext(), parent, dictCard.getSynonymsOrAntonyms().getWords(), null);
    }
}
