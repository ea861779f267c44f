/*
 * Implements the fast-view engine's RenderListener with an empty renderHandle, so each render
 * request passed here produces no action.
 */
package com.huawei.educenter;

import android.view.View;

import com.huawei.fastengine.fastview.FastViewInstance;
import com.huawei.fastengine.fastview.RenderListener;

public class FastViewRenderListener implements RenderListener {

    @Override
    public void renderHandle(String name, String uri, FastViewInstance.OnRenderListener onRenderListener, String options, String extra, View view) {
    }
}
