/*
 * Flattens a corpus response into an ordered queue of trimmed question and answer strings and
 * walks it with a cursor. loadCorpus builds a fresh map keyed by consecutive indices from 0 and
 * hands it to setEntries, which replaces the contents and resets the cursor to -1. next advances
 * before reading, and current reads without moving. The ended flag is only stored for callers and
 * is not consulted by the queue itself.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.educenter.service.aienglish.net.response.GetCorpusResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorpusSentenceQueue {

    private final Map<Integer, String> entries = new HashMap();
    /**
     * -1 means nothing has been read yet, so current returns null until next is first called.
     */
    private int position = -1;
    private boolean ended = false;

    public String current() {
        if (this.position < 0 || entries.size() <= this.position) {
            return null;
        }
        return entries.get(this.position);
    }

    public String next() {
        // The cursor advances even past the end, so once null is returned every later call also
        // returns null until setEntries resets it.
        this.position++;
        if (entries.size() <= this.position) {
            return null;
        }
        return entries.get(this.position);

    }

    public boolean isEnded() {
        return ended;
    }

    public void loadCorpus(List<GetCorpusResponse.SingleCorpus> corpora) {
        if (corpora == null || corpora.size() == 0) {
            return;
        }
        int max = corpora.size();
        int queueIndex = 0;
        Map<Integer, String> entries = new HashMap<>();
        // Orders are matched against 1 through the list size only. Example: three corpora with
        // orders 1, 2 and 5 give max 3, so order 5 is never read, and order 2, not being the last,
        // is kept only if it has both texts.
        for (int i = 1; i <= max; i++) {
            // Only the first corpus with position i is used; all but the last need both texts
            for (GetCorpusResponse.SingleCorpus corpus : corpora) {
                if (corpus == null || corpus.getOrder() != i) {
                    continue;
                }
                boolean primaryEmpty = TextUtils.isEmpty(corpus.getQuestion());
                if (i != max) {
                    if (!primaryEmpty && !TextUtils.isEmpty(corpus.getAnswer())) {
                        entries.put(queueIndex++, corpus.getQuestion().trim());
                        entries.put(queueIndex++, corpus.getAnswer().trim());
                    }
                } else {
                    if (!primaryEmpty) {
                        entries.put(queueIndex++, corpus.getQuestion().trim());
                    }
                    if (!(TextUtils.isEmpty(corpus.getAnswer()))) {
                        entries.put(queueIndex++, corpus.getAnswer().trim());
                    }
                }
                break;
            }

        }
        setEntries(entries);
        return;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public void setEntries(Map<Integer, String> entries) {
        // A null or empty map is ignored and the old entries and cursor remain, so a load in which
        // no corpus qualifies leaves the previous queue in place.
        if (entries != null && entries.size() != 0) {
            this.entries.clear();
            this.entries.putAll(entries);
            this.position = -1;
        }
    }

}
