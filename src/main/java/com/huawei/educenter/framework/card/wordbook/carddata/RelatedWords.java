/*
 * A named group of words, each a WordBean pairing a word with a detailId string.
 * ChinesePhonicInfoCardData and ChineseRelateWordCardData hold their word groups as this type.
 */
package com.huawei.educenter.framework.card.wordbook.carddata;

import com.huawei.educenter.CardMarker;
import com.huawei.educenter.FieldAlias;

import java.util.ArrayList;
import java.util.List;

public class RelatedWords implements CardMarker {

    @FieldAlias("name")
    private String name;

    @FieldAlias("words")
    private List<WordBean> words = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<WordBean> getWords() {
        return words;
    }

    public static class WordBean implements CardMarker {
        @FieldAlias("word")
        private String word;

        @FieldAlias("detailId")
        private String detailId;

        public String getDetailId() {
            return detailId;
        }

        public String getWord() {
            return word;
        }
    }
}
