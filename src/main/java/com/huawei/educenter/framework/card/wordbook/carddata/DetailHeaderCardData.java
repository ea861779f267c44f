/*
 * Header data for a word detail card: the queried word, a list of meanings, US and UK phonetic and
 * speech strings, and the vocabulary-book flag. The fields are public and also have getters.
 * setInVocabularyBook lets the flag change after the data is built.
 */
package com.huawei.educenter.framework.card.wordbook.carddata;

import com.huawei.educenter.CardMarker;
import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

import java.util.ArrayList;
import java.util.List;

public class DetailHeaderCardData extends FLCardData implements CardMarker {
    @FieldAlias("query")
    public String word;

    /**
     * Starts as an empty list; the string fields have no default.
     */
    @FieldAlias("meanings")
    public List<String> meanings = new ArrayList<>();

    @FieldAlias("usPhonetic")
    public String usPhonetic;

    @FieldAlias("usSpeech")
    public String usSpeech;

    @FieldAlias("ukPhonetic")
    public String ukPhonetic;

    @FieldAlias("ukSpeech")
    public String ukSpeech;

    @FieldAlias("inVocabularyBook")
    public boolean inVocabularyBook;

    public DetailHeaderCardData(String cardId) {
        super(cardId);
    }

    /**
     * The copy takes the class's simple name as its card id rather than the source's. Strings and
     * the flag are copied, but meanings is assigned by reference, so both objects share one list.
     */
    public DetailHeaderCardData(DetailHeaderCardData cardData) {
        super(DetailHeaderCardData.class.getSimpleName());
        this.meanings = cardData.getMeanings();
        this.word = cardData.getWord();
        this.inVocabularyBook = cardData.isInVocabularyBook();
        this.ukPhonetic = cardData.getUkPhonetic();
        this.ukSpeech = cardData.getUkSpeech();
        this.usPhonetic = cardData.getUsPhonetic();
        this.usSpeech = cardData.getUsSpeech();
    }

    public List<String> getMeanings() {
        return meanings;
    }

    public String getUkPhonetic() {
        return ukPhonetic;
    }

    public String getUkSpeech() {
        return ukSpeech;
    }

    public String getUsPhonetic() {
        return usPhonetic;
    }

    public String getUsSpeech() {
        return usSpeech;
    }

    public String getWord() {
        return word;
    }

    public boolean isInVocabularyBook() {
        return inVocabularyBook;
    }

    public void setInVocabularyBook(boolean inVocabularyBook) {
        this.inVocabularyBook = inVocabularyBook;
    }
}
