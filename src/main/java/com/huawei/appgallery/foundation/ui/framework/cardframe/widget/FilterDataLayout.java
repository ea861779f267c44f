/*
 * Shows one on/off data filter as a title and a switch, and keeps the switch, the cached filter
 * and other listeners in step. setFilterData stores the filter and applyFilterData draws it,
 * hiding the layout when the filter is missing or invalid and otherwise registering it with
 * DetailFilterManager under a per-instance key. A user toggle goes through FilterSwitchListener,
 * which writes the on or off value into the stored filter, reports the click, saves the filter as
 * JSON in preferences and hands it to DetailFilterManager. Filters delivered to
 * onDataFilterChanged redraw the switch and are passed on to the FilterChangeListener.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.educenter.ActivityUtil2;
import com.huawei.educenter.AnalyticsReporter;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ClickUtils;
import com.huawei.educenter.DataFilterListener;
import com.huawei.educenter.DetailFilterManager;
import com.huawei.educenter.FilterChangeListener;
import com.huawei.educenter.IdRes;
import com.huawei.educenter.IsFlagPreferences;
import com.huawei.educenter.LayoutRes;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.ServiceTypeUtils;
import com.huawei.educenter.StringRes;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选项布局
 */
public class FilterDataLayout extends LinearLayout implements DataFilterListener {
    /**
     * Set in initViews; the switch listener reads it to get the service type for click reports.
     */
    private Context context;
    private TextView titleView; //标题
    private HwSwitch filterSwitch; //开关

    private BaseDetailResponse.DataFilterSwitch filterData; //筛选数据
    private FilterChangeListener dataFilterListener;

    private View contentView;
    private LayoutInflater inflater;

    public FilterDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public FilterDataLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    /**
     * Both constructors call this, and the contentView check stops a second inflation. The
     * listener set on the switch here is replaced each time applyFilterData draws a filter.
     */
    private void initViews(Context context) {
        this.context = context;
        if (contentView != null) {
            return;
        }
        inflater = LayoutInflater.from(getContext());
        // Inflated without a parent and then added, so the layout file's root becomes a child of
        // this layout.
        contentView = inflater.inflate(LayoutRes.filter_data_layout, null);
        titleView = (TextView) contentView.findViewById(IdRes.filter_title);
        filterSwitch = (HwSwitch) contentView.findViewById(IdRes.filter_switch);
        filterSwitch.setOnCheckedChangeListener(new FilterSwitchListener(this));
        addView(contentView);
    }

    /**
     * Reads the cached filter JSON from preferences under the fixed filter key, returning an empty
     * string when none is stored.
     */
    public static String getCacheFilterString() {
        return IsFlagPreferences.getInstance().getString(getFilterKey(), "");
    }

    /**
     * Rebuilds the cached filter from JSON and returns null when nothing is cached, when parsing
     * or reflection fails, or when the parsed filter is not valid. Each catch overwrites msg, so
     * the debug log names the kind of failure.
     */
    public static BaseDetailResponse.DataFilterSwitch getCacheFilterSwitch() {
        String msg = "getCacheFilterSwitch, ClassNotFoundException!";
        String json = getCacheFilterString();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            BaseDetailResponse.DataFilterSwitch  appSwitch = new BaseDetailResponse.DataFilterSwitch();
            appSwitch.fromJson(obj);
            if (!appSwitch.isValid()) {
                return null;
            }
            return appSwitch;
        } catch (JSONException e) {
            msg = "getCacheFilterSwitch, JSONException!";
        } catch (InstantiationException e) {
            msg = "getCacheFilterSwitch, InstantiationException!";
        } catch (IllegalAccessException | ClassNotFoundException e) {
            msg = "getCacheFilterSwitch, ClassNotFoundException!";
        }
        AppLog.debug2("FilterDataLayout", msg);
        return null;
    }

    private static String getFilterKey() {
        return "filterValue_key";
    }

    /**
     * hashCode makes the key differ per instance, so several layouts can observe at once, and
     * every call from one layout passes the same key.
     */
    private String getObserverKey() {
        return "refresh" + hashCode();
    }

    /**
     * A missing or invalid filter hides the layout and returns before the layout registers as an
     * observer.
     */
    private void applyFilterData(BaseDetailResponse.DataFilterSwitch filterData) {
        if ((titleView == null) || (filterSwitch == null) || (filterData == null) || !filterData.isValid()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        DetailFilterManager.getInstance().addObserver(getObserverKey(), this);
        titleView.setText(filterData.getName());
        // Detaching the listener while setting the checked state keeps this change made in code
        // from reaching FilterSwitchListener; the switch is on only when the current value equals
        // the on value.
        filterSwitch.setOnCheckedChangeListener(null);
        filterSwitch.setChecked(filterData.getOnvalue().equals(filterData.getValue()));
        filterSwitch.setOnCheckedChangeListener(new FilterSwitchListener(this));
    }

    /**
     * dataFilterListener is called without a null check, so setDataFilterListener must run before
     * a change arrives through onDataFilterChanged. The incoming filter is drawn but is not stored
     * into filterData.
     */
    private void updateFilter(BaseDetailResponse.DataFilterSwitch filterData) {
        applyFilterData(filterData);
        dataFilterListener.onFilterChanged(filterData);
    }

    /**
     * Only a valid filter with a non-empty current value is saved; if toJson fails, the failure is
     * logged and the earlier cache stays.
     */
    private static void saveFilterString(BaseDetailResponse.DataFilterSwitch appSwitch) {
        if (appSwitch == null || !appSwitch.isValid() || TextUtils.isEmpty(appSwitch.getValue())) {
            return;
        }
        try {
            IsFlagPreferences.getInstance().putString(getFilterKey(), appSwitch.toJson());
        } catch (IllegalAccessException exp) {
            AppLog.debug2("FilterDataLayout", "saveFilterString, IllegalAccessException!");
        }
    }

    @Override
    public void onDataFilterChanged(BaseDetailResponse.DataFilterSwitch filterData) {
        updateFilter(filterData);
    }

    public void setDataFilterListener(FilterChangeListener listener) {
        dataFilterListener = listener;
    }

    public void setFilterData(BaseDetailResponse.DataFilterSwitch filterData) {
        this.filterData = filterData;
        applyFilterData(filterData);
    }

    /**
     * The call is skipped when the visibility would not change.
     */
    @Override
    public void setVisibility(int visibility) {
        // 避免不必要的setVisibility调用
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
        }
    }

    /**
     * 筛选状态监听器
     */
    public static class FilterSwitchListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * A weak reference, so the switch's listener does not keep the layout alive.
         */
        private WeakReference<FilterDataLayout> filterDataLayout;

        public FilterSwitchListener(FilterDataLayout filterDataLayout) {
            this.filterDataLayout = new WeakReference<FilterDataLayout>(filterDataLayout);
        }

        /**
         * Keys are kept in insertion order: switch value, name, parameter, and the service type of
         * the activity behind the context.
         */
        private LinkedHashMap<String, String> buildReportMap(Context context, BaseDetailResponse.DataFilterSwitch appSwitch) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("switchval", appSwitch.getValue());
            map.put("name", appSwitch.getName());
            map.put("para", appSwitch.getPara());
            map.put("service_type", String.valueOf(ServiceTypeUtils.getServiceType(ActivityUtil2.getActivity(context))));
            return map;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundBtn, boolean checkedState) {
            // isPressed tells a touch apart from setChecked calls made in code, including the
            // reverts below, which re-enter here and return.
            boolean isUser = compoundBtn.isPressed();
            // 只响应用户手动点击
            if (!isUser) {
                return;
            }
            // When isFastClick returns false, the switch is flipped back and nothing else runs.
            boolean isClick = ClickUtils.isFastClick();
            if (!isClick) {
                compoundBtn.setChecked(!checkedState);
                return;
            }
            if ((filterDataLayout != null) && (filterDataLayout.get() != null)) {
                FilterDataLayout layout = filterDataLayout.get();
                if (layout == null) {
                    AppLog.debug2("FilterDataLayout", "filterDataLayout == null");
                    return;
                }
                Context context = layout.getContext();
                // Without a network, a toast is shown and the toggle is undone, so no filter
                // change is made.
                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    if (context != null) {
                        Toast.makeText(context, context.getString(StringRes.no_available_network_prompt_toast), Toast.LENGTH_SHORT).show();
                    }
                    compoundBtn.setChecked(!checkedState);
                    return;
                }
                if (layout.filterSwitch == null) {
                    AppLog.debug2("FilterDataLayout", "filterSwitch == null");
                    return;
                }
                // The state is set again with the listener detached so it does not re-enter, and
                // then the same listener is reattached.
                layout.filterSwitch.setOnCheckedChangeListener(null);
                compoundBtn.setChecked(checkedState);
                layout.filterSwitch.setOnCheckedChangeListener(FilterSwitchListener.this);

                // With no FilterChangeListener set, the switch moves but the filter value is not
                // updated, saved or applied.
                if (layout.dataFilterListener == null) {
                    return;
                }

                // Writes into the stored filter itself; checking the switch, for example, sets its
                // value to getOnvalue(). Saving and applying still run when filterData is null,
                // and saveFilterString returns early for null.
                BaseDetailResponse.DataFilterSwitch appSwitch = layout.filterData;
                if (appSwitch != null) {
                    String onValue = appSwitch.getOnvalue();
                    String offValue = appSwitch.getOffvalue();
                    appSwitch.setValue(checkedState ? onValue : offValue);

                    // 筛选按钮点击上报
                    LinkedHashMap<String, String> clickMap = buildReportMap(layout.context, appSwitch);
                    AnalyticsReporter.report("datafilter_switchbtn_click", clickMap);
                }
                saveFilterString(appSwitch);
                DetailFilterManager.getInstance().applyFilterSwitch(appSwitch);
            }
        }
    }
}
