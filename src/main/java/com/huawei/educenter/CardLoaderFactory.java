/*
 * Hands out loaders bound to a layout registry. A loader's loadCards ignores its categories and
 * options, runs the registry initializer and returns a task that has already completed.
 */
package com.huawei.educenter;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.List;

/** Loaders that make sure the cards pages name are registered before a page is parsed. */
public final class CardLoaderFactory {
    private CardLoaderFactory() {
    }

    public static Loader getLoader(FLayoutRegistry registry) {
        return new Loader(registry);
    }

    /** Loads the cards of page categories; the app's cards all come with it. */
    public static final class Loader {
        private final FLayoutRegistry registry;

        Loader(FLayoutRegistry registry) {
            this.registry = registry;
        }

        public Task<Void> loadCards(List<String> categories, Object options) {
            // The initializer runs synchronously before the task is returned, so the task is
            // already complete when the caller gets it.
            FLInitializer.getInstance().runOnce(registry);
            return Tasks.fromResult(null);
        }
    }
}
