/*
 * Shows search text whose matches are wrapped in <em> tags as colored HTML in a TextView. The tags
 * are rewritten into font tags that carry a color from the app resources, then parsed with the
 * Html.fromHtml form the running Android version offers.
 */
package com.huawei.educenter.framework.quickcard.action;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.wear.R;
import com.huawei.quickcard.action.AbsQuickCardAction;

public class TextProcessAction extends AbsQuickCardAction {

    public static final String NAME = "TextProcess";

    public static void setHeightLightText(TextView view, String highLightText) {
        AppLog.verbose("TextProcessAction", "setHeightLightText: highLightText = " + highLightText);
        // With empty or null text, or no view, the method returns and the view keeps its current
        // text.
        if(TextUtils.isEmpty(highLightText) || view == null){
            AppLog.verbose("TextProcessAction", "view = null ? " + (view == null) + ", highLightText = null ? " + TextUtils.isEmpty(highLightText));
            return;
        }
        String color = AppContextHolder2.getInstance().getContext().getResources().getColor(R.color.btn_record_audio_color) + "";
        String fontColor = "font color = " + color;
        // turn the <em> highlight tags into colored <font> tags
        highLightText = highLightText.replace("</em>", "</font>");
        highLightText =  highLightText.replace("<em>", "<" + fontColor + ">");
        // Up to and including API 24 the one-argument fromHtml is used. Later versions use the
        // flags form with FROM_HTML_MODE_LEGACY and no image getter or tag handler.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            view.setText(Html.fromHtml(highLightText));
        } else {
            view.setText(Html.fromHtml(highLightText,Html.FROM_HTML_MODE_LEGACY,null,null));
        }
    }
}
