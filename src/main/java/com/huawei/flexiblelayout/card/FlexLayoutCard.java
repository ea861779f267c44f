/*
 * Card that lays out one child card per column in a single row. createView walks the cursor and
 * builds a child card for each column, finding each creator by data type through CardRegistry.
 * bindView walks the cursor again and binds, replaces or hides those children. Both passes share
 * the inherited cards list, and bindView works on the container that createView left behind.
 */
package com.huawei.flexiblelayout.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.educenter.CardRegistry;
import com.huawei.flexiblelayout.data.FLNodeData;

public class FlexLayoutCard extends FlexCardBase {
    private ViewGroup container;

    public FlexLayoutCard(int first, int second) {
        super(first, second);
    }

    @Override
    public View createView(com.huawei.flexiblelayout.FLContext layout, com.huawei.flexiblelayout.data.FLDataGroup.Cursor cursor, ViewGroup parent) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0F;
        FLNodeData data = cursor.current();
        // Reset so that, if no card gets built, null is returned rather than an earlier row's
        // container.
        this.container = null;

        for(int index = 0; index < this.getColumnCount(); ++index) {
            // data starts at the cursor's current node and moves to each non-null next(). When
            // next() returns null, the previous node is reused for this column.
            FLNodeData nextData = cursor.next();
            if (nextData != null) {
                data = nextData;
            }

            com.huawei.flexiblelayout.card.Card card = CardRegistry.getCreator(data.getType()) == null
                ? null : CardRegistry.getCreator(data.getType()).createCard();
            // A type with no registered creator ends the row early.
            if (card == null) {
                break;
            }

            this.cards.add(card);
            // A single column skips the container and returns the card's view directly under
            // parent.
            if (this.getColumnCount() == 1) {
                return this.createCardView(layout, card, data, parent, true);
            }

            if (this.container == null) {
                this.container = this.createContainer(layout);
            }

            View cardView = this.createCardView(layout, card, data, this.container, false);
            if (cardView != null) {
                // Spacing goes between columns and never before the first. A null card view is
                // neither spaced nor added, though its card stays in cards.
                if (index != 0) {
                    this.addSpacing(layout, this.container, data);
                }

                this.addChild(this.container, cardView, params, -1);
            }
        }

        return this.container;
    }

    @Override
    public void bindView(com.huawei.flexiblelayout.FLContext layout, com.huawei.flexiblelayout.data.FLDataGroup.Cursor cursor) {
        int size = this.cards.size();
        // Recounted from zero on each bind; only cards that receive data are counted.
        this.boundCount = 0;

        for(int index = 0; index < size; ++index) {
            com.huawei.flexiblelayout.card.Card card = this.cards.get(index);
            if (cursor.hasNext()) {
                FLNodeData data = cursor.next();
                // When the data no longer matches the card, the old child is replaced by a new
                // card at the same child index, so column order is kept.
                if (!this.isSameCard(card.getData(), data)) {
                    // An unknown type hides the column but keeps the old card, which is not
                    // counted in boundCount.
                    if (CardRegistry.getCreator(data.getType()) == null) {
                        card.setVisibility(View.INVISIBLE);
                        continue;
                    }
                    int childIndex = this.container.indexOfChild(card.getRootView());
                    card = CardRegistry.getCreator(data.getType()).createCard();
                    this.container.removeViewAt(childIndex);
                    this.cards.set(index, card);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1.0F;
                    ViewGroup parent = this.container;
                    this.addChild(parent, this.createCardView(layout, card, data, parent, true), params, childIndex);
                }

                card.bind(layout, cursor.getDataGroup(), data);
                ++this.boundCount;
                card.setVisibility(View.VISIBLE);
            } else {
                // Columns without data become INVISIBLE rather than GONE, so they keep their
                // layout space.
                card.setVisibility(View.INVISIBLE);
            }
        }

    }
}
