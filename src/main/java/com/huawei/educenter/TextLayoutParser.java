/*
 * Builds a TextLayout from JSON alignment, maximum line count, spacing and mode, and returns null
 * when neither an alignment nor a line count is given.
 */
package com.huawei.educenter;

import org.json.JSONObject;

public class TextLayoutParser {

    private static void applyLooseMode(TextLayout textLayout, JSONObject json) {
        String mode = json.optString("mode");
        // Any mode other than loose or strict, or a missing mode, leaves the layout's mode
        // unchanged.
        if ("loose".equals(mode)) {
            textLayout.setMode(TextLayout.Mode.loose);
        } else if ("strict".equals(mode)) {
            textLayout.setMode(TextLayout.Mode.strict);
        }
    }

    public static TextLayout fromJson(JSONObject json) {
        String align = json.optString("align");
        TextStyle.Builder builder = AlignUtils.parse(align);
        // -1 stands for an absent maxLine; an explicit -1 is treated the same way.
        int lines = json.optInt("maxLine", -1);
        // With no parsable alignment and no line limit, no layout is created.
        if (builder == null && lines == -1) {
            return null;
        }
        int spacing = json.optInt("spacing");
        // Falls back to the default text style when no alignment was parsed.
        TextStyle style = (builder == null ? TextStyle.defaultStyle() : builder).build();
        TextLayout textLayout = new TextLayout(
                FLayoutRegistry.getInstance(null),
                style,
                SpacingUtils.convert(FLayoutRegistry.getInstance(null).getAppContext(), spacing),
                lines);
        applyLooseMode(textLayout, json);
        return textLayout;
    }
}
