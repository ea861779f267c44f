/*
 * Contract for a rendering component: it exposes a RenderState flag, accepts OnRenderListener
 * callbacks through add and remove, and offers reset.
 */
package com.huawei.educenter;

public interface RenderHost {

    class RenderState {

        /**
         * Starts false and changes only through setRendering.
         */
        private boolean rendering = false;

        public boolean isRendering() {
            return this.rendering;
        }

        public void setRendering(boolean z) {
            this.rendering = z;
        }
    }

    interface OnRenderListener {
        void onRender();
    }

    void addRenderListener(OnRenderListener onRenderListener);

    RenderState getRenderState();

    void removeRenderListener(OnRenderListener onRenderListener);

    void reset();
}
