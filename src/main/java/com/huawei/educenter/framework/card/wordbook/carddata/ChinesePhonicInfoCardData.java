/*
 * Holds one pronunciation entry of a Chinese query. It has a spell, a pinyin and a list of
 * interpretations. It also has five RelatedWords groups, read under the antonyms, synonyms,
 * startWith, endWith and idioms aliases, each with a name and a word list.
 */
package com.huawei.educenter.framework.card.wordbook.carddata;

import com.huawei.educenter.CardMarker;
import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

import java.util.ArrayList;
import java.util.List;

public class ChinesePhonicInfoCardData extends FLCardData implements CardMarker {

    /**
     * size is read as its own value; nothing here derives it from interpretations or from the word
     * groups.
     */
    @FieldAlias("size")
    private int size;

    @FieldAlias("query")
    private String query;

    @FieldAlias("spell")
    private String spell;

    @FieldAlias("pinyin")
    private String pinyin;

    /**
     * This list starts empty, but the five RelatedWords fields start null, so callers must check
     * those for null.
     */
    @FieldAlias("interpretations")
    private List<String> interpretations = new ArrayList<>();

    @FieldAlias("antonyms")
    private RelatedWords antonyms;

    @FieldAlias("synonyms")
    private RelatedWords synonyms;

    @FieldAlias("startWith")
    private RelatedWords startWith;

    @FieldAlias("endWith")
    private RelatedWords endWith;

    @FieldAlias("idioms")
    private RelatedWords idioms;

    public ChinesePhonicInfoCardData(String cardId) {
        super(cardId);
    }

    public RelatedWords getAntonyms() {
        return antonyms;
    }

    public RelatedWords getEndWith() {
        return endWith;
    }

    public int getSize() {
        return size;
    }

    public RelatedWords getIdioms() {
        return idioms;
    }

    public List<String> getInterpretations() {
        return interpretations;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getQuery() {
        return query;
    }

    public String getSpell() {
        return spell;
    }

    public RelatedWords getStartWith() {
        return startWith;
    }

    public RelatedWords getSynonyms() {
        return synonyms;
    }
}
