/*
 * Holds what row binders share: a horizontal container, a fixed spacer width and a list of column
 * cards. Subclasses build and fill the row in bindView, which bind calls directly. unbind walks
 * every card in cards, whether or not the last bind gave it data.
 */
package com.huawei.flexiblelayout.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.educenter.ItemBinder;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shows a row of several nodes, one card a column: the cursor's next nodes in column order, the
 * columns a spacing (in pixels) apart.
 */
public abstract class FlexCardBase implements ItemBinder {
    /**
     * unbind reaches only the cards listed here, so a card left out of this list is never unbound.
     */
    protected final List<Card<?>> cards = new ArrayList<>();
    /** How many columns the last bind gave data. */
    protected int boundCount;
    private final int columnCount;
    private final int spacing;

    protected FlexCardBase(int columnCount, int spacing) {
        this.columnCount = columnCount;
        this.spacing = spacing;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public abstract void bindView(FLContext context, FLDataGroup.Cursor cursor);

    @Override
    public void bind(FLContext context, FLDataGroup.Cursor cursor) {
        bindView(context, cursor);
    }

    @Override
    public void unbind(FLContext context) {
        for (Card<?> card : cards) {
            card.unbind(context);
        }
    }

    /**
     * Builds the card's view for the node. Where the card builds none and the slot must be kept,
     * an empty view stands in its place.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected View createCardView(FLContext context, Card card, FLNodeData data, ViewGroup parent, boolean keepSlot) {
        View view = card.build(context, data, parent);
        // With keepSlot, an empty placeholder view keeps the later columns in their positions;
        // without it, null goes back to the caller.
        return view == null && keepSlot ? new View(context.getContext()) : view;
    }

    /** The row that holds the columns: a horizontal LinearLayout as wide as the list. */
    protected ViewGroup createContainer(FLContext context) {
        LinearLayout layout = new LinearLayout(context.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Adds the space that comes before the column of the node. */
    protected void addSpacing(FLContext context, ViewGroup container, FLNodeData data) {
        // The spacer is a blank view spacing pixels wide, stretched to the height of the row.
        container.addView(new View(context.getContext()),
                new LinearLayout.LayoutParams(spacing, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds the view at the index (-1: at the end). */
    protected void addChild(ViewGroup container, View view, ViewGroup.LayoutParams params, int index) {
        // ViewGroup.addView with index -1 appends, and the given params are used for the added
        // view.
        container.addView(view, index, params);
    }

    /**
     * A card can show the new node when it shows nothing yet (built, not bound) or nodes that
     * reuse each other's views, as the list's view types do.
     */
    protected boolean isSameCard(Object oldData, FLNodeData newData) {
        // By operator precedence this reads as oldData == null || (oldData is FLCardData &&
        // newData != null && the identifiers are equal). An unbound card with null data always
        // matches, data of any other class never does, and the identifiers compare null-safely
        // through Objects.equals.
        return oldData == null || oldData instanceof FLCardData && newData != null
                && Objects.equals(((FLCardData) oldData).getReuseIdentifier(), newData.getReuseIdentifier());
    }
}
