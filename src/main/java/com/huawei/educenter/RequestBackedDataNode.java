/*
 * A link in a flexible-layout data provider chain. It asks the next provider for each card and,
 * when that card is node data, binds a service request to it. The request comes from the
 * ServiceFactory held in the registry, built from sourceKey and params. setNext must supply the
 * delegate before provide returns anything, and chain links this node in through FlowUtils.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLParseContext;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLayoutTree;
import com.huawei.flexiblelayout.data.FLDataProvider;
import com.huawei.flexiblelayout.data.FLBaseDataProvider;

public class RequestBackedDataNode extends FLBaseDataProvider
        implements LayoutDataSource {

    private final FLayoutRegistry container;

    private final String sourceKey;

    private final MutableJsonMap params;
    
    private FLDataProvider delegate;
    
    public RequestBackedDataNode(FLayoutRegistry container, String sourceKey, MutableJsonMap params) {
        this.container = container;
        this.sourceKey = sourceKey;
        this.params = params;
    }
    
    private ComponentService createRequest(FLParseContext source) {
        ServiceFactory factory = container.get(ServiceFactory.class);
        ComponentService request = null;
        if (source != null) {
            // With a parse context present, params are wrapped together with that context, so the
            // created service sees both. Without one it gets params alone.
            request = factory.createService(this.sourceKey, new ContextualJsonMap(this.params, source));
        } else {
            request = factory.createService(this.sourceKey, this.params);
        }
        return request;
    }
    
    @Override
    public FLCardData provide(FLayoutTree.Item key, FLParseContext source) {
        // Until setNext is called there is no delegate, so every card request yields null.
        if (delegate == null) {
            return null;
        }
        FLCardData node = delegate.provide(key, source);
        // Only FLNodeData results get a request. Other card data, or null from the delegate, is
        // returned unchanged.
        if (node instanceof FLNodeData) {
            ComponentService request = createRequest(source);
            if (request != null) {
                FLBaseDataProvider.bindRequest((FLNodeData) node, request);
            }
        }
        return node;
    }
    
    @Override
    public void setHost(Object observer) {
    }
    
    @Override
    public void setNext(FLDataProvider delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public FLDataProvider chain(FLDataProvider source) {
        return FlowUtils.chain(this, source);
    }

}
