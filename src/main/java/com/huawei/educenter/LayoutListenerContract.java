/*
 * Declares how a component binds to an FLayout with its card data loader, and how listeners for
 * exposure events are added and removed.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.FLayout;

public interface LayoutListenerContract {

    interface Listener {
        public void onEvent(ExposureEvent event);
    }

    void bindLayout(FLayout layout, CardDataLoader cardDataLoader);

    void addListener(Listener listener);

    void removeListener(Listener listener);
}
