/*
 * Holds the header data for a Chinese detail entry: the queried text, its type, spell and pinyin,
 * stroke list, SVG strings, stroke count, radical, structure, medians and the vocabulary-book
 * flag. Some fields are read under other aliases, such as word under query and wordType under
 * type. A copy constructor builds a new card from an existing one, and setInVocabularyBook lets
 * the flag change afterwards.
 */
package com.huawei.educenter.framework.card.wordbook.carddata;

import com.huawei.educenter.CardMarker;
import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

import java.util.ArrayList;
import java.util.List;

public class ChineseDetailHeadCardData extends FLCardData implements CardMarker {

    /**
     * These public constants are not read anywhere in this class.
     */
    public static final String CHAR = "CHAR";

    public static final String WORD = "WORD";

    public static final String IDIOM = "IDIOM";

    @FieldAlias("query")
    private String word;

    @FieldAlias("type")
    private String wordType;

    @FieldAlias("spell")
    private String spell;

    @FieldAlias("pinyin")
    private String pinyin;

    /**
     * Starts as an empty list rather than null, as does characterSVGs.
     */
    @FieldAlias("strokes")
    private List<Stroke> strokes = new ArrayList<>();

    @FieldAlias("characterSVGs")
    private List<String> characterSVGs = new ArrayList<>();

    @FieldAlias("inVocabularyBook")
    private boolean inVocabularyBook;

    @FieldAlias("strokeCount")
    private int strokeCount;

    @FieldAlias("radical")
    private String radical;
    
    @FieldAlias("structure")
    private String structure;

    @FieldAlias("medians")
    private String medians;

    public ChineseDetailHeadCardData(String cardId) {
        super(cardId);
    }

    public List<String> getCharacterSVGs() {
        return characterSVGs;
    }

    public String getMedians() {
        return medians;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRadical() {
        return radical;
    }

    public String getSpell() {
        return spell;
    }

    public int getStrokeCount() {
        return strokeCount;
    }

    public List<Stroke> getStrokes() {
        return strokes;
    }

    public String getStructure() {
        return structure;
    }

    public String getWord() {
        return word;
    }

    public String getWordType() {
        return wordType;
    }

    public boolean isInVocabularyBook() {
        return inVocabularyBook;
    }

    public void setInVocabularyBook(boolean inVocabularyBook) {
        this.inVocabularyBook = inVocabularyBook;
    }

    /**
     * The new card takes the class's simple name as its card id, not the source's id. Every field
     * is copied by assignment, so strokes and characterSVGs are the same list objects as in the
     * source, and a change through one card shows in the other.
     */
    public ChineseDetailHeadCardData(ChineseDetailHeadCardData cardData) {
        super(ChineseDetailHeadCardData.class.getSimpleName());
        word = cardData.getWord();
        wordType = cardData.getWordType();
        spell = cardData.getSpell();
        pinyin = cardData.getPinyin();
        inVocabularyBook = cardData.isInVocabularyBook();
        strokeCount = cardData.getStrokeCount();
        radical = cardData.getRadical();
        structure = cardData.getStructure();
        strokes = cardData.getStrokes();
        medians = cardData.getMedians();
        characterSVGs = cardData.getCharacterSVGs();
    }

    public static class Stroke implements CardMarker {
        @FieldAlias("name")
        private String name;

        @FieldAlias("path")
        private String path;
    }
}
