/*
 * Wraps one View that can be set only through Builder: the private constructor leaves it null, and
 * each build() copies the builder's view into a new wrapper, a null view included.
 */
package com.huawei.educenter;

import android.view.View;

public class ViewWrapper {

    private View view;

    private ViewWrapper() {
    }

    public View getView() {
        return view;
    }

    public static class Builder {
        private View view;

        public Builder(View view) {
            this.view = view;
        }

        public ViewWrapper build() {
            ViewWrapper wrapper = new ViewWrapper();
            wrapper.view = this.view;
            return wrapper;
        }

    }
}
