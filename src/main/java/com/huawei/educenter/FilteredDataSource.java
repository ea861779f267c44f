/*
 * Sits in a chain of flexible-layout data providers: each provide call layers this source's config
 * over the request's parse data and hands the rewritten context to the next provider.
 */
package com.huawei.educenter;

public class FilteredDataSource implements LayoutDataSource {

    private final MutableJsonMap config;

    private com.huawei.flexiblelayout.data.FLDataProvider delegate;

    /**
     * 含参构造方法。
     *
     * @param config 配置信息
     */
    public FilteredDataSource(MutableJsonMap config) {
        this.config = config;
    }

    @Override
    public com.huawei.flexiblelayout.data.FLCardData provide(com.huawei.flexiblelayout.data.FLayoutTree.Item request,
            com.huawei.flexiblelayout.data.FLParseContext params) {
        if (delegate == null) {
            // Until setNext supplies a delegate, every request yields null.
            return null;
        }
        ConfigOverlay overlay = new ConfigOverlay(params.getData(), config);
        // A new context is built from params with its data replaced by the wrapped overlay of the
        // original data and config.
        com.huawei.flexiblelayout.data.FLParseContext finalParams =
                new com.huawei.flexiblelayout.data.FLParseContext.Builder(params).data(OverlayUtils.wrap(overlay)).build();
        return delegate.provide(request, finalParams);
    }

    @Override
    public void setNext(com.huawei.flexiblelayout.data.FLDataProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public com.huawei.flexiblelayout.data.FLDataProvider chain(com.huawei.flexiblelayout.data.FLDataProvider delegate) {
        return FlowUtils.chain(this, delegate);
    }
}
