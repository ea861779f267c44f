/*
 * Card data that owns an ordered list of child card data and links each child back to it. It may
 * carry a task that fills it, and it derives a reuse key from its children.
 */
package com.huawei.flexiblelayout.data;

import com.huawei.educenter.TaskHandler;

import java.util.ArrayList;
import java.util.List;

/** Node data: card data that holds the data of child cards, in order. */
public class FLNodeData extends FLCardData {
    private final List<FLCardData> children = new ArrayList<>();
    private TaskHandler taskHandler;

    public FLNodeData(String type) {
        super(type);
    }

    public int getSize() {
        return children.size();
    }

    public FLCardData getChild(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public void addChild(FLCardData child) {
        child.setParent(this);
        children.add(child);
    }

    public void removeChild(FLCardData child) {
        if (children.remove(child)) {
            child.setParent(null);
        }
    }

    public List<FLCardData> getChildren() {
        // Returns the live list, not a copy, so changes made through it change this node.
        return children;
    }

    /** The task that fills this node (e.g. the next page of a list), or null. */
    public TaskHandler getTaskHandler() {
        return taskHandler;
    }

    public void setTaskHandler(TaskHandler taskHandler) {
        this.taskHandler = taskHandler;
    }

    @Override
    public String getReuseIdentifier() {
        // Nodes reuse views only with nodes whose children have the same types.
        StringBuilder sb = new StringBuilder(super.getReuseIdentifier());
        // The base identifier followed by "|" and each child's identifier in order, so base "x"
        // with children "a" and "b" gives "x|a|b".
        for (FLCardData child : children) {
            sb.append('|').append(child.getReuseIdentifier());
        }
        return sb.toString();
    }
}
