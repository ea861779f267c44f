/*
 * Resolves a card code through an ordered list of source loaders and returns a CardRequest for a
 * named card. load first maps the code through resolveName, then tries CardCache, then the card
 * registry, and only then the loaders. With a code, the first matching Fetcher that returns a
 * request has it parsed by TaskDispatcher. Without a code, matching fetchers only prefetch, and a
 * "combo" request is built if the plain name is registered. The loader list is shared by both
 * scans and filled through addLoaders, and in each scan the first match wins.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.flexiblelayout.parser.ParseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 卡片loader实现
 *
 */
class CardLoaderImpl implements CardLoader {
    /**
     * Passed to CardCache.of and TaskDispatcher.of to pick the instances this loader works with.
     */
    private final FLayoutRegistry config;

    /**
     * Kept in insertion order, so a loader added earlier wins over a later one that matches the
     * same prefix.
     */
    private final List<CardSourceLoader> loaders;

    public CardLoaderImpl(FLayoutRegistry flayoutRegistry) {
        this.config = flayoutRegistry;
        this.loaders = new ArrayList<>();
    }

    @Override
    public CardRequest load(String name, String pkgCode) {
        String newCode = resolveName(pkgCode);
        CardRequest cardRequest = loadFromCache(name, newCode);
        if (cardRequest != null) {
            return cardRequest;
        }
        cardRequest = CardRequest.Builder.withCode(newCode).setName(name).build();
        if (cardRequest.hasCode()) {
            if (CardRegistry.isRegistered(cardRequest.getFullName())) {
                return cardRequest;
            }
            // Returns the first non-null fetched request, or null when no matching Fetcher
            // produces one.
            return loadFromLoaders(name, newCode, true);
        } else {
            // The return value is ignored here: with loadNow false the scan only calls prefetch
            // and always returns null.
            loadFromLoaders(name, newCode, false);
            if (CardRegistry.isRegistered(name)) {
                return new CardRequest.Builder().setName(name).setType("combo").build();
            }
            return null;
        }
    }

    CardRequest loadFromCache(String name, String code) {
        return CardCache.of(config).get(name, code);
    }

    CardRequest loadFromLoaders(String name, String code, boolean loadNow) {
        CardRequest cardRequest;
        String prefix = CardCodes.getPrefix(code);
        Iterator<CardSourceLoader> it = this.loaders.iterator();
        while (it.hasNext()) {
            CardSourceLoader next = it.next();
            // A loader whose filters match but that is not a Fetcher is skipped.
            if (matchesFilter(next.getFilters(), prefix) && (next instanceof CardSourceLoader.Fetcher)) {
                CardSourceLoader.Fetcher fetcher = (CardSourceLoader.Fetcher) next;
                if (loadNow) {
                    cardRequest = fetcher.fetch(name, code);
                    if (cardRequest != null) {
                        try {
                            // A ParseException is only logged, and the fetched request is still
                            // returned to the caller.
                            TaskDispatcher.of(this.config).parse(cardRequest, this);
                        } catch (ParseException e) {
                            AppLogger.error("CardLoaderImpl", "ParserException when parsing combo-layouts.");
                        }
                        return cardRequest;
                    }
                } else {
                    // Called with an empty name and a null third argument, and on every matching
                    // Fetcher rather than just the first.
                    fetcher.prefetch("", code, null);
                }
            }
        }
        return null;
    }

    String resolveName(String code) {
        String prefix = CardCodes.getPrefix(code);
        Iterator<CardSourceLoader> it = this.loaders.iterator();
        while (it.hasNext()) {
            CardSourceLoader next = it.next();
            if (matchesFilter(next.getFilters(), prefix) && (next instanceof StringStore)) {
                String resolved = ((StringStore) next).get(code);
                // A null or empty result falls through to the next matching StringStore; if none
                // gives text, the original code is returned unchanged.
                if (!TextUtils.isEmpty(resolved)) {
                    return resolved;
                }
            }
        }
        return code;
    }

    /**
     * 获取loaders
     */
    List<CardSourceLoader> getLoaders() {
        return this.loaders;
    }

    /**
     * 添加loaders
     */
    void addLoaders(List<CardSourceLoader> list) {
        if (list != null) {
            this.loaders.addAll(list);
        }
    }

    boolean matchesFilter(String[] filters, String target) {
        // An empty filter array matches any prefix. Otherwise matching is by Objects.equals, so
        // filters {"a","b"} with prefix "b" gives true, and a null prefix matches only a null
        // entry.
        if (filters.length == 0) {
            return true;
        }
        for (String filter : filters) {
            if (Objects.equals(filter, target)) {
                return true;
            }
        }
        return false;
    }
}
