/*
 * Shows an empty-state page. It inflates the empty layout and puts the protocol's empty tip into
 * the first tip text view when that tip is non-empty. On color-customized devices it also tints
 * the icon with a dark color.
 */
package com.huawei.educenter.framework.view;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.educenter.DeviceUtils;
import com.huawei.educenter.wear.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class EduEmptyFragment extends ContractFragment<EduEmptyFragmentProtocol> {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        String tip = "";
        // With no protocol or no request, the tip stays "" and the layout's own text is left
        // unchanged.
        if (getProtocol() != null && getProtocol().getRequest() != null) {
            tip = getProtocol().getRequest().getEmptyTip();
        }
        View root = layoutInflater.inflate(R.layout.linearlayout_edu_empty_view, viewGroup, false);
        if (!TextUtils.isEmpty(tip)) {
            HwTextView tipContentOne = root.findViewById(R.id.empty_tip_content_one);
            tipContentOne.setText(tip);
        }
        ImageView icon = root.findViewById(R.id.empty_icon);
        if (DeviceUtils.isColorCustomized()){
            int iconColorDark = getResources().getColor(R.color.empty_view_dark_color);
            // A single empty state set matches every view state, so the icon gets the one dark
            // color whether pressed, focused or idle.
            ColorStateList iconColorStateListDark = new ColorStateList(new int[][]{new int[]{}}, new int[]{iconColorDark});
            icon.setImageTintList(iconColorStateListDark);
        }
        return root;
    }
}
