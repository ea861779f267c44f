/*
 * Models a server response for a detail page: paging and search flags, tabs, share data, a data
 * filter switch and, for each layout, the card data shown under it. The layout_ and layoutData_
 * lists are transient, so Java serialization of the response carries only the other fields. Each
 * LayoutData turns its dataList JSON array into card beans in fromJson: it looks up the bean class
 * by the lowercased layout name, then creates and parses every item. It parses one displayConfig
 * and one componentData object from the layout JSON once and attaches them to all items of that
 * layout. Failures are logged and skip the item or the list rather than being thrown.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.bean;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.PrintLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseJsonBean;
import com.huawei.educenter.CardRegistry;
import com.huawei.educenter.DisplayConfigBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.PrintPolicy;
import com.huawei.educenter.QuickCardManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseDetailResponse<T> extends BaseResponseBean implements Serializable
{
    /**
     * These keys are read from each layout's JSON object, beside its dataList array, not from the
     * items inside that array.
     */
    private static final String COMPONENT_DATA_KEY = "componentData";

    private static final String DATALIST_KEY = "dataList";

    private static final String DISPLAY_CONFIG_KEY = "displayConfig";

    public static final int LAST_PAGE = 0;

    public static final int SUPPORT_SEARCH = 1;

    private static final String TAG = "BaseDetailResponse";

    public static final int UNSUPPORT_SEARCH = 0;

    /**
     * A fixed serialization id keeps streams readable when members change; the transient fields
     * are never written.
     */
    private static final long serialVersionUID = -3214905677532312281L;

    private String categoryName_;

    private int count_;

    /**
     * 页面的卡片布局列表。
     */
    protected transient List<Layout> layout_ = null;

    /**
     * 各布局对应的卡片数据。
     */
    protected transient List<LayoutData<T>> layoutData_ = null;

    protected int hasNextPage_;

    protected int isSupSearch_;

    @JsonField
    protected int titleIconType;

    protected JSONObject css_;

    private int marginTop_ = 46;

    protected String name_;

    private int pageNum;

    private String returnTabId_;

    protected String statKey_;

    private ArrayList<StartupResponse.TabInfo> tabInfo_;

    private ArrayList<StartupResponse.TabInfo> defaultTabInfo_;

    /**
     * 列表是否支持重排序。
     */
    protected int supportResort_ = 0;

    @JsonField
    private String engineerVersion;
    protected String titleType_;

    protected transient SpinnerInfo spinnerInfo_;

    private int totalPages_;

    private DataFilterSwitch dataFilterSwitch_;

    protected ShareInfo shareInfo_;
    protected SpinnerInfo sortSpinnerInfo_;//排序

    @JsonField
    private String searchSchema;
    @JsonField
    private String searchRecommendUri;

    /**
     * Describes one filter toggle: para_, name_ and the off and on values identify it, while
     * value_ holds the current state and is left out of equals.
     */
    public static class DataFilterSwitch extends JsonBean implements Serializable
    {
        private static final long serialVersionUID = -7037298388777938043L;

        private String para_;

        private String name_;

        private String offvalue_;

        private String onvalue_;

        private String value_;


        /**
         * A constant hash is consistent with equals for any pair, because switches that are equal
         * always get the same value.
         */
        @Override
        public int hashCode()
        {
            return 0;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            else if (!(obj instanceof DataFilterSwitch))
            {
                return false;
            }
            else
            {
                DataFilterSwitch inputSwitch = (DataFilterSwitch) obj;
                // Two switches are equal only when this one passes isValid and para_, name_,
                // offvalue_ and onvalue_ all match. Because value_ is ignored, two switches
                // holding value "1" and "0" but the same four fields are equal. An invalid switch
                // equals nothing but itself.
                if (isValid() && this.para_.equals(inputSwitch.getPara())
                    && this.name_.equals(inputSwitch.getName()) && this.offvalue_.equals(inputSwitch.getOffvalue())
                    && this.onvalue_.equals(inputSwitch.getOnvalue()))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        public String getName()
        {
            return this.name_;
        }

        public String getOffvalue()
        {
            return this.offvalue_;
        }

        public String getOnvalue()
        {
            return this.onvalue_;
        }

        public String getPara()
        {
            return this.para_;
        }

        public String getValue()
        {
            return this.value_;
        }

        /**
         * Valid only when all four identity fields are non-empty; a null or "" in any of them
         * gives false.
         */
        public boolean isValid()
        {
            if (TextUtils.isEmpty(para_) || TextUtils.isEmpty(name_) || TextUtils.isEmpty(offvalue_) || TextUtils
                .isEmpty(onvalue_))
            {
                return false;
            }

            return true;
        }

        public void setValue(String value)
        {
            this.value_ = value;
        }

    }

    public static class Layout extends JsonBean
    {
        private long layoutId_;

        private int maxRows_;

        private String layoutName_ = null;

        @JsonField
        private String quickCard = null;

        private String css_;

        /**
         * Prints the id, name and row limit only; quickCard and css_ are left out.
         */
        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder(64);
            sb.append("Layout {\n\tlayoutId_: ").append(String.valueOf(this.layoutId_));
            sb.append("\n\tlayoutName_: ").append(this.layoutName_);
            sb.append("\n\tmaxRows_: ").append(String.valueOf(this.maxRows_));
            sb.append("\n}");
            return sb.toString();
        }

    }

    /**
     * 一个布局对应的数据。
     *
     * @param <T> 列表数据类型
     */
    public static class LayoutData<T> extends JsonBean
    {
        private long layoutId_;

        /**
         * 卡片名称，用于查找卡片数据类。
         */
        private String layoutName_;

        private int leftMargin_;

        private int isUpdatableFilter_;
        private int isInstalledFilter_;

        private int swipeDownRefresh_;

        /**
         * 列表数据。
         */
        @PrintPolicy(print = PrintLevel.PRINTABLE)
        private List<T> dataList = null;

        /**
         * 关联父容器的ID
         */
        @JsonField
        private String anchorId;

        /**
         * 快应用卡片名称
         */
        @JsonField
        private String quickCard;

        /**
         * Returns the card bean class registered for layoutName_. A non-empty quickCard is checked
         * first: when the quick-card feature is disabled it is only logged and kept, and when the
         * download fails it is cleared to "". In every case the lookup still goes by layout name.
         */
        private Class<? extends CardBean> resolveCardClass() throws InstantiationException {
            if (!TextUtils.isEmpty(quickCard)) {
                if (!QuickCardManager.isEnabled()) {
                    AppLogger.info(TAG, "the quickCard is not enabled");
                } else if (!QuickCardManager.downloadCard(quickCard)) {
                    setQuickCard("");
                }
            }
            // Lowercasing with Locale.US keeps the registry key independent of the device
            // language, so "BigCard" always becomes "bigcard".
            return CardRegistry.getCardBeanClass(layoutName_.toLowerCase(Locale.US));
        }

        public void setQuickCard(String quickCard) {
            this.quickCard = quickCard;
        }

        /**
         * Fills dataList from the JSON array under dataList, one bean per entry in array order.
         * Entries that fail to be created or parsed are logged and dropped, so the list can be
         * shorter than the array.
         */
        private void parseDataList(JSONObject jsonObject) throws JSONException, InstantiationException {
            // 获取dataList
            JSONArray dataList = (JSONArray) jsonObject.get(DATALIST_KEY);

            // 获取item的class对象
            Class<? extends CardBean> className = resolveCardClass();

            // The list is replaced only after the class lookup succeeds; if resolveCardClass
            // throws, dataList keeps its earlier value.
            this.dataList = new ArrayList<T>();
            // displayConfig and componentData come from the layout object, not from the items.
            // They are parsed once, using the first item that got through fromJson, and the same
            // objects (a null result included) are set on every later item.
            boolean hasParseDisplayConfig = false;
            DisplayConfigBean displayConfig = null;
            boolean hasParseComponentData = false;
            BaseJsonBean componentData = null;
            // 遍历dataList
            for (int i = 0; i < dataList.length(); i++) {
                // This is the default message for the JSONException branch, which sets no message
                // of its own.
                String logmsg = "data create failed JSONException";
                try {
                    // 生成数据对象
                    CardBean data = className.newInstance();
                    // anchorId is set before fromJson, so the item's own JSON is parsed afterwards
                    // onto a bean that already carries the layout's anchor.
                    if (data instanceof BaseCardBean) {
                        ((BaseCardBean) data).setAnchorId(anchorId);
                    }
                    // 解析数据
                    data.fromJson((JSONObject) dataList.get(i));

                    if (!hasParseDisplayConfig) {
                        // 解析displayConfig，数据类型为JSONObject
                        displayConfig = parseDisplayConfig(jsonObject, data);
                        hasParseDisplayConfig = true;
                    }
                    data.setDisplayConfig(displayConfig);

                    if (!hasParseComponentData) {
                        // 解析componentData，数据类型为JSONObject
                        componentData = parseComponentData(jsonObject, data);
                        hasParseComponentData = true;
                    }
                    data.setComponentData(componentData);

                    this.dataList.add((T) data);
                    // Skips the warning below, so only failed entries reach it.
                    continue;
                } catch (IllegalAccessException e) {
                    // 该异常通常因为无法访问无参的构造函数而引起。
                    logmsg = "data create failed IllegalAccessException";
                } catch (InstantiationException e) {
                    // 通常因为试图实例化抽象类或者接口、数组类型、基本类型或void、该类没有空构造函数、或由于其他异常所导致
                    logmsg = "data create failed InstantiationException";
                } catch (ClassNotFoundException e) {
                    // 如果不能找到这个类通常会抛出这个异常
                    logmsg = "data create failed ClassNotFoundException";
                } catch (JSONException jsone) {
                }
                // Logs one warning per failed entry, then the loop continues with the next index.
                AppLogger.warn(TAG, logmsg);
            }
        }

        /**
         * Returns null when the item declares no component data class, when the layout has no
         * componentData key, when its value is not a JSON object, or when creating or parsing it
         * throws. Each throw is logged with the class in the message.
         */
        private BaseJsonBean parseComponentData(JSONObject jsonBean, CardBean item) {
            Class<?> cls = item.getComponentDataClass();
            BaseJsonBean componentData = null;
            if (null != cls && jsonBean.has(COMPONENT_DATA_KEY)) {
                String logmsg = "";
                try {
                    Object obj = jsonBean.get(COMPONENT_DATA_KEY);
                    // 生成数据对象
                    if (obj instanceof JSONObject) {
                        componentData = (BaseJsonBean) item.getComponentDataClass().newInstance();
                        componentData.fromJson((JSONObject) obj);
                    }
                    return componentData;
                } catch (JSONException e) {
                    logmsg = "do not COMPONENT_DATA_KEY";
                } catch (IllegalAccessException e) {
                    logmsg = "" + item.getComponentDataClass() + "IllegalAccessException";
                } catch (InstantiationException e) {
                    logmsg = "" + item.getComponentDataClass() + "InstantiationException";
                } catch (ClassNotFoundException e) {
                    logmsg = "" + item.getComponentDataClass() + "ClassNotFoundException";
                }
                AppLogger.warn(TAG, logmsg);
            }
            return componentData;
        }

        /**
         * Follows the same steps as parseComponentData, applied to the displayConfig key and the
         * item's display config class.
         */
        private DisplayConfigBean parseDisplayConfig(JSONObject jsonBean, CardBean item) {
            Class<?> cls = item.getDisplayConfigClass();
            DisplayConfigBean displayConfig = null;
            if (null != cls && jsonBean.has(DISPLAY_CONFIG_KEY)) {
                String logmsg = "";
                try {
                    Object obj = jsonBean.get(DISPLAY_CONFIG_KEY);
                    // 生成数据对象
                    if (obj instanceof JSONObject) {
                        displayConfig = (DisplayConfigBean) item.getDisplayConfigClass().newInstance();
                        displayConfig.fromJson((JSONObject) obj);
                    }
                    return displayConfig;
                } catch (JSONException e) {
                    logmsg = "do not DISPLAY_CONFIG_KEY";
                } catch (IllegalAccessException e) {
                    logmsg = "" + item.getDisplayConfigClass() + "IllegalAccessException";
                } catch (InstantiationException e) {
                    logmsg = "" + item.getDisplayConfigClass() + "InstantiationException";
                } catch (ClassNotFoundException e) {
                    logmsg = "" + item.getDisplayConfigClass() + "ClassNotFoundException";
                }
                AppLogger.warn(TAG, logmsg);
            }
            return displayConfig;
        }

        @Override
        public void fromJson(JSONObject jsonObject)
                throws IllegalArgumentException, IllegalAccessException, InstantiationException,
                ClassNotFoundException, JSONException {
            // parseDataList reads layoutName_, quickCard and anchorId, so it runs only after
            // super.fromJson has had the chance to fill the fields.
            super.fromJson(jsonObject);
            // Without a dataList key the layout has no items, and dataList is left as it was.
            if (!jsonObject.has(DATALIST_KEY)) {
                return;
            }

            // Any exception from building the list, including one from the class lookup, is logged
            // with the layout name and not passed to the caller.
            try {
                parseDataList(jsonObject);
            } catch (Exception e) {
                AppLogger.warn(TAG,
                        "fromJson(JSONObject jsonObject) Exception:" + e.getClass().getSimpleName() + ",layoutName_: "
                                + layoutName_);
            }
        }

    }

    /**
     * Plain holder of the share title, description, icon and URL, Serializable with a fixed id so
     * it can travel with the response.
     */
    public static class ShareInfo extends JsonBean implements Serializable
    {
        private static final long serialVersionUID = -4170419962132607688L;

        private String shareTitle_;

        private String shareDesc_;

        private String shareIcon_;

        private String shareUrl_;


    }

}
