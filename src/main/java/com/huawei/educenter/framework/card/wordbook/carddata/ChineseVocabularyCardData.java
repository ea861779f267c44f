/*
 * Plain card data holding word, title, pinyin and detailId strings. It has a copy constructor and
 * a toString.
 */
package com.huawei.educenter.framework.card.wordbook.carddata;

import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

/**
 * 实体
 */
public class ChineseVocabularyCardData extends FLCardData {
    @FieldAlias()
    private String word;
    @FieldAlias()
    private String title;
    @FieldAlias()
    private String pinyin;
    @FieldAlias()
    private String detailId;

    public ChineseVocabularyCardData(String cardId) {
        super(cardId);
    }

    /**
     * The copy takes the class's simple name as its card id and copies all four strings from the
     * source.
     */
    public ChineseVocabularyCardData(ChineseVocabularyCardData cardData) {
        super(ChineseVocabularyCardData.class.getSimpleName());
        this.title = cardData.getTitle();
        this.word = cardData.getWord();
        this.pinyin = cardData.getPinyin();
        this.detailId = cardData.getDetailId();
    }

    public String getDetailId() {
        return detailId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getTitle() {
        return title;
    }

    public String getWord() {
        return word;
    }

    /**
     * Includes title, word and pinyin only; detailId is left out.
     */
    @Override
    public String toString() {
        return "ChineseVocabularyCardData{"
            + "title='" + title + '\''
            + ", word='" + word + '\''
            + ", pinyin='" + pinyin + '\''
            + '}';
    }
}
