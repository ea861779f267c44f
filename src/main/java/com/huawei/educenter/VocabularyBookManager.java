/*
 * One shared, synchronized instance holds two facts between pages: whether the list page must
 * reload, and the collected state of the last changed word. prepare clears the word state before a
 * detail page opens, and markRefreshed clears both once the list has reloaded.
 */
package com.huawei.educenter;

import com.huawei.educenter.framework.card.wordbook.carddata.DetailHeaderCardData;

/**
 * Tracks changes to the vocabulary book made on word detail pages: the list page reloads when
 * the book is no longer up to date, and pages opened later read the latest collected state.
 */
public final class VocabularyBookManager {
    private static final VocabularyBookManager INSTANCE = new VocabularyBookManager();

    /**
     * Starts true, so no reload happens before any change.
     */
    private boolean upToDate = true;

    /**
     * Collected state of the word last added or removed, null when none changed since prepare().
     */
    private Boolean collected;

    private VocabularyBookManager() {
    }

    public static VocabularyBookManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called before a word detail page opens: forgets the state of the previous word.
     */
    public synchronized void prepare() {
        collected = null;
    }

    /**
     * A word was added (true) or removed (false): the book list must reload.
     */
    public synchronized void notifyCollectChanged(boolean isCollected) {
        collected = isCollected;
        // Any change, add or remove, marks the list stale.
        upToDate = false;
    }

    public synchronized boolean isCollected(DetailHeaderCardData data) {
        if (collected != null) {
            return collected;
        }
        // With no recorded change the card data decides; null data counts as not collected.
        return data != null && data.isInVocabularyBook();
    }

    public synchronized boolean isUpToDate() {
        return upToDate;
    }

    /**
     * The book list has reloaded.
     */
    public synchronized void markRefreshed() {
        upToDate = true;
        collected = null;
    }
}
