/*
 * Card data with an antonyms group and a synonyms group; getSynonymsOrAntonyms picks one of them.
 */
package com.huawei.educenter.framework.card.wordbook.carddata;

import com.huawei.educenter.CardMarker;
import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

public class ChineseRelateWordCardData extends FLCardData implements CardMarker {

    @FieldAlias("antonyms")
    private RelatedWords antonyms;

    @FieldAlias("synonyms")
    private RelatedWords synonyms;

    public ChineseRelateWordCardData(String cardId) {
        super(cardId);
    }

    public RelatedWords getAntonyms() {
        return antonyms;
    }

    /**
     * Only null is checked, so a non-null synonyms group wins even when its word list is empty.
     * With both groups null the result is null.
     */
    public RelatedWords getSynonymsOrAntonyms() {
        if (getSynonyms() != null) {
            return getSynonyms();
        } else {
            return getAntonyms();
        }
    }

    public RelatedWords getSynonyms() {
        return synonyms;
    }
}
