/*
 * Immutable crop settings (mode, aspect ratio, output width and height) made through Builder,
 * which takes the ratio and height up front and lets width and mode be changed.
 */
package com.huawei.educenter;

import android.util.Rational;

import androidx.core.util.Preconditions;

/**
 * 裁剪选项。
 *
 */
public final class CropOptions {

    private int mode;

    private Rational aspectRatio;

    private int outputWidth;

    private int outputHeight;

    /**
     * Height comes before width in this parameter list, so callers must keep that order.
     */
    CropOptions(int mode, Rational aspectRatio, int outputHeight, int outputWidth) {
        this.mode = mode;
        this.aspectRatio = aspectRatio;
        this.outputHeight = outputHeight;
        this.outputWidth = outputWidth;
    }

    public Rational getAspectRatio() {
        return aspectRatio;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Builder。
     *
     */
    public static final class Builder {
        private final Rational aspectRatio;

        private final int outputHeight;

        /**
         * Stays 0 unless setOutputWidth is called.
         */
        private int outputWidth = 0;

        /**
         * Default mode is 1 when setMode is not called.
         */
        private int mode = 1;

        public Builder(Rational aspectRatio, int outputHeight) {
            this.aspectRatio = aspectRatio;
            this.outputHeight = outputHeight;
        }

        public CropOptions build() {
            // A null ratio fails here with a NullPointerException carrying this message, so a
            // Builder made with null only fails at build time.
            Preconditions.checkNotNull(aspectRatio, "The crop aspect ratio must be set.");

            return new CropOptions(mode, aspectRatio, outputHeight, outputWidth);
        }

        public Builder setOutputWidth(int outputWidth) {
            this.outputWidth = outputWidth;

            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;

            return this;
        }
    }
}
