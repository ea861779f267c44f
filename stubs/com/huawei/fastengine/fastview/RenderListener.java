// Stand-in for the fast-app engine's RenderListener (com.huawei.fastengine.fastview), which no
// registry serves: asked to render a card into a view.
package com.huawei.fastengine.fastview;

import android.view.View;

public interface RenderListener {
    void renderHandle(String name, String uri, FastViewInstance.OnRenderListener onRenderListener, String options,
            String extra, View view);
}
