/*
 * Turns spoken-test word results into display data. buildFilteredMap drops "insert" results and
 * renumbers the rest from 1. Its map then drives highlightCorpus, which colors the corpus words in
 * order: green for "correct" and red for "incorrect". isAllIncorrect and isAllSkipped check that
 * same map. Each method returns an empty result, or true for the checks, when its input is null or
 * empty.
 */
package com.huawei.educenter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.huawei.educenter.service.aienglish.net.response.EndSpokenTestResponse;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转换录音评测结果：将所有插入词过滤掉
 */
public class OralResultHelper {



    /**
     * 过滤掉插入词，并将剩余结果从 1 开始重新编号
     */
    public static Map<Integer, String> buildFilteredMap(List<EndSpokenTestResponse.WordEstimate> wordEstimates) {
        Map<Integer, String> transformedMap = new HashMap<>();
        try {
            // Null or empty input yields an empty map.
            if (wordEstimates == null || wordEstimates.size() == 0) {
                return transformedMap;
            }
            Map<Integer, String> beforeFilteredMap = new HashMap<>();

            for (EndSpokenTestResponse.WordEstimate wordEstimate : wordEstimates) {
                if (wordEstimate == null) {
                    continue;
                }

                // If two estimates share an index, the later one overwrites the earlier.
                beforeFilteredMap.put(wordEstimate.getIndex(), wordEstimate.getResult());
            }

            AppLogger.info2("AIEnOralHelper", "Before filter: " + Collections.singletonList(beforeFilteredMap));

            // Only keys 1 through the map size are visited, so indices must run contiguously from
            // 1. An absent key yields a null result, which is kept, not dropped. Example: indices
            // 1–4 holding correct, insert, incorrect, correct give {1=correct, 2=incorrect,
            // 3=correct}.
            int correctCount = beforeFilteredMap.size();
            int currentCorrectIndex = 1;

            for (int i = 1; i <= correctCount; i++) {
                String result = beforeFilteredMap.get(i);
                if ("insert".equals(result)) {
                    continue;
                }
                transformedMap.put(currentCorrectIndex, result);
                currentCorrectIndex++;
            }

            AppLogger.info2("AIEnOralHelper", "After filter: " + Collections.singletonList(transformedMap));

        } catch (Exception e) {
            // Any exception is logged, and the map built so far is returned.
            AppLogger.debug2("AIEnOralHelper", "Filter exception: " + e.getMessage());
        }

        return transformedMap;
    }


    /**
     * 按评测结果为语料中的单词着色
     */
    public static SpannableStringBuilder highlightCorpus(String corpus, Map<Integer, String> filteredMap) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(corpus)) {
            return spannableStringBuilder;
        }

        String corpusUTF8 = new String(corpus.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        AppLogger.verbose("AIEnOralHelper", "Result corpus " + corpus + " , corpusUTF8 " + corpusUTF8);
        spannableStringBuilder.append(corpusUTF8);

        if (filteredMap == null || filteredMap.size() == 0) {
            return spannableStringBuilder;
        }

        char[] corpusCharArray = corpusUTF8.toCharArray();
        int length = corpusUTF8.length();
        int wordCount = 0;
        String prevType = "DEFAULT";
        int lastColoredIndex = -1;

        int filteredMapSize = filteredMap.size();

        for (int i = 0; i < corpusCharArray.length; i++) {
            if (Character.isLetter(corpusCharArray[i])) {
                int start = i;
                i++;
                while (i < corpusCharArray.length &&
                        (Character.isLetter(corpusCharArray[i]) || corpusCharArray[i] == '’' || corpusCharArray[i] == '\'')) {
                    i++;
                }
                int end = i;
                wordCount++;
                // Words beyond the number of map entries stay uncolored.
                if (wordCount > filteredMapSize) {
                    break;
                }
                String type = filteredMap.get(wordCount);
                if ("correct".equals(type)) {
                    // When the previous word had the same result, the span starts where the
                    // previous span ended, so the space between them is colored too. Example:
                    // "good day", both correct, gives spans [0,4) and [4,8).
                    if ("correct".equals(prevType) && lastColoredIndex != -1) {
                        start = lastColoredIndex;
                    }
                    // adjustEnd stretches the span to the end when only one character follows the
                    // word. Example: in "Hi." the word ends at 2 and the length is 3, so the span
                    // covers the period.
                    lastColoredIndex = adjustEnd(length, end);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#41BA41")), start, lastColoredIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    prevType = "correct";
                } else if ("incorrect".equals(type)) {
                    if ("incorrect".equals(prevType) && lastColoredIndex != -1) {
                        start = lastColoredIndex;
                    }
                    lastColoredIndex = adjustEnd(length, end);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#E62E31")), start, lastColoredIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    prevType = "incorrect";
                } else {
                    // Any other result, such as "skipped" or null, breaks the run, so the next
                    // colored word starts at its own first letter.
                    prevType = "DEFAULT";
                    lastColoredIndex = -1;
                }
            }
        }

        return spannableStringBuilder;
    }




    /**
     * Returns length when end is the second-to-last position, otherwise end unchanged.
     */
    private static int adjustEnd(int length, int end) {
        if (end + 1 == length) {
            return length;
        }
        return end;
    }

    /**
     * 判断是不是全部为 incorrect
     */
    public static boolean isAllIncorrect(Map<Integer, String> filteredMap) {
        // An empty or null map counts as all incorrect.
        if (filteredMap == null || filteredMap.size() == 0) {
            return true;
        }
        for (String value : filteredMap.values()) {
            if (!"incorrect".equals(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是不是全部为 skipped
     */
    public static boolean isAllSkipped(Map<Integer, String> filteredMap) {
        // An empty or null map counts as all skipped.
        if (filteredMap == null || filteredMap.size() == 0) {
            return true;
        }
        for (String value : filteredMap.values()) {
            if (!"skipped".equals(value)) {
                return false;
            }
        }
        return true;
    }
}
