/*
 * Groups ExposureDetailInfo entries into one exposure record with a creation timestamp, step,
 * layout id and forced-exposure flag. The list constructors call the no-arg one to set those
 * values, then store the infos. getDetailsLength adds up each info's estimated length to give an
 * approximate total. Equality is decided by timestamp alone. Only detailInfos and layoutTime carry
 * @JsonField; the underscore fields and scene are plain state.
 */
package com.huawei.appgallery.exposureframe.exposureframe.api.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.ExposureLogger;
import com.huawei.educenter.ExposureUtils;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.StepGenerator;

import java.util.ArrayList;

public class ExposureDetail extends JsonBean {
    public static final String FORCED_EXPOSURE_SCENE_DEFAULT = "default";
    public static final String FORCED_EXPOSURE_SCENE_OOBE = "oobe";
    public static final String FORCED_EXPOSURE_SCENE_SPLASH_SCREEN = "splash screen";
    public static final String FORCED_EXPOSURE_SCENE_ESSENTIAL_APP = "essential app";
    public static final String FORCED_EXPOSURE_SCENE_ROAM_APP = "roam app";
    private static final String TAG = "ExposureDetail";
    private static final String DEFAULT_TRACE = "";
    public static final String DEFAULT_LAYOUT_ID = "0";
    private static final String DETAIL_SEPARATOR = "#$#";

    @JsonField
    private ArrayList<ExposureDetailInfo> detailInfos;

    @JsonField
    private long layoutTime;

    private ArrayList<String> detailIdList_;
    private long ts_;
    private String layoutId_;
    /**
     * scene has no setter, so the constructor always derives forceExposure_ from the default
     * scene.
     */
    private String scene = FORCED_EXPOSURE_SCENE_DEFAULT;
    private int forceExposure_;
    private int step_;

    public ExposureDetail() {
        // Set to 1 when ExposureUtils says the scene should be reported, else 0; within this class
        // only toString reads it afterwards.
        forceExposure_ = ExposureUtils.shouldReportExposure(scene) ? 1 : 0;
        // Every instance takes the current page step and stamps its creation time.
        step_ = StepGenerator.getStep();
        ts_ = System.currentTimeMillis();
        // New records start with layout id "0" until setLayoutId replaces it.
        layoutId_ = DEFAULT_LAYOUT_ID;
    }

    /**
     * Wraps the single info in a fresh one-element list.
     */
    public ExposureDetail(ExposureDetailInfo info) {
        this();
        ArrayList<ExposureDetailInfo> infos = new ArrayList<>();
        infos.add(info);
        detailInfos = infos;
    }

    public ExposureDetail(ArrayList<ExposureDetailInfo> infos) {
        this();
        // Copies the caller's list, so later changes to it do not affect this record;
        // setDetailInfos, by contrast, keeps the caller's list. A null list throws here.
        detailInfos = new ArrayList<>(infos);
    }

    /**
     * Two records are equal when their ts_ values match, whatever their infos, so setTs changes
     * equality.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof ExposureDetail) && ((ExposureDetail) obj).getTs()
                == getTs();
    }

    public ArrayList<ExposureDetailInfo> getDetailInfos() {
        return detailInfos;
    }

    public String getLayoutId() {
        return layoutId_;
    }

    public long getLayoutTime() {
        return layoutTime;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Null entries, and infos with a null id, add 0. Example: infos with ids "abc" and "hello"
     * give (3 + 70) + (5 + 70) = 148. A null list logs a warning and gives 0.
     */
    public int getDetailsLength() {
        int detailLength = 0;
        if (detailInfos == null) {
            ExposureLogger.LOGGER.w(TAG,
                    "somebody pass a null list of ExposureDetailInfo, layoutId:" + getLayoutId());
            return 0;
        }
        for (ExposureDetailInfo exposureDetailInfo : detailInfos) {
            if (exposureDetailInfo != null) {
                detailLength += exposureDetailInfo.getEstimatedLength();
            }
        }

        return detailLength;
    }

    public String getScene() {
        return scene;
    }

    public int getStep() {
        return step_;
    }

    public long getTs() {
        return ts_;
    }

    public void setDetailInfos(ArrayList<ExposureDetailInfo> detailInfos) {
        this.detailInfos = detailInfos;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId_ = layoutId;
    }

    public void setLayoutTime(long time) {
        this.layoutTime = time;
    }

    public void setStep(int step) {
        this.step_ = step;
    }

    public void setTs(long time) {
        this.ts_ = time;
    }

    /**
     * After the scalar fields, appends each detailIdList_ id and then each info, every one
     * followed by ", ".
     */
    @Override
    public String toString() {
        StringBuilder detailIds = new StringBuilder();
        detailIds.append("detailIdList_:");
        if (!CollectionUtils.isListEmpty(detailIdList_)) {
            for (String id : detailIdList_) {
                detailIds.append(id);
                detailIds.append(", ");
            }
        }

        StringBuilder detailInfos_ = new StringBuilder();
        detailInfos_.append("detailInfos");
        if (!CollectionUtils.isListEmpty(detailInfos)) {
            for (ExposureDetailInfo info : detailInfos) {
                detailInfos_.append(info.toString());
                detailInfos_.append(", ");
            }
        }

        return "ExposureDetail{" + "ts_=" + ts_ + ", layoutId_=" + layoutId_ + ", layoutTime = "
                + layoutTime
                + ", scene=" + scene + ", forceExposure_=" + forceExposure_ + ", step_=" + step_
                + detailIds.toString() + detailInfos_.toString() + '}';
    }

}
