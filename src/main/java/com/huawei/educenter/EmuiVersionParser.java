/*
 * Maps the major number of an EMUI version text to an API level through a fixed table.
 */
package com.huawei.educenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The EMUI API level of a version text such as "EmotionUI_10.0.0", for systems that do not report
 * the level itself: the level of the first release of that major version, 0 when unknown.
 */
public final class EmuiVersionParser {
    private static final Pattern VERSION = Pattern.compile("(\\d+)\\.(\\d+)");

    private EmuiVersionParser() {
    }

    public static int toApiLevel(String version) {
        if (version == null) {
            return 0;
        }
        // find takes the first digits.digits anywhere in the text. "EmotionUI_10.0.0" matches
        // "10.0", whose major 10 gives 21; "9.1" gives 17, and an unlisted major such as 6 gives
        // 0.
        Matcher matcher = VERSION.matcher(version);
        if (!matcher.find()) {
            return 0;
        }
        // A major number too long for an int makes parseInt throw NumberFormatException.
        switch (Integer.parseInt(matcher.group(1))) {
            case 5:
                return 11;
            case 8:
                return 14;
            case 9:
                return 17;
            case 10:
                return 21;
            case 11:
                return 25;
            default:
                return 0;
        }
    }
}
