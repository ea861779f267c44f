package com.huawei.educenter;

import java.security.MessageDigest;

/** A key that wraps an arbitrary object; its string form is fed into the digest. */
public final class ObjectKey implements com.bumptech.glide.load.Key {
    private final Object object;
    /**
     * The object should implement {@link Object#hashCode()} and {@link Object#equals(Object)}.
     *
     * @param object An object to generate a key from, not null
     */
    public ObjectKey(Object object) {
        // A null object is rejected here, so the methods below can dereference it.
        this.object = com.bumptech.glide.util.Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
