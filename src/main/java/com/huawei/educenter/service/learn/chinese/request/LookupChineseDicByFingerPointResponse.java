/*
 * Response bean for the finger-point dictionary lookup. BestGuessBean holds one character's full
 * entry, and PolyphonicInfoBean holds one reading of it, with RelatedWordsBean nested inside that
 * reading. WordDetailIdBean pairs a word with its detail id. All fields are marked @JsonField and
 * none are initialized, so each getter returns null unless the parsed reply filled it.
 */
package com.huawei.educenter.service.learn.chinese.request;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.util.List;

public class LookupChineseDicByFingerPointResponse extends BaseResponseBean {

    /**
     * The single most likely character, with its strokes, radical, readings and examples.
     */
    @JsonField
    private BestGuessBean bestGuess;

    @JsonField
    private String detailId;

    /**
     * Texts recognized at the pointed spot, kept in the order the reply lists them.
     */
    @JsonField
    private List<String> recognizedList;

    /**
     * Each entry links a word to the id used to fetch its detail.
     */
    @JsonField
    private List<WordDetailIdBean> wordDetailIds;

    public BestGuessBean getBestGuess() {
        return bestGuess;
    }

    public String getDetailId() {
        return detailId;
    }

    public List<String> getRecognizedList() {
        return recognizedList;
    }

    public List<WordDetailIdBean> getWordDetailIds() {
        return wordDetailIds;
    }

    /**
     * Among all its fields, this nested bean exposes only polyphonicInfo through a getter.
     */
    public static class BestGuessBean extends JsonBean {

        @JsonField
        private List<String> characterSVGs;

        @JsonField
        private List<String> exampleSentence;

        @JsonField
        private String medians;

        @JsonField
        private List<PolyphonicInfoBean> polyphonicInfo;

        @JsonField
        private String radical;

        @JsonField
        private String source;

        @JsonField
        private String story;

        /**
         * Kept as an int, unlike the other scalar fields, which are strings.
         */
        @JsonField
        private int strokeCount;

        @JsonField
        private List<StrokesBean> strokes;

        @JsonField
        private String structure;

        @JsonField
        private String type;

        /**
         * Returns one entry per pronunciation, so a character with two readings yields two beans.
         */
        public List<PolyphonicInfoBean> getPolyphonicInfo() {
            return polyphonicInfo;
        }

        /**
         * One reading of the character: its pinyin, spell, meanings and related words.
         */
        public static class PolyphonicInfoBean extends JsonBean {

            @JsonField
            private List<String> interpretations;

            @JsonField
            private String pinyin;

            @JsonField
            private RelatedWordsBean relatedWords;

            @JsonField
            private String spell;

            public List<String> getInterpretations() {
                return interpretations;
            }

            public String getPinyin() {
                return pinyin;
            }

            public String getSpell() {
                return spell;
            }

            /**
             * Word lists grouped by relation: antonyms, synonyms, idioms, and words that start or
             * end with the character.
             */
            public static class RelatedWordsBean extends JsonBean {

                @JsonField
                private List<String> antonyms;

                @JsonField
                private List<String> endWith;

                @JsonField
                private List<String> idioms;

                @JsonField
                private List<String> startWith;

                @JsonField
                private List<String> synonyms;

            }

        }

        /**
         * One stroke of the character, given as a name and a path string.
         */
        public static class StrokesBean extends JsonBean {

            @JsonField
            private String name;

            @JsonField
            private String path;

        }

    }

    /**
     * Pairs a word with the id used to request its detail.
     */
    public static class WordDetailIdBean extends JsonBean {

        @JsonField
        private String detailId;

        @JsonField
        private String word;

        public String getDetailId() {
            return detailId;
        }

        public String getWord() {
            return word;
        }

    }

}
