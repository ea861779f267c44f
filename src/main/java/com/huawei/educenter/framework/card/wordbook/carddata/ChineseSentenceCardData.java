/*
 * Holds up to four sentence blocks: source, exampleSentence, story and interpretation. Each is a
 * SentenceInfo with a query string and a list of content lines, and getSentence picks one block.
 */
package com.huawei.educenter.framework.card.wordbook.carddata;

import com.huawei.educenter.CardMarker;
import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

import java.util.ArrayList;
import java.util.List;

public class ChineseSentenceCardData extends FLCardData implements CardMarker {

    @FieldAlias("source")
    private SentenceInfo source;

    @FieldAlias("exampleSentence")
    private SentenceInfo exampleSentence;

    @FieldAlias("story")
    private SentenceInfo story;

    @FieldAlias("interpretation")
    private SentenceInfo interpretation;

    public ChineseSentenceCardData(String cardId) {
        super(cardId);
    }

    public SentenceInfo getExampleSentence() {
        return exampleSentence;
    }

    /**
     * Returns the first non-null block in the order source, exampleSentence, interpretation,
     * story. So story is used only when the other three are null, and the result is null when all
     * four are.
     */
    public SentenceInfo getSentence() {
        if (getSource() != null) {
            return getSource();
        }
        if (getExampleSentence() != null) {
            return getExampleSentence();
        } else if (getInterpretation() != null) {
            return getInterpretation();
        } else {
            return getStory();
        }
    }

    public SentenceInfo getInterpretation() {
        return interpretation;
    }

    public SentenceInfo getSource() {
        return source;
    }

    public SentenceInfo getStory() {
        return story;
    }

    public boolean hasExampleSentence() {
        return getExampleSentence() != null;
    }

    /**
     * content starts as an empty list; query has no default.
     */
    public static class SentenceInfo implements CardMarker {
        @FieldAlias("query")
        private String query;
        @FieldAlias("content")
        private List<String> content = new ArrayList<>();

        public List<String> getContent() {
            return content;
        }

        public String getQuery() {
            return query;
        }
    }
}
