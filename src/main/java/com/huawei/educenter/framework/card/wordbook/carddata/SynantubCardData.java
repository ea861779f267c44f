/*
 * Card data holding antonym and synonym groups. Each group is a SynantubInfo with an
 * interpretation and a list of SimilarWord entries, each holding a word and a detailId.
 * DetailSynantubItemCard reads one of the two lists through getSynantubInfos and shows its words.
 */
package com.huawei.educenter.framework.card.wordbook.carddata;

import com.huawei.educenter.CardMarker;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

import java.util.ArrayList;
import java.util.List;

public class SynantubCardData extends FLCardData implements CardMarker {

    @FieldAlias("antonyms")
    public List<SynantubInfo> antonyms = new ArrayList<>();

    @FieldAlias("synonyms")
    public List<SynantubInfo> synonyms = new ArrayList<>();

    public static class SynantubInfo implements CardMarker {

        @FieldAlias("interpretation")
        public String interpretation;

        /**
         * Unlike the outer lists, this one has no default and stays null unless filled.
         */
        @FieldAlias("similarWords")
        public List<SimilarWord> similarWords;

        public static class SimilarWord implements CardMarker {
            @FieldAlias("word")
            public String word;

            @FieldAlias("detailId")
            public String detailId;

            public String getWord() {
                return word;
            }
        }
    }

    public SynantubCardData(String cardId) {
        super(cardId);
    }

    /**
     * Prefers antonyms when non-empty, then synonyms when non-empty, and otherwise returns
     * antonyms itself. For example, with no antonyms and two synonym groups it returns the
     * synonyms.
     */
    public List<SynantubInfo> getSynantubInfos() {
        if (!CollectionUtils.isListEmpty(antonyms)) {
            return antonyms;
        } else if (!CollectionUtils.isListEmpty(synonyms)) {
            return synonyms;
        }
        return antonyms;
    }
}
