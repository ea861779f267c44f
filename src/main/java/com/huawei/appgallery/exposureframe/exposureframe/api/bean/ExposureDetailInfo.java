/*
 * One exposure entry: an item id, visible area, time and exposure type, all serialized through
 * @JsonField. Both constructors set area to AREA_DEFAULT and type to TYPE_DEFAULT.
 * getEstimatedLength supplies the per-entry size that ExposureDetail adds up.
 */
package com.huawei.appgallery.exposureframe.exposureframe.api.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

public class ExposureDetailInfo extends JsonBean {
    public static final String TYPE_DEFAULT = "";
    public static final String TYPE_CAROUSEL = "carousel";
    public static final String TYPE_MANDATORY_APPS = "mandatoryApps";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_SPLASH_SCREEN = "splashScreen";
    public static final String TYPE_OOBE = "OOBE";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_ENTER_DETAIL = "enterDetailPage";
    public static final String TYPE_ROAMING = "roaming";
    public static final String TYPE_SEARCH_WORD = "searchWord";
    public static final String TYPE_WEB = "wap";
    public static final int AREA_FULL = 100;
    /**
     * AREA_DEFAULT (-1) marks an area never set through setArea; setArea accepts any int without
     * checking the range.
     */
    public static final int AREA_DEFAULT = -1;
    /**
     * Fixed allowance that getEstimatedLength adds to the id length to cover the remaining fields.
     */
    public static final int OTHER_INFO_LENGTH = 70;

    @JsonField
    private String detailId;

    @JsonField
    private int area;

    @JsonField
    private long time;

    @JsonField
    private String exposureType;

    public ExposureDetailInfo() {
        area = AREA_DEFAULT;
        exposureType = TYPE_DEFAULT;
    }

    public ExposureDetailInfo(String detailId_) {
        this.detailId = detailId_;
        area = AREA_DEFAULT;
        exposureType = TYPE_DEFAULT;
    }

    public int getArea() {
        return area;
    }

    public String getDetailId() {
        return detailId;
    }

    /**
     * An entry with no id counts as 0 whatever its other fields; the id "item42" counts 6 + 70 =
     * 76.
     */
    public int getEstimatedLength() {
        return detailId == null ? 0 : detailId.length() + OTHER_INFO_LENGTH;
    }

    public long getTime() {
        return time;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setExposureType(String exposureType) {
        this.exposureType = exposureType;
    }

    /**
     * time stays 0 until this is called.
     */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "ExposureDetailInfo{" + "detailId='" + detailId + '\'' + ", area=" + area + ", time="
                + time
                + ", exposureType='" + exposureType + '\'' + '}';
    }

}
