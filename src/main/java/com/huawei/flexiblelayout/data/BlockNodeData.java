/*
 * Same as FLNodeData except for its class; the type is passed straight up.
 */
package com.huawei.flexiblelayout.data;

/** Data of a "block": a node that only groups its children. */
public class BlockNodeData extends FLNodeData {
    public BlockNodeData(String type) {
        super(type);
    }
}
