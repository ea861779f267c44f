/*
 * Empty-state view that inflates its layout into itself when constructed; both constructors take
 * attributes. When the device reports customized colors, the empty icon is tinted with a dark
 * color. The two tip views and the action button are looked up and kept in fields, with no text or
 * listener set here.
 */
package com.huawei.educenter.framework.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.educenter.DeviceUtils;
import com.huawei.educenter.wear.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class EduEmptyView extends LinearLayout {
  private Context context;
  private ImageView iconView;
  private HwTextView tipOneView;
  private HwTextView tipTwoView;
  private HwButton actionButton;

  public EduEmptyView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    init(context);
  }

  public EduEmptyView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    View view =
        LayoutInflater.from(context).inflate(R.layout.linearlayout_edu_empty_view, this);
    iconView = view.findViewById(R.id.empty_icon);
    if (DeviceUtils.isColorCustomized()) {
      int color = context.getResources().getColor(R.color.empty_view_dark_color);
      // A single empty state set matches every view state, so the icon takes this one color in all
      // states.
      iconView.setImageTintList(
          new ColorStateList(new int[][] {new int[] {}}, new int[] {color}));
    }
    tipOneView = view.findViewById(R.id.empty_tip_content_one);
    tipTwoView = view.findViewById(R.id.empty_tip_content_two);
    actionButton = view.findViewById(R.id.empty_button);
  }
}
