/*
 * Abstract page loader with two factories: one runs a Result2 chain inside a fresh
 * ComponentContext, and the other chains a PageDataSource's load and parsePages. Both put off all
 * work until load is called, so creating a loader does no fetching and each load call fetches
 * again.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

/** Loads a page and parses it with the parser it is given. */
public abstract class PageLoader {
    public abstract Task<LayoutReadyListener> load(CardParser parser);

    /** A page that a chain fetches; the chain runs in the context with the parser as its own. */
    public static PageLoader create(Context context, Result2 chain) {
        return new PageLoader() {
            @Override
            @SuppressWarnings("unchecked")
            public Task<LayoutReadyListener> load(CardParser parser) {
                // A new context is made for each load call, so no state carries over between
                // loads; the parser becomes its service manager.
                ComponentContext componentContext = new ComponentContext();
                componentContext.setContext(context);
                componentContext.setServiceManager(parser);
                return chain.execute(componentContext);
            }
        };
    }

    /**
     * A frame's page set, fetched by page id through the data source (FLPageDataLoader when the
     * layout has none) and parsed as a page set.
     */
    public static PageLoader create(Context context, String pageId, PageDataSource dataSource,
            com.huawei.flexiblelayout.data.FLCardData data) {
        // The data source is chosen once, when the loader is created, not on each load.
        PageDataSource source = dataSource != null ? dataSource : new FLPageDataLoader();
        return new PageLoader() {
            @Override
            public Task<LayoutReadyListener> load(CardParser parser) {
                // The request carries only the page id, and the JSON that load yields is what
                // parsePages receives.
                return TaskChain.of(new PageLoadRequest(pageId, null, null))
                        .then(request -> source.load(context, request, data))
                        .then(json -> source.parsePages(context, parser, json))
                        .toTask();
            }
        };
    }
}
