package com.huawei.educenter;

import com.huawei.flexiblelayout.data.DataContext;
import com.huawei.flexiblelayout.data.DataItem;
import com.huawei.flexiblelayout.data.DataSpec;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.NodeDataFactory;
import com.huawei.flexiblelayout.data.NodeDataInterceptor;

/**
 * Lets the next factory build each node, then attaches a data request to it.
 */
public class RequestBackedDataNode extends NodeDataInterceptor
        implements LayoutDataSource {

    private final ServerCaller container;

    private final String sourceKey;

    private final MutableJsonMap params;
    
    private NodeDataFactory delegate;
    
    public RequestBackedDataNode(ServerCaller container, String sourceKey, MutableJsonMap params) {
        this.container = container;
        this.sourceKey = sourceKey;
        this.params = params;
    }
    
    private DataRequest createRequest(DataContext source) {
        ServiceFactory factory = container.get(ServiceFactory.class);
        DataRequest request = null;
        // With a context, params are wrapped together with it. Without one, params go in
        // unchanged.
        if (source != null) {
            request = factory.create(this.sourceKey, new ContextualJsonMap(this.params, source));
        } else {
            request = factory.create(this.sourceKey, this.params);
        }
        return request;
    }
    
    @Override
    public DataItem create(DataSpec.Entry key, DataContext source) {
        // Until setNext is called, every create returns null.
        if (delegate == null) {
            return null;
        }
        DataItem node = delegate.create(key, source);
        // Only FLNodeData nodes get a request, and other items pass through as built.
        if (node instanceof FLNodeData) {
            DataRequest request = createRequest(source);
            // A null request from the factory leaves the node unbound.
            if (request != null) {
                NodeDataInterceptor.bindRequest((FLNodeData) node, request);
            }
        }
        return node;
    }
    
    /**
     * Observers are ignored.
     */
    @Override
    public void attach(Object observer) {
    }
    
    @Override
    public void setNext(NodeDataFactory delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public NodeDataFactory then(NodeDataFactory source) {
        return FlowUtils.chain(this, source);
    }

}
