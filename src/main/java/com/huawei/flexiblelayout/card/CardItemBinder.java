/*
 * createView picks the card from the cursor's current node and builds it. bind and unbind then
 * reuse that one card, so a binder serves one row view at a time.
 */
package com.huawei.flexiblelayout.card;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.educenter.CardRegistry;
import com.huawei.educenter.CardRef;
import com.huawei.educenter.ItemBinder;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLDataGroup;

/** Shows one node per row: the card registered for the node's type, else a plain node card. */
public class CardItemBinder implements ItemBinder {
    private Card<FLNodeData> card;

    @SuppressWarnings("unchecked")
    @Override
    public View createView(FLContext context, FLDataGroup.Cursor cursor, ViewGroup parent) {
        FLNodeData node = cursor.current();
        CardRef ref = CardRegistry.getCreator(node.getType());
        Card<?> created = ref != null ? ref.createCard() : null;
        // An unregistered type and a creator that returns null both fall back to a plain BaseCard,
        // so the node always gets a card.
        card = created != null ? (Card<FLNodeData>) created : new BaseCard<>();
        return card.build(context, node, parent);
    }

    @Override
    public void bind(FLContext context, FLDataGroup.Cursor cursor) {
        // Before createView there is no card, and bind does nothing.
        if (card != null) {
            card.bind(context, cursor.getDataGroup(), cursor.current());
        }
    }

    @Override
    public void unbind(FLContext context) {
        if (card != null) {
            card.unbind(context);
        }
    }

    public Card<FLNodeData> getCard() {
        return card;
    }
}
