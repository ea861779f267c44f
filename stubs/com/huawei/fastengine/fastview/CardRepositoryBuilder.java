// Stand-in for the fast-app engine's CardRepositoryBuilder (com.huawei.fastengine.fastview), which
// no registry serves. No card server exists here, so the repository holds cards in memory: a card
// named by a non-empty uri counts as downloaded and preloading marks it ready.
package com.huawei.fastengine.fastview;

import android.text.TextUtils;
import android.util.Pair;

import com.huawei.fastsdk.ICardRepository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CardRepositoryBuilder {
    private static final Map<String, Boolean> CARDS = new ConcurrentHashMap<>();

    private static final ICardRepository REPOSITORY = new ICardRepository() {
        @Override
        public Pair<Integer, String> downloadCard(String uri) {
            if (TextUtils.isEmpty(uri)) {
                return new Pair<>(-1, "empty uri");
            }
            CARDS.putIfAbsent(uri, Boolean.FALSE);
            return new Pair<>(0, "success");
        }

        @Override
        public void preloadCard(String uri) {
            if (CARDS.containsKey(uri)) {
                CARDS.put(uri, Boolean.TRUE);
            }
        }
    };

    public ICardRepository build() {
        return REPOSITORY;
    }

    public static boolean isPreloaded(String uri) {
        return Boolean.TRUE.equals(CARDS.get(uri));
    }
}
