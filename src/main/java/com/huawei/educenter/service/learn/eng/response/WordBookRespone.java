/*
 * Holds a word-book reply as a list of WordBook beans. Each bean carries a category id, a corpus
 * of EnglishDicBean words with its id, the last learnt word, learned and total book counts, and a
 * localized name. Getters expose only the corpus, the two counts and the localized name.
 */
package com.huawei.educenter.service.learn.eng.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.service.learn.eng.bean.CategoryLocalized;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;

import java.util.List;

public class WordBookRespone extends BaseResponseBean {
    @JsonField
    private List<WordBook> wordBooks;

    public static class WordBook extends JsonBean {
        @JsonField
        private String categoryId;
        @JsonField
        private List<EnglishDicBean> corpus;
        @JsonField
        private long corpusId;
        @JsonField
        private String lastLearntWord;
        /**
         * Both counts are plain ints taken as sent; nothing here compares or checks them, so a
         * learned value above the total passes through unchanged.
         */
        @JsonField
        private int learnedWordBookNum;
        @JsonField
        private CategoryLocalized localizedName;
        @JsonField
        private int totalWordBookNum;

        public List<EnglishDicBean> getCorpus() {
            return this.corpus;
        }

        public int getLearnedWordBookNum() {
            return this.learnedWordBookNum;
        }

        public CategoryLocalized getLocalizedName() {
            return this.localizedName;
        }

        public int getTotalWordBookNum() {
            return this.totalWordBookNum;
        }
    }

    public List<WordBook> getWordBooks() {
        return this.wordBooks;
    }
}
