/*
 * Flexible-layout data provider that builds each card's data through the base class's createData
 * and links to a following provider through FlowUtils.chain. onValue and setNext have empty
 * bodies, so incoming values are dropped and setNext keeps no reference.
 */
package com.huawei.educenter;

public class FlDataSource extends com.huawei.flexiblelayout.data.FLBaseDataProvider implements LayoutDataSource, FlowDataProvider {
    @Override
    public com.huawei.flexiblelayout.data.FLCardData provide(com.huawei.flexiblelayout.data.FLayoutTree.Item entry, com.huawei.flexiblelayout.data.FLParseContext args) {
        return com.huawei.flexiblelayout.data.FLBaseDataProvider.createData(entry, args);
    }

    @Override
    public com.huawei.flexiblelayout.data.FLDataProvider chain(com.huawei.flexiblelayout.data.FLDataProvider data) {
        return FlowUtils.chain(this, data);
    }

    @Override
    public void onValue(Object obj) {
    }

    @Override
    public void setNext(com.huawei.flexiblelayout.data.FLDataProvider data) {
    }
}
