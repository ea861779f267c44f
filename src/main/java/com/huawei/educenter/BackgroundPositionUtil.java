/*
 * Turns a space-separated background position such as "right 10dp bottom 5dp" into four normalized
 * tokens and applies them, along with size tokens, to a BackgroundImageStyle. parsePosition passes
 * each keyword to addSingleToken and each dp or % length to addVerticalToken. It then pads with
 * addDefaultToken until four entries exist, and swaps the two pairs when the vertical pair came
 * first. applyPositionParts maps the keywords to align codes -1, 0 or 1 and the lengths to
 * LengthValue offsets. getLayerBackground fetches the BackgroundDrawable kept as layer 1 of a
 * view's LayerDrawable background.
 */
package com.huawei.educenter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;

import com.huawei.quickcard.base.Attributes;
import com.huawei.quickcard.framework.unit.LengthUnit;
import com.huawei.quickcard.framework.unit.LengthValue;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BackgroundPositionUtil {
    // The background drawable sits in the second layer of the view's LayerDrawable.
    public static com.huawei.quickcard.framework.background.BackgroundDrawable getLayerBackground(View view) {
        // Returns null when the background is not layered or its layer 1 is not a
        // BackgroundDrawable, so callers must handle null.
        Drawable background = view.getBackground();
        if (!(background instanceof LayerDrawable)) {
            return null;
        }
        Drawable drawable = ((LayerDrawable) background).getDrawable(1);
        if (drawable instanceof com.huawei.quickcard.framework.background.BackgroundDrawable) {
            return (com.huawei.quickcard.framework.background.BackgroundDrawable) drawable;
        }
        return null;
    }

    /**
     * center maps to 0 and right to 1; left and any other string fall to -1.
     */
    private static void applyHorizontalKeyword(BackgroundImageStyle style, String str) {
        style.setHorizontalAlign(isCenterKeyword(str) ? 0 : isRightKeyword(str) ? 1 : -1);
    }

    /**
     * A token ending in "dp" becomes a DP length and one ending in "%" a PERCENT length, each read
     * by the Attributes parser with 0 as the default; any other token resets the offset to 0dp.
     */
    private static void applyHorizontalLength(BackgroundImageStyle style, String str) {
        LengthValue lengthValue;
        if (isDpLength(str)) {
            lengthValue = new LengthValue(Attributes.getFloat(str, 0.0f), LengthUnit.DP);
        } else if (isPercentLength(str)) {
            lengthValue = new LengthValue(Attributes.getPercent(str, 0.0f), LengthUnit.PERCENT);
        } else {
            style.setHorizontalOffset(new LengthValue(0.0f, LengthUnit.DP));
            return;
        }
        style.setHorizontalOffset(lengthValue);
    }

    /**
     * Reads indexes 0 to 3 as horizontal keyword, horizontal offset, vertical keyword and vertical
     * offset, so it needs the four-element array parsePosition returns. The empty array
     * parsePosition gives for bad input instead resets both offsets to 0dp and leaves the aligns
     * as they were.
     */
    public static void applyPositionParts(String[] strArr, BackgroundImageStyle style) {
        if (strArr.length <= 0 || strArr.length > 4) {
            LengthValue lengthValue = new LengthValue(0.0f, LengthUnit.DP);
            style.setHorizontalOffset(lengthValue);
            style.setVerticalOffset(lengthValue);
        } else {
            applyHorizontalKeyword(style, strArr[0]);
            applyHorizontalLength(style, strArr[1]);
            applyVerticalKeyword(style, strArr[2]);
            applyVerticalLength(style, strArr[3]);
        }
    }

    /**
     * center maps to 0 and bottom to 1; top and anything else fall to -1, mirroring the horizontal
     * case.
     */
    private static void applyVerticalKeyword(BackgroundImageStyle style, String str) {
        style.setVerticalAlign(isCenterKeyword(str) ? 0 : isBottomKeyword(str) ? 1 : -1);
    }

    /**
     * Same suffix rules as applyHorizontalLength, written to the vertical offset.
     */
    private static void applyVerticalLength(BackgroundImageStyle style, String str) {
        LengthValue lengthValue;
        if (isDpLength(str)) {
            lengthValue = new LengthValue(Attributes.getFloat(str, 0.0f), LengthUnit.DP);
        } else if (isPercentLength(str)) {
            lengthValue = new LengthValue(Attributes.getPercent(str, 0.0f), LengthUnit.PERCENT);
        } else {
            style.setVerticalOffset(new LengthValue(0.0f, LengthUnit.DP));
            return;
        }
        style.setVerticalOffset(lengthValue);
    }

    /**
     * Zero tokens give auto for both sides, one sets the width with auto height, two set width
     * then height; three or more leave the style untouched. Tokens are stored as strings without
     * parsing.
     */
    public static void applySize(String[] strArr, BackgroundImageStyle style) {
        if (strArr.length == 0) {
            style.setWidth("auto");
            style.setHeight("auto");
        }
        if (strArr.length == 1) {
            style.setWidth(strArr[0]);
            style.setHeight("auto");
        }
        if (strArr.length == 2) {
            style.setWidth(strArr[0]);
            style.setHeight(strArr[1]);
        }
    }

    /**
     * Pads a partial list: an empty list starts with "left", a keyword is followed by the offset
     * "0dp", and an offset by "center". For "center" alone the padding yields center, 0dp, center,
     * 0dp.
     */
    private static void addDefaultToken(List<String> list) {
        list.add(list.size() == 0 ? "left" : isPositionKeyword(list.get(list.size() - 1)) ? "0dp" : "center");
    }

    /**
     * Places a dp or % token. With exactly two input parts the offset gets its own keyword, "left"
     * while fewer than two entries exist and "top" after that, so "10dp 20%" becomes left, 10dp,
     * top, 20%. With one, three or four parts, a leading offset gets "left", an offset after
     * another offset gets "top", and one after a keyword is added bare.
     */
    private static void addVerticalToken(List<String> list, String str, int i) {
        if (i == 2) {
            list.add(list.size() < 2 ? "left" : "top");
            list.add(str);
            return;
        }
        if (list.size() == 0) {
            list.add("left");
        } else if (isLengthToken(list.get(list.size() - 1))) {
            list.add("top");
        }
        list.add(str);
    }

    /**
     * Places a keyword. With exactly two parts each keyword takes a 0dp offset, so "left top"
     * becomes left, 0dp, top, 0dp. Otherwise a keyword that follows another keyword first closes
     * that one with 0dp, while one at the start or after an offset is added bare, so "right bottom
     * 5dp" becomes right, 0dp, bottom, 5dp.
     */
    private static void addSingleToken(List<String> list, String str, int i) {
        if (i == 2) {
            list.add(str);
            list.add("0dp");
        } else if (list.size() != 0 && !isLengthToken(list.get(list.size() - 1))) {
            list.add("0dp");
            list.add(str);
        } else {
            list.add(str);
        }
    }

    private static boolean isBottomKeyword(String str) {
        return "bottom".equals(str);
    }

    private static boolean isCenterKeyword(String str) {
        return "center".equals(str);
    }

    private static boolean isHorizontalKeyword(String str) {
        return isLeftKeyword(str) || isRightKeyword(str);
    }

    private static boolean isLeftKeyword(String str) {
        return "left".equals(str);
    }

    private static boolean isRightKeyword(String str) {
        return "right".equals(str);
    }

    private static boolean isTopKeyword(String str) {
        return "top".equals(str);
    }

    private static boolean isVerticalKeyword(String str) {
        return isTopKeyword(str) || isBottomKeyword(str);
    }

    private static boolean isPositionKeyword(String str) {
        return isHorizontalKeyword(str) || isVerticalKeyword(str) || isCenterKeyword(str);
    }

    /**
     * Any string ending in "dp" counts, whatever precedes the suffix.
     */
    private static boolean isDpLength(String str) {
        return str.endsWith("dp");
    }

    private static boolean isPercentLength(String str) {
        return str.endsWith("%");
    }

    private static boolean isLengthToken(String str) {
        return isDpLength(str) || isPercentLength(str);
    }

    // Normalizes the value to {horizontal keyword, offset, vertical keyword, offset}; empty when invalid.
    public static String[] parsePosition(QuickCardValue quickCardValue) {
        // Invalid or empty values and inputs of more than four parts all yield the empty array
        // that applyPositionParts treats as a reset.
        if (QuickCardValueUtil.isInvalidValue(quickCardValue)) {
            return new String[0];
        }
        String string = quickCardValue.getString();
        if (TextUtils.isEmpty(string)) {
            return new String[0];
        }
        // Lowercasing lets keywords match in any case. Splitting on single spaces leaves empty
        // tokens where spaces are doubled, and the token check below rejects them.
        String[] parts = string.toLowerCase(Locale.ENGLISH).trim().split(" ");
        if (parts.length > 4 || parts.length <= 0) {
            return new String[0];
        }
        ArrayList<String> arrayList = new ArrayList<>(4);
        int i = 0;
        // Consumes input tokens while they last, then pads. One step can add two entries, so the
        // loop stops once four exist.
        while (arrayList.size() < 4) {
            if (i >= parts.length) {
                addDefaultToken(arrayList);
            } else {
                // Any token that is neither a keyword nor a dp or % length makes the whole value
                // invalid.
                if (!isPositionKeyword(parts[i]) && !isLengthToken(parts[i])) {
                    return new String[0];
                }
                if (isPositionKeyword(parts[i])) {
                    addSingleToken(arrayList, parts[i], parts.length);
                }
                if (isLengthToken(parts[i])) {
                    addVerticalToken(arrayList, parts[i], parts.length);
                }
                i++;
            }
        }
        // Leftover tokens mean the input did not fit four slots. In "left top 5dp 5dp" the list is
        // full after the first 5dp with one token left, so the value is rejected.
        if (i < parts.length) {
            return new String[0];
        }
        String[] strArr = new String[4];
        // When the first keyword is vertical or the third horizontal, the pairs are swapped so
        // horizontal comes first: "top" pads to top, 0dp, center, 0dp and is returned as center,
        // 0dp, top, 0dp.
        if (!isVerticalKeyword(arrayList.get(0)) && !isHorizontalKeyword(arrayList.get(2))) {
            strArr[0] = arrayList.get(0);
            strArr[1] = arrayList.get(1);
            strArr[2] = arrayList.get(2);
            strArr[3] = arrayList.get(3);
        } else {
            strArr[0] = arrayList.get(2);
            strArr[1] = arrayList.get(3);
            strArr[2] = arrayList.get(0);
            strArr[3] = arrayList.get(1);
        }
        // A vertical keyword still first, or a horizontal one still third, after the swap means
        // both keywords share an axis, as in "left right", so the value is rejected.
        return (isVerticalKeyword(strArr[0]) || isHorizontalKeyword(strArr[2])) ? new String[0] : strArr;
    }

    /**
     * Splits the raw string on single spaces with no lowercasing, trimming or token checks, and
     * returns an empty array for invalid or empty values.
     */
    public static String[] splitPositionValue(QuickCardValue quickCardValue) {
        if (QuickCardValueUtil.isInvalidValue(quickCardValue)) {
            return new String[0];
        }
        String string = quickCardValue.getString();
        return TextUtils.isEmpty(string) ? new String[0] : string.split(" ");
    }
}
