/*
 * provide hands every item to createData. createData picks the data class from CardRegistry, or
 * FLNodeData for node items and FLCardData otherwise, copies in the item's JSON and id, and
 * recurses through addChildren for node items. A child that is an FLDataSupplier may expand into
 * several data objects, or stay as itself when it supplies null.
 */
package com.huawei.flexiblelayout.data;

import com.huawei.educenter.CardRef;
import com.huawei.educenter.CardRegistry;
import com.huawei.educenter.MutableJsonMap;

/**
 * Base step that makes card data the plain way (the class registered for the item's type, filled
 * with the item's JSON) and hears values that expressions yield.
 */
public abstract class FLBaseDataProvider implements FLDataProvider {
    @Override
    public FLCardData provide(FLayoutTree.Item item, FLParseContext context) {
        return createData(item, context);
    }

    /** Binds the service that requests the node's data to the node. */
    public static void bindRequest(FLNodeData node, com.huawei.educenter.ComponentService request) {
        // The service is stored under the "request" tag, replacing any earlier one.
        node.setTag("request", request);
    }

    /** Called with each value an expression yields. */
    public void onValue(Object value) {
    }

    /** The card data of an item; nodes get their children too. */
    public static FLCardData createData(FLayoutTree.Item item, FLParseContext context) {
        CardRef ref = CardRegistry.find(item.getType());
        FLCardData data = ref != null ? ref.createData() : item instanceof FLayoutTree.Node ? new FLNodeData(item.getType())
                : new FLCardData(item.getType());
        // Only a registered creator can return null here; the item and all its children are then
        // dropped, since addChildren skips a null child.
        if (data == null) {
            return null;
        }
        MutableJsonMap json = item.getData();
        if (json != null) {
            data.setData(json);
            // The id is read from the JSON's "id" key, with null as the fallback.
            data.setId(json.optString("id", null));
        }
        // A registered data class that is not a node gets no children, even for a node item.
        if (item instanceof FLayoutTree.Node && data instanceof FLNodeData) {
            addChildren((FLayoutTree.Node) item, (FLNodeData) data, context);
        }
        return data;
    }

    /** Adds the card data of the node item's children to the node. */
    public static void addChildren(FLayoutTree.Node item, FLNodeData node, FLParseContext context) {
        for (int i = 0; i < item.getChildCount(); i++) {
            FLCardData child = createData(item.getChild(i), context);
            if (child instanceof com.huawei.educenter.FLDataSupplier) {
                // data that supplies its own data, as at the top of a layout (a week card's days)
                java.util.List<? extends FLCardData> suppliedList =
                        ((com.huawei.educenter.FLDataSupplier) child).supply(context, item.getChild(i), node);
                // A null list keeps the supplier itself as the child, while an empty list adds
                // nothing.
                if (suppliedList == null) {
                    node.addChild(child);
                    continue;
                }
                for (FLCardData supplied : suppliedList) {
                    node.addChild(supplied);
                }
            } else if (child != null) {
                node.addChild(child);
            }
        }
    }
}
