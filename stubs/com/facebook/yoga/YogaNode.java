// Stand-in for the Yoga layout library's YogaNode (com.facebook.yoga), which no registry serves:
// holds the flex container styles that the card code sets on a node.
package com.facebook.yoga;

public class YogaNode {
    private YogaAlign alignItems = YogaAlign.STRETCH;
    private YogaAlign alignContent = YogaAlign.FLEX_START;
    private YogaAlign alignSelf = YogaAlign.AUTO;
    private YogaFlexDirection flexDirection = YogaFlexDirection.COLUMN;
    private YogaJustify justifyContent = YogaJustify.FLEX_START;
    private YogaWrap wrap = YogaWrap.NO_WRAP;

    public void setAlignItems(YogaAlign alignItems) {
        this.alignItems = alignItems;
    }

    public YogaAlign getAlignItems() {
        return alignItems;
    }

    public void setAlignContent(YogaAlign alignContent) {
        this.alignContent = alignContent;
    }

    public YogaAlign getAlignContent() {
        return alignContent;
    }

    public void setAlignSelf(YogaAlign alignSelf) {
        this.alignSelf = alignSelf;
    }

    public YogaAlign getAlignSelf() {
        return alignSelf;
    }

    public void setFlexDirection(YogaFlexDirection flexDirection) {
        this.flexDirection = flexDirection;
    }

    public YogaFlexDirection getFlexDirection() {
        return flexDirection;
    }

    public void setJustifyContent(YogaJustify justifyContent) {
        this.justifyContent = justifyContent;
    }

    public YogaJustify getJustifyContent() {
        return justifyContent;
    }

    public void setWrap(YogaWrap wrap) {
        this.wrap = wrap;
    }

    public YogaWrap getWrap() {
        return wrap;
    }
}
