/*
 * Immutable gravity value built through a Builder. defaultStyle starts a Builder already set to
 * START | TOP.
 */
package com.huawei.educenter;

import android.view.Gravity;

/** Alignment of a flowing layout's lines, as a Gravity value. */
public class TextStyle {
    private final int gravity;

    private TextStyle(int gravity) {
        this.gravity = gravity;
    }

    public static Builder defaultStyle() {
        return new Builder().gravity(Gravity.START | Gravity.TOP);
    }

    public int getGravity() {
        return gravity;
    }

    public static class Builder {
        private int gravity;

        public Builder gravity(int gravity) {
            // Flags are ORed in, not replaced. defaultStyle().gravity(Gravity.CENTER_HORIZONTAL)
            // keeps START and TOP as well, so a different alignment needs a new Builder.
            this.gravity |= gravity;
            return this;
        }

        public TextStyle build() {
            return new TextStyle(gravity);
        }
    }
}
