/*
 * Registers a combined card type named by a request's full name. dispatch registers a descriptor
 * pairing BlockCard with ComboData and stores the request's block under that name in the shared
 * BLOCKS map. When ComboData of that type is parsed, supply looks up the block and adds one child
 * per block child, each given the item's data. dispatch must therefore run before data of that
 * type is parsed.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLParseContext;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLayoutTree;
import com.huawei.flexiblelayout.data.FLBaseDataProvider;

/**
 * Registers combined cards: the card of a request shows the request's block of children, each
 * child filled with the item's JSON.
 */
public final class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    private TaskDispatcher() {
    }

    /**
     * Every registry gets the same single instance.
     */
    public static TaskDispatcher getDispatcher(FLayoutRegistry registry) {
        return INSTANCE;
    }

    /** Registers the request's card; the callback, when given, runs once it is registered. */
    public void dispatch(CardRequest request, Runnable callback) {
        String fullName = request.getFullName();
        // An empty name or a missing block returns without registering anything and without
        // running the callback.
        if (fullName.isEmpty() || request.getBlock() == null) {
            return;
        }
        FLayoutTree.Node block = request.getBlock();
        CardRegistry.register(new CardDescriptor() {
            @Override
            public Class<?> getCardClass() {
                return BlockCard.class;
            }

            @Override
            public Class<?> getDataClass() {
                return ComboData.class;
            }

            @Override
            public String getCardName() {
                return fullName;
            }
        });
        // Stored after registering, so the block is in place before the callback runs. A second
        // dispatch with the same name replaces the stored block.
        ComboData.BLOCKS.put(fullName, block);
        if (callback != null) {
            callback.run();
        }
    }

    /** Data of a combined card: a block whose children are made from the block of its request. */
    public static class ComboData extends com.huawei.flexiblelayout.data.BlockNodeData
            implements FLDataSupplier {
        /**
         * Keyed by the card name, which is the type each ComboData is created with; shared by all
         * instances.
         */
        static final java.util.Map<String, FLayoutTree.Node> BLOCKS = new java.util.concurrent.ConcurrentHashMap<>();

        public ComboData(String type) {
            super(type);
        }

        @Override
        public java.util.List<? extends FLCardData> supply(FLParseContext context, FLayoutTree.Item item, FLNodeData parent) {
            // With no block for this type, no children are added, but the data still returns
            // itself.
            FLayoutTree.Node block = BLOCKS.get(getType());
            // The getSize() == 0 check fills the children only once, so a second supply on the
            // same data keeps its children instead of adding a duplicate set.
            if (block != null && getSize() == 0) {
                for (int i = 0; i < block.getChildCount(); i++) {
                    // Each child takes only its type from the block child. Its data is the whole
                    // item's data, so every child sees the same JSON.
                    FLayoutTree.Item child = new FLayoutTree.Item(block.getChild(i).getType());
                    child.setData(item.getData());
                    FLCardData data = FLBaseDataProvider.createData(child, context);
                    // Children for which createData returns null are skipped.
                    if (data != null) {
                        addChild(data);
                    }
                }
            }
            return java.util.Collections.singletonList(this);
        }
    }
}
