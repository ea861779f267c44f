/*
 * Holds the data for one card and extends JsonBean. It carries display fields (icon, gif icon,
 * name, intro, package, detail id), a layout id and name, component data and a display config,
 * plus flags and numbers about the card's page position, attach state, show time and exposure. The
 * two class getters return null in this class, and toString prints only the display fields.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.BaseJsonBean;
import com.huawei.educenter.CardDisplayConfig;

public class CardBean extends JsonBean {

    private String layoutID;
    private int step;
    private String icon_;
    private String name_;
    private String detailId_;
    private String package_;
    private String intro_;
    private String gifIcon_;
    private int packingType_;
    private String layoutName;
    private BaseJsonBean componentData;
    private CardDisplayConfig displayConfig;
    private boolean isAlreadyAttached;
    private boolean isAlreadyDetached;
    /**
     * Starts true, so a card counts as on the selected page until this flag is changed.
     */
    private boolean isPageSelected = true;
    private boolean isPageLast;
    private boolean isChunkLast;
    private boolean isFirstChunk = false;
    /**
     * Stays 0 until setCardShowTime stores a value.
     */
    private long cardShowTime=0l;
    private String pageUri;
    private int posInDataList=0;
    /**
     * All three exposure fields start at -1, a value no percentage takes, unlike the 0 default of
     * the other int fields.
     */
    private int exposureAreaPercent=-1;
    private int exposureVerticalPercent=-1;
    private int exposureHorizonPercent=-1;
    private String pageContext;

    public void setCardShowTime(long cardShowTime) {
        this.cardShowTime = cardShowTime;
    }

    public void setComponentData(BaseJsonBean componentData) {
        this.componentData = componentData;
    }

    public void setDetailId(String detailId) {
        this.detailId_ = detailId;
    }

    public void setDisplayConfig(CardDisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    public void setLayoutID(String layoutID) {
        this.layoutID = layoutID;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public long getCardShowTime() {
        return cardShowTime;
    }

    /**
     * Returns null in this class, so a caller gets no class to build component data from unless a
     * subclass overrides this.
     */
    public Class<? extends BaseJsonBean> getComponentDataClass() {
        return null;
    }

    public String getDetailId() {
        return detailId_;
    }

    /**
     * Returns null in this class, so a caller gets no display config class unless a subclass
     * overrides this.
     */
    public Class<? extends CardDisplayConfig> getDisplayConfigClass() {
        return null;
    }

    public String getGifIcon() {
        return gifIcon_;
    }

    public String getIcon() {
        return icon_;
    }

    public String getIntro() {
        return intro_;
    }


    public String getLayoutID() {
        return layoutID;
    }

    public String getLayoutName() {
        return layoutName;
    }

    /**
     * A card is named by the layout it shows.
     */
    public String getCardName() {
        return layoutName;
    }

    public String getName() {
        return name_;
    }

    public String getPackage() {
        return package_;
    }

    public int getStep() {
        return step;
    }

    @Override
    public String toString() {
        // 128 is only the starting capacity; the builder grows if the field values are longer.
        // Layout, page, exposure and attach fields are left out of the text.
        StringBuilder sb = new StringBuilder(128);
        sb.append(getClass().getName());
        sb.append(" {icon_: ").append(icon_);
        sb.append(" gifIcon_: ").append(gifIcon_);
        sb.append(" name_: ").append(name_);
        sb.append(" intro_: ").append(intro_);
        sb.append(" package_: ").append(package_);
        sb.append(" detailId_: ").append(detailId_);
        sb.append('}');
        return sb.toString();
    }

    public boolean isPageSelected() {
        return isPageSelected;
    }
}
