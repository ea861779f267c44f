// Stand-in for the fast-app SDK's ICardRepository (com.huawei.fastsdk), which no registry serves.
package com.huawei.fastsdk;

import android.util.Pair;

public interface ICardRepository {
    /**
     * Fetches a card; first is 0 on success, second a message.
     */
    Pair<Integer, String> downloadCard(String uri);

    void preloadCard(String uri);
}
