/*
 * Holds one example sentence and its translation, together with the query word read under the
 * query alias. The fields are public and also have getters.
 */
package com.huawei.educenter.framework.card.wordbook.carddata;

import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

public class ExampleSentenceCardData extends FLCardData {
    @FieldAlias("query")
    public String word;

    @FieldAlias("sentence")
    public String sentence;

    @FieldAlias("translation")
    public String translation;

    public ExampleSentenceCardData(String cardId) {
        super(cardId);
    }

    public String getSentence() {
        return sentence;
    }

    public String getTranslation() {
        return translation;
    }

    public String getWord() {
        return word;
    }
}
