/*
 * Drives one flexible-layout page. A Builder gathers the loader, parser, listener and options, and
 * can reuse a cached instance by page name. bootstrap creates the FLayout and parser and asks the
 * loader to load; on success it binds the layout into the container set by attachContainer. rebind
 * builds a new layout over a saved data source without loading again, and loadData reloads through
 * the existing parser. Each path notifies the Listener and sends start and result events through
 * PageReporter with error and response codes.
 */
package com.huawei.educenter;

import android.content.Context;
import android.view.View;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.page.exception.FLPageException;

public class PageInstance {
    private PageLoader loader;
    private Context context;
    private LoadingView container;
    private Listener listener;
    private LayoutFactory layoutFactory;
    private CardDataLoader callback;
    private CardParser parser;
    private FLayout layout;
    private com.huawei.flexiblelayout.data.FLDataSource dataSource;
    private PageLifecycle lifecycle;
    private String pageName;
    private boolean bound;

    private PageInstance(Builder builder) {
        applyBuilder(builder);
    }

    /**
     * Sends a result event: 0 and 0 mark success, 7 marks a bind failure, and -1 marks an
     * exception that is not a page exception.
     */
    private void reportStatus(int errorCode, int responseCode) {
        PageReporter.resultEvent().put("errorCode", errorCode).put("responseCode", responseCode).with(this.context)
                .report();
    }

    private void bindLayout(LayoutReadyListener readyListener) {
        readyListener.onLayout(this.layout);
        // Only pages given a cache name keep the data source, which rebind later reuses.
        if (this.pageName != null) {
            this.dataSource = this.layout.getDataSource();
        }
        try {
            layout.bind(new PageLayoutView(this.context, this.container));
            // bound is set only after bind succeeds, so a failed bind lets bootstrap run again.
            this.bound = true;
        } catch (IllegalArgumentException e) {
            if (this.listener != null) {
                // A bind rejection is reported as code 7 with response code 0, and the loading
                // view is not hidden.
                this.listener.onFailure(new FLPageException(7, e.getMessage(), e));
            }
            reportStatus(7, 0);
            return;
        }
        if (this.callback != null) {
            // With a callback set, registers it against the layout through the registry's
            // LayoutListenerContract service.
            FLayoutRegistry.getInstance(this.context).get(LayoutListenerContract.class).bindLayout(this.layout,
                    this.callback);
        }
        this.container.hideLoading();
        if (this.listener != null) {
            this.listener.onSuccess();
        }
        reportStatus(0, 0);
    }

    /**
     * Copies every builder field except the cache. Builder.build also uses it to refresh a cached
     * instance, which then takes the new settings but keeps its layout, data source, container and
     * bound flag.
     */
    private void applyBuilder(Builder builder) {
        this.loader = builder.loader;
        this.lifecycle = builder.lifecycle;
        this.context = builder.context;
        this.listener = builder.listener;
        this.callback = builder.callback;
        this.layoutFactory = builder.layoutFactory;
        this.parser = builder.parser;
        this.pageName = builder.pageName;
    }

    private void handleFailure(Exception exception) {
        if (this.listener != null) {
            this.listener.onFailure(exception);
        }
        reportException(exception);
    }

    private void onLayoutLoaded(LayoutReadyListener readyListener) {
        // Unlike bindLayout, this neither binds the layout, hides loading nor registers the
        // callback; the layout comes from an earlier bootstrap or rebind.
        readyListener.onLayout(this.layout);
        if (this.pageName != null) {
            this.dataSource = this.layout.getDataSource();
        }
        if (this.listener != null) {
            this.listener.onSuccess();
        }
        reportStatus(0, 0);
    }

    private void handleLoadFailure(Exception exception) {
        if (this.listener != null) {
            this.listener.onFailure(exception);
        }
        reportException(exception);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private void createLayout() {
        LayoutFactory layoutFactory2 = this.layoutFactory;
        if (layoutFactory2 == null) {
            // Without a factory, builds an FLayout from a LazyValue whose create makes the
            // PageView from this instance's context.
            this.layout = new FLayout(FLayoutRegistry.getInstance(this.context), new LazyValue<PageView>() {
                @Override
                protected PageView create() {
                    return PageViewFactory.getInstance().create(PageInstance.this.context);
                }
            });
        } else {
            this.layout = layoutFactory2.create();
        }
        PageLifecycle lifecycle2 = this.lifecycle;
        if (lifecycle2 != null) {
            // Ties the layout to the page lifecycle when one was given.
            this.layout.enableAutoManage(lifecycle2);
        }
        FLayoutRegistry registry = FLayoutRegistry.getInstance(this.context);
        CardParser cardParser = this.parser;
        // A builder-supplied parser is rebuilt around the new layout; otherwise the layout's
        // default parser is wrapped if present, or else a plain one is built. Because this.parser
        // is replaced, a later call from rebind takes this first branch and rebuilds from the
        // parser made here.
        if (cardParser != null) {
            FLDataParser.Builder parserBuilder = CardParser.newBuilderWithParser(registry, cardParser);
            this.parser = (CardParser) parserBuilder.layout(this.layout).build();
            return;
        }
        FLDataParser dataParser = FLDataParser.getDefault(this.layout);
        if (dataParser != null) {
            this.parser = CardParser.newBuilderWithParser(registry, dataParser).layout(this.layout).build();
        } else {
            FLDataParser.Builder parserBuilder = CardParser.newBuilder(registry);
            this.parser = (CardParser) parserBuilder.layout(this.layout).build();
        }
    }

    private void reportException(Exception exception) {
        if (exception instanceof FLPageException) {
            FLPageException fLPageException = (FLPageException) exception;
            // Page exceptions supply their own error and response codes, while any other exception
            // reports -1 and 0.
            reportStatus(fLPageException.a(), fLPageException.b());
            return;
        }
        reportStatus(-1, 0);
    }

    /**
     * Clears the container and sets View.NO_ID on it before the layout binds into it.
     */
    void attachContainer(LoadingView loadingView) {
        loadingView.removeAllViews();
        loadingView.setId(View.NO_ID);
        this.container = loadingView;
    }

    private void reportStart() {
        PageReporter.startEvent().with(this.context).report();
    }

    public boolean isBound() {
        return this.bound;
    }

    void bootstrap() {
        // bound stays false after a failed load or bind, so a retry can run; after a success, a
        // second call only logs a warning. The container must already be set by attachContainer,
        // because the success path binds into it and calls hideLoading.
        if (!isBound()) {
            reportStart();
            createLayout();
            // On success the LayoutReadyListener goes to bindLayout; on failure the exception goes
            // to handleFailure.
            this.loader.load(this.parser)
                    .addOnSuccessListener(readyListener -> bindLayout(readyListener))
                    .addOnFailureListener(exception -> handleFailure(exception));
            return;
        }
        PageLog.w("PageInstanceManager", "bootstrap should only be called for the first time");
    }

    void rebind() {
        // Does nothing unless a data source was saved, which needs a page name and an earlier
        // successful load.
        if (this.dataSource != null) {
            reportStart();
            createLayout();
            this.layout.setDataSource(this.dataSource);
            // Binds into the same container kept from attachContainer.
            this.layout.bind(new PageLayoutView(this.context, this.container));
            if (this.callback != null) {
                FLayoutRegistry.getInstance(this.context).get(LayoutListenerContract.class).bindLayout(this.layout,
                        this.callback);
            }
            this.container.hideLoading();
            if (this.listener != null) {
                this.listener.onSuccess();
            }
            reportStatus(0, 0);
        }
    }

    public FLayout getLayout() {
        return this.layout;
    }

    public void loadData() {
        reportStart();
        // Uses the current parser and layout without creating new ones, so it depends on an
        // earlier bootstrap or rebind.
        this.loader.load(this.parser)
                .addOnSuccessListener(readyListener -> onLayoutLoaded(readyListener))
                .addOnFailureListener(exception -> handleLoadFailure(exception));
    }

    public interface LayoutFactory {
        FLayout create();
    }

    public interface Listener {
        void onFailure(Exception exc);

        void onSuccess();
    }

    public static class Builder {
        private final Context context;
        private PageLoader loader;
        private Listener listener;
        private LayoutFactory layoutFactory;
        private CardDataLoader callback;
        private CardParser parser;
        private PageInstanceCache cacheProvider;
        private String pageName;
        private PageLifecycle lifecycle;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Gives a PageInstanceAware loader its instance; any exception from set is ignored.
         */
        private PageInstance create() {
            PageInstance instance = new PageInstance(this);
            PageLoader loader2 = this.loader;
            if (loader2 instanceof PageInstanceAware) {
                try {
                    ((PageInstanceAware) loader2).set(instance);
                } catch (Exception unused) {
                }
            }
            return instance;
        }

        public PageInstance build() {
            PageInstance cached;
            PageInstanceCache cache = this.cacheProvider;
            // A cached instance stored under pageName is refreshed with this builder's fields and
            // returned instead of a new one.
            if (cache != null && (cached = cache.get(this.pageName)) != null) {
                cached.applyBuilder(this);
                return cached;
            }
            PageInstance create = create();
            PageInstanceCache newCache = this.cacheProvider;
            if (newCache != null) {
                // A new instance is cached under pageName, so the next build with the same name
                // reuses it.
                newCache.put(this.pageName, create);
            }
            return create;
        }

        public Builder setLifecycle(PageLifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        /**
         * The name serves as both the cache key and the switch that makes the instance keep its
         * data source.
         */
        public Builder setCache(String str, PageInstanceCache cache) {
            this.cacheProvider = cache;
            this.pageName = str;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallback(CardDataLoader cardDataLoader) {
            this.callback = cardDataLoader;
            return this;
        }

        public Builder setLayoutFactory(LayoutFactory layoutFactory) {
            this.layoutFactory = layoutFactory;
            return this;
        }

        public Builder setLoader(PageLoader loader) {
            this.loader = loader;
            return this;
        }

        public Builder setParser(CardParser cardParser) {
            this.parser = cardParser;
            return this;
        }
    }
}
