/*
 * Adapts a list of strings for a Spinner, filling the android.R.id.text1 view of each row. The
 * closed view uses the spinner_item layout, which is reused through a ViewHolder kept in the
 * view's tag and has its padding zeroed. Dropdown rows use spinner_dropdown_item, are inflated
 * fresh on every call and get a full-width, fixed-height layout.
 */
package com.huawei.appmarket.framework.widget.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.huawei.educenter.DimenRes;
import com.huawei.educenter.LayoutRes;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private static class ViewHolder {
        private TextView textView;
    }

    public SpinnerAdapter(Context context, List<String> strs) {
        super(context, LayoutRes.spinner_item, strs);
        mContext = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        String str = getItem(position);
        // convertView is ignored here, so each dropdown row is a newly inflated view with no
        // parent.
        View convertViewTmp = LayoutInflater.from(mContext).inflate(LayoutRes.spinner_dropdown_item, null);
        TextView textView = (TextView) convertViewTmp.findViewById(android.R.id.text1);
        // The height is read in pixels from the dimension resource.
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(DimenRes.spinner_dropdown_item_height)));
        textView.setText(str);
        return convertViewTmp;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertViewTmp;
        ViewHolder holder;
        String str = getItem(position);
        // A recycled view is reused only when its tag is a ViewHolder; any other view is replaced
        // by a fresh inflation, so the cast in the else branch cannot fail.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertViewTmp = LayoutInflater.from(mContext).inflate(LayoutRes.spinner_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertViewTmp.findViewById(android.R.id.text1);
            // The padding is cleared only when the view is created; reused views keep the zero
            // padding they already have.
            holder.textView.setPadding(0, 0, 0, 0);
            convertViewTmp.setTag(holder);
        } else {
            convertViewTmp = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(str);
        return convertViewTmp;
    }
}
