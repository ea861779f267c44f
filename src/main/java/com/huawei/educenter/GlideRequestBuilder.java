/*
 * Glide TransitionOptions subclass that adds no options of its own; equality needs the same class
 * plus equal base state, and hashing uses the base.
 */
package com.huawei.educenter;

public final class GlideRequestBuilder<TranscodeType>
        extends com.bumptech.glide.TransitionOptions<GlideRequestBuilder<TranscodeType>, TranscodeType> {
    @Override
    public boolean equals(Object o) {
        return (o instanceof GlideRequestBuilder) && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
