package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLNodeData;

public class FLDataProviderWrapper extends com.huawei.flexiblelayout.data.FLBaseDataProvider implements LayoutDataSource {

    private com.huawei.flexiblelayout.data.FLDataProvider provider;

    /**
     * Returns null when no provider is set, the request is not an FLayoutTree.Node, or the provider's result is
     * not an FLNodeData. Only a matching result passes through addChildren before it is returned.
     */
    @Override
    public com.huawei.flexiblelayout.data.FLCardData provide(com.huawei.flexiblelayout.data.FLayoutTree.Item cloudRequest, com.huawei.flexiblelayout.data.FLParseContext context) {
        if (provider == null) {
            return null;
        }
        if (cloudRequest instanceof com.huawei.flexiblelayout.data.FLayoutTree.Node) {
            com.huawei.flexiblelayout.data.FLCardData nodeData = provider.provide(cloudRequest, context);
            if (!(nodeData instanceof FLNodeData)) {
                return null;
            }
            com.huawei.flexiblelayout.data.FLBaseDataProvider.addChildren((com.huawei.flexiblelayout.data.FLayoutTree.Node) cloudRequest, (FLNodeData) nodeData, context);
            return nodeData;
        }
        return null;
    }

    @Override
    public void setHost(Object host) {
        // do nothing
    }

    @Override
    public void setNext(com.huawei.flexiblelayout.data.FLDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public com.huawei.flexiblelayout.data.FLDataProvider chain(com.huawei.flexiblelayout.data.FLDataProvider provider) {
        return FlowUtils.chain(this, provider);
    }
}
