/*
 * Static factory and types for the parsed layout tree: items with a type and JSON map, nodes
 * holding ordered child items with back-links, and a builder that makes empty node data with an
 * optional task.
 */
package com.huawei.flexiblelayout.data;

import com.huawei.educenter.MutableJsonMap;
import com.huawei.educenter.TaskHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout tree: the parsed shape of layoutData, items (one card each) and nodes (a row of
 * children, optionally built from a "container@template" template), plus the builder of node
 * data.
 */
public final class FLayoutTree {
    private FLayoutTree() {
    }

    public static Builder nodeBuilder() {
        return new Builder();
    }

    public static Node createNode(String type) {
        return new Node(type);
    }

    /**
     * Null for a null item and for an item never added to a node.
     */
    public static Node getParent(Item item) {
        return item == null ? null : item.parent;
    }

    /** One entry of the layout tree: a card type and its JSON. */
    public static class Item {
        private final String type;
        private MutableJsonMap data;
        /**
         * Set only by Node.addChild, so it is the last node the item was added to.
         */
        private Node parent;

        public Item(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public MutableJsonMap getData() {
            return data;
        }

        public void setData(MutableJsonMap data) {
            this.data = data;
        }
    }

    /** An entry with children. */
    public static class Node extends Item {
        private final List<Item> children = new ArrayList<>();
        private String template;

        public Node(String type) {
            super(type);
        }

        public int getChildCount() {
            return children.size();
        }

        public Item getChild(int index) {
            // Unlike FLNodeData.getChild, an index out of range throws rather than giving null.
            return children.get(index);
        }

        public void addChild(Item child) {
            child.parent = this;
            children.add(child);
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }
    }

    /** Builds node data, e.g. the node of the load-more card with the task that loads the next page. */
    public static class Builder {
        /**
         * Default type used when type is never called, e.g. for the one-card rows the parser
         * wraps.
         */
        private String type = "node";
        private TaskHandler taskHandler;

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder taskHandler(TaskHandler taskHandler) {
            this.taskHandler = taskHandler;
            return this;
        }

        /**
         * Each call makes a fresh node with no children; calling build again shares the same task
         * handler with the new node.
         */
        public FLNodeData build() {
            FLNodeData node = new FLNodeData(type);
            node.setTaskHandler(taskHandler);
            return node;
        }
    }
}
