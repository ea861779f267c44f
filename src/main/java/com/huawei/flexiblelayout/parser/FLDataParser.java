/*
 * Builds a group for each entry of a page's layoutData array and fills it with rows of node data.
 * Each entry is turned into layout tree items, and the configured provider, or the default
 * creation path, supplies each item's card data. Parsers are built through Builder, which can
 * install the result as the process default or attach it to one layout; lookups by layout walk up
 * the parent chain. Parsing is synchronous; parse only wraps the result or the ParseException in a
 * finished task.
 */
package com.huawei.flexiblelayout.parser;

import com.huawei.educenter.CardRef;
import com.huawei.educenter.CardRegistry;
import com.huawei.educenter.FLDataSupplier;
import com.huawei.educenter.FLayoutRegistry;
import com.huawei.educenter.MutableJsonMap;
import com.huawei.educenter.ParseResult;
import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.JsonValues;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.flexiblelayout.data.FLayoutTree;
import com.huawei.flexiblelayout.data.FLDataProvider;
import com.huawei.flexiblelayout.data.FLBaseDataProvider;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a page's layoutData into data groups. Each entry names its card ("layoutName" or "type")
 * and carries either a "data" array (one row per element) or its own fields (one row); node
 * cards take their children from "children". Card data come from the data provider the parser
 * was built with (a chain of steps), else from the classes of the card registry.
 */
public class FLDataParser {
    /**
     * Volatile so the double-checked creation in getDefault publishes a fully built parser.
     */
    private static volatile FLDataParser defaultParser;
    /**
     * Weak keys let a layout be collected while its parser is still registered.
     */
    private static final Map<FLayout, FLDataParser> LAYOUT_PARSERS = new WeakHashMap<>();

    protected final FLayoutRegistry registry;
    /**
     * Kept as Object; it is used as a provider only when it implements FLDataProvider.
     */
    private Object dataProvider;

    protected FLDataParser(FLayoutRegistry registry) {
        this.registry = registry;
    }

    public static FLDataParser getDefault() {
        if (defaultParser == null) {
            synchronized (FLDataParser.class) {
                if (defaultParser == null) {
                    defaultParser = new FLDataParser(FLayoutRegistry.getInstance(null));
                }
            }
        }
        return defaultParser;
    }

    /** The parser made for the layout or one of its parents; null when there is none. */
    public static FLDataParser getDefault(FLayout layout) {
        // The nearest registered layout wins, e.g. a child layout's own parser shadows its
        // parent's.
        synchronized (LAYOUT_PARSERS) {
            for (FLayout l = layout; l != null; l = l.getParent()) {
                FLDataParser parser = LAYOUT_PARSERS.get(l);
                if (parser != null) {
                    return parser;
                }
            }
        }
        return null;
    }

    public static Builder<FLDataParser> builder(FLayoutRegistry registry) {
        return new Builder<>(registry);
    }

    public FLayoutRegistry getRegistry() {
        return registry;
    }

    /** What the app set up to provide data (see StoreApplication), or null. */
    public Object getDataProvider() {
        return dataProvider;
    }

    public Task<ParseResult> parse(JSONArray layoutData) {
        try {
            // Runtime exceptions are not caught here and reach the caller directly.
            return Tasks.fromResult(parseSync(layoutData));
        } catch (ParseException e) {
            return Tasks.fromException(e);
        }
    }

    public ParseResult parseSync(JSONArray layoutData) throws ParseException {
        if (layoutData == null) {
            throw new ParseException("layoutData is null");
        }
        ParseResult result = new ParseResult();
        // One context with no data in scope serves every entry of the page.
        com.huawei.flexiblelayout.data.FLParseContext context = new com.huawei.flexiblelayout.data.FLParseContext(this);
        for (int i = 0; i < layoutData.length(); i++) {
            JSONObject entry = layoutData.optJSONObject(i);
            if (entry == null) {
                // A single non-object element fails the whole parse; no partial result is
                // returned.
                throw new ParseException("layoutData[" + i + "] is not an object");
            }
            String type = typeOf(entry);
            MutableJsonMap entryMap = JsonValues.toMap(entry);
            // A present dataId wins over layoutId; with neither, the group id is null.
            String id = entry.has("dataId") ? entry.optString("dataId") : entry.optString("layoutId", null);
            FLDataGroup group = FLDataGroup.create().id(id).data(entryMap).build();
            JSONArray items = entry.optJSONArray("data");
            // Node types skip this branch even with a data array, so the whole entry becomes one
            // card that builds its own children.
            if (items != null && !isNode(type)) {
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.optJSONObject(j);
                    // Non-object elements of data are skipped silently, unlike top-level entries.
                    if (item != null) {
                        addRow(group, context, createItem(context, type, item, null));
                    }
                }
            } else if (type != null) {
                // An entry with a type but no data array, or of a node type, is itself one card.
                // With neither a type nor a data array, the group is still added, but empty.
                addRow(group, context, createItem(context, type, entry, null));
            }
            result.addGroup(group);
        }
        return result;
    }

    private static String typeOf(JSONObject json) {
        String type = json.optString("layoutName", null);
        return type != null ? type : json.optString("type", null);
    }

    private static boolean isNode(String type) {
        CardRef ref = CardRegistry.find(type);
        // Makes a throwaway data instance only to test whether the card's data class is node data.
        return ref != null && ref.createData() instanceof FLNodeData;
    }

    private static void addRow(FLDataGroup group, com.huawei.flexiblelayout.data.FLParseContext context, List<FLCardData> items) {
        for (FLCardData item : items) {
            // Node data become a row as is. Any other card data is wrapped in a fresh default node
            // as its only child, so three plain cards in data give three one-child rows.
            if (item instanceof FLNodeData) {
                group.addData((FLNodeData) item);
            } else {
                FLNodeData row = FLayoutTree.nodeBuilder().build();
                row.addChild(item);
                group.addData(row);
            }
        }
    }

    /** The data of one card; data that supplies its own data may stand for several items. */
    private List<FLCardData> createItem(com.huawei.flexiblelayout.data.FLParseContext context, String type, JSONObject json,
            FLNodeData parent) throws ParseException {
        FLayoutTree.Item item = toItem(type, json);
        FLCardData data = dataProvider instanceof FLDataProvider ? ((FLDataProvider) dataProvider).provide(item, context) : FLBaseDataProvider.createData(item, context);
        // A null result skips the card without error.
        if (data == null) {
            return java.util.Collections.emptyList();
        }
        // Data that supplies its own may expand into several cards; a null list falls back to the
        // single data itself.
        if (data instanceof FLDataSupplier) {
            @SuppressWarnings("unchecked")
            List<FLCardData> supplied = (List<FLCardData>) ((FLDataSupplier) data).supply(context, item, parent);
            if (supplied != null) {
                return supplied;
            }
        }
        // The returned lists are immutable; addRow only reads them.
        return java.util.Collections.singletonList(data);
    }

    /** The layout tree of an entry: an item, or a node with its "children". */
    private static FLayoutTree.Item toItem(String type, JSONObject json) throws ParseException {
        // A child without a type throws too, aborting the whole parse from the top-level entry.
        if (type == null) {
            throw new ParseException("card without a type: " + json);
        }
        JSONArray children = json.optJSONArray("children");
        // A "children" key holding an array makes a node even when the array is empty; the item's
        // data keep the full JSON, children included.
        FLayoutTree.Item item = children != null ? FLayoutTree.createNode(type) : new FLayoutTree.Item(type);
        item.setData(JsonValues.toMap(json));
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                if (child != null) {
                    ((FLayoutTree.Node) item).addChild(toItem(typeOf(child), child));
                }
            }
        }
        return item;
    }

    /** Builder of parsers. */
    public static class Builder<T extends FLDataParser> {
        protected final FLayoutRegistry registry;
        /**
         * Used only to copy its data provider; its registry and registrations are not inherited.
         */
        private final FLDataParser base;
        private Object dataProvider;
        private boolean asDefault;
        private FLayout layout;

        public Builder(FLayoutRegistry registry) {
            this(registry, null);
        }

        public Builder(FLayoutRegistry registry, FLDataParser base) {
            this.registry = registry;
            this.base = base;
            this.dataProvider = base != null ? base.dataProvider : null;
        }

        /** Sets what provides data. */
        public Builder<T> dataProvider(Object dataProvider) {
            this.dataProvider = dataProvider;
            return this;
        }

        /** Makes the built parser the default one. */
        public Builder<T> asDefault() {
            asDefault = true;
            return this;
        }

        /** Makes the built parser the one of the layout. */
        public Builder<T> layout(FLayout layout) {
            this.layout = layout;
            return this;
        }

        @SuppressWarnings("unchecked")
        public T build() {
            // Always builds a plain FLDataParser; builders of subclasses make their own instance
            // and pass it to finish.
            return finish((T) new FLDataParser(registry));
        }

        /** Finishes a parser made by a subclass of the builder. */
        protected T finish(T parser) {
            ((FLDataParser) parser).dataProvider = dataProvider;
            if (asDefault) {
                // Replaces the default even if one was already made, so later getDefault calls
                // return this parser.
                defaultParser = parser;
            }
            if (layout != null) {
                synchronized (LAYOUT_PARSERS) {
                    // A later parser registered for the same layout replaces the earlier one.
                    LAYOUT_PARSERS.put(layout, parser);
                }
            }
            return parser;
        }
    }
}
