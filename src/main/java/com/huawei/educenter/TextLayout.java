/*
 * Holds a flowing layout's settings and its list of cards. Style, spacing and line limit are fixed
 * at construction, and only the mode can change. The DataRefresher calls clear, addAll and update
 * edit the card list that getItems exposes.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Flowing layout of a group's cards, like words of a text: cards fill a line and wrap, aligned
 * by the style, with spacing between them and at most maxLines lines (-1 for no limit). In strict
 * mode a card that does not fit is left out, in loose mode it starts a new line.
 */
public class TextLayout implements DataRefresher {
    public enum Mode {
        loose, strict
    }

    private final FLayoutRegistry registry;
    private final TextStyle style;
    private final int spacing;
    private final int maxLines;
    /**
     * Loose unless setMode is called, so cards that don't fit wrap to a new line by default.
     */
    private Mode mode = Mode.loose;
    private final List<com.huawei.flexiblelayout.data.FLCardData> items = new ArrayList<>();

    public TextLayout(FLayoutRegistry registry, TextStyle style, int spacing, int maxLines) {
        this.registry = registry;
        this.style = style;
        this.spacing = spacing;
        this.maxLines = maxLines;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public TextStyle getStyle() {
        return style;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public List<com.huawei.flexiblelayout.data.FLCardData> getItems() {
        // Returns the live list, not a copy, so changes made through it show in the layout's
        // items.
        return items;
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void addAll(Collection<? extends com.huawei.flexiblelayout.data.FLCardData> list) {
        // Appends without checking for duplicates, unlike update.
        items.addAll(list);
    }

    @Override
    public void update(com.huawei.flexiblelayout.data.FLCardData item) {
        // contains uses equals, so an item equal to one already present is not added again and the
        // existing one keeps its place. A new item goes to the end.
        if (!items.contains(item)) {
            items.add(item);
        }
    }
}
