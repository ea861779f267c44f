/*
 * Builds a static table that maps CSS-style keywords to value tokens, filled once in the static
 * initializer. The table is then sorted so longer keys come first. The three spellings of each
 * boolean share a single BasicToken, and each layout keyword maps to a token carrying its own
 * name. getEntries hands out the live list itself rather than a copy.
 */
package com.huawei.educenter;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CssVariableRegistry {

    /**
     * Order is part of the contract: after sorting, for example, "safe-area-inset-bottom" (22
     * chars) precedes "true" (4 chars).
     */
    private static final List<Pair<String, ValueToken>> entries = new ArrayList<>();

    private static void addEntry(String key, ValueToken value) {
        entries.add(new Pair(key, value));
    }

    public static List<Pair<String, ValueToken>> getEntries() {
        return entries;
    }

    private static void sortEntries() {
        Collections.sort(entries, (pair1, pair2) -> compareByKeyLengthDesc(pair1, pair2));
    }

    // Longer keys come first
    private static int compareByKeyLengthDesc(Pair<String, ?> pair1, Pair<String, ?> pair2) {
        String key1 = pair1.first;
        String key2 = pair2.first;
        // Subtraction cannot overflow because lengths are non-negative; for "false" (5) against
        // "grid-width" (10) it gives 10 - 5 = 5, so grid-width sorts first.
        return key2.length() - key1.length();
    }

    static {
        BasicToken value = new BasicToken(Boolean.valueOf(true));
        addEntry("true", value);
        addEntry("TRUE", value);
        addEntry("True", value);
        BasicToken value2 = new BasicToken(Boolean.valueOf(false));
        addEntry("false", value2);
        addEntry("FALSE", value2);
        addEntry("False", value2);
        addEntry("grid-width", new GridToken("grid-width"));
        addEntry("safe-area-inset-left", new BasicToken("safe-area-inset-left"));
        addEntry("safe-area-inset-right", new BasicToken("safe-area-inset-right"));
        addEntry("safe-area-inset-top", new BasicToken("safe-area-inset-top"));
        addEntry("safe-area-inset-bottom", new BasicToken("safe-area-inset-bottom"));
        addEntry("status-bar-height", new BasicToken("status-bar-height"));
        addEntry("navigation-bar-height", new BasicToken("navigation-bar-height"));
        // Runs after every addEntry, and Collections.sort is stable, so keys of equal length such
        // as "true" and "TRUE" keep their insertion order.
        sortEntries();
    }
}
