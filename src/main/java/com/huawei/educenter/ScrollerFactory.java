/*
 * A chain of creators, each of which may turn a Request into a LayoutScroller. create packs the
 * layout and its loader into a Request and returns what the chain's process yields.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.FLayout;

/** The creators that make a scroller for layouts whose view is not a plain list (a pager). */
public class ScrollerFactory extends InterceptorChain<ScrollerFactory.Request, LayoutScroller> {

    /** A scroller for the layout, or null when no creator handles its view. */
    public LayoutScroller create(FLayout layout, CardDataLoader dataLoader) {
        return process(new Request(layout, dataLoader));
    }

    /**
     * The immutable input handed to each creator.
     */
    public static class Request {
        private final FLayout layout;
        private final CardDataLoader dataLoader;

        public Request(FLayout layout, CardDataLoader dataLoader) {
            this.layout = layout;
            this.dataLoader = dataLoader;
        }

        public FLayout getLayout() {
            return layout;
        }

        public CardDataLoader getDataLoader() {
            return dataLoader;
        }
    }
}
