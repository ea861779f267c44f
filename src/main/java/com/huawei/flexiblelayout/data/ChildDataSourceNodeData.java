/*
 * toDataSourceInternal turns the children into a single FLDataGroup that carries this node's id
 * and JSON, inside a new FLDataSource. The result is cached; setDataSource can replace it, and
 * setting it to null makes the next call rebuild it.
 */
package com.huawei.flexiblelayout.data;

/**
 * Node whose children are shown by a child layout (a list or pager) rather than laid out in
 * place: its children become one data group of a data source.
 */
public class ChildDataSourceNodeData extends FLNodeData {
    private FLDataSource dataSource;

    public ChildDataSourceNodeData(String type) {
        super(type);
    }

    /** Layout strategy of the group of children; null lays them out one per row. */
    protected Object getGroupLayoutStrategy() {
        return null;
    }

    /** Builds the data source from the children, once. */
    protected void toDataSourceInternal() {
        // Children added after the first build are not picked up unless the source is set to null
        // first.
        if (dataSource != null) {
            return;
        }
        FLDataGroup group = FLDataGroup.create().id(getId()).data(getData()).groupLayoutStrategy(getGroupLayoutStrategy()).build();
        for (int i = 0; i < getSize(); i++) {
            FLCardData child = getChild(i);
            if (child instanceof FLNodeData) {
                group.addData((FLNodeData) child);
            } else {
                // A single card is wrapped in a node of its own.
                FLNodeData node = FLayoutTree.nodeBuilder().build();
                node.addChild(child);
                group.addData(node);
            }
        }
        FLDataSource source = new FLDataSource();
        source.addGroup(group);
        dataSource = source;
    }

    public FLDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(FLDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
