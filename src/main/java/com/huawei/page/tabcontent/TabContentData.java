/*
 * Parsed settings of a tab content node, read by TabContentCard: orientation (default horizontal),
 * default item, loop and smooth-scroll flags, offscreen page limit (default 1), spring animation
 * flag and interaction type.
 */
package com.huawei.page.tabcontent;

import com.huawei.educenter.FieldAlias;
import com.huawei.educenter.TypeWrapper;
import com.huawei.flexiblelayout.data.ChildDataSourceNodeData;

public class TabContentData extends ChildDataSourceNodeData {

    @FieldAlias("orientation")
    private String mOrientation = "horizontal";

    @FieldAlias("defaultItem")
    private int mDefaultItem;

    @FieldAlias("supportLoop")
    private boolean mSupportLoop;

    @FieldAlias("offscreenPageLimit")
    private int mOffscreenPageLimit = 1;

    @FieldAlias("smoothScroll")
    private boolean mSmoothScroll;

    @FieldAlias("springAnimationEnabled")
    private boolean mSpringAnimationEnabled;

    @FieldAlias("interactionType")
    private String mInteractionType;

    /**
     * Local copy set by setVisible and returned by isVisible; starts true.
     */
    private boolean mTabContentVisible = true;

    public TabContentData(String type) {
        super(type);
    }

    @Override
    public Object get() {
        return TypeWrapper.wrap(this);
    }

    public int getDefaultItem() {
        return mDefaultItem;
    }

    public String getInteractionType() {
        return mInteractionType;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public String getOrientation() {
        return mOrientation;
    }

    @Override
    public String getReuseIdentifier() {
        // Orientation is part of the identifier, so by default a base id X becomes
        // X@orientation=horizontal.
        return super.getReuseIdentifier() + "@orientation=" + mOrientation;
    }

    public boolean isSmoothScroll() {
        return mSmoothScroll;
    }

    public boolean isSpringAnimationEnabled() {
        return mSpringAnimationEnabled;
    }

    public boolean isSupportLoop() {
        return mSupportLoop;
    }

    public void setInteractionType(String interactionType) {
        mInteractionType = interactionType;
    }

    public void setOrientation(String orientation) {
        mOrientation = orientation;
    }

    @Override
    public boolean isVisible() {
        return mTabContentVisible;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        this.mTabContentVisible = visible;
    }

    void toDataSource() {
        // Gives TabContentCard, in the same package, the protected conversion, which it calls
        // before getDataSource.
        toDataSourceInternal();
    }

}
