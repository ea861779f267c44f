/*
 * Keeps an ordered list of transcoders, each keyed by a source and target class, and looks them up
 * by class pair. When the target is assignable from the source, both lookups answer immediately
 * with the unit transcoder or the target class itself. Otherwise registrations are scanned in
 * insertion order, so the earliest matching entry wins. All three public methods synchronize on
 * the registry.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList();

    /**
     * Throws IllegalArgumentException when nothing matches. An entry registered for Object→String
     * matches a request for Integer→CharSequence, because Object accepts Integer and CharSequence
     * accepts String.
     */
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> resourceClass, Class<R> transcodeClass) {
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return (ResourceTranscoder<Z, R>) com.bumptech.glide.load.resource.transcode.UnitTranscoder.get();
        } else {
            int size = this.transcoders.size();
            int i = 0;

            while (i < size) {
                TranscoderRegistry.TranscoderEntry entry = (TranscoderRegistry.TranscoderEntry) this.transcoders.get(i);
                if (entry.matches(resourceClass, transcodeClass)) {
                    return entry.transcoder;
                }
                ++i;
            }
            throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
        }
    }

    /**
     * Adds each matching entry's resourceClass once. When nothing matches it returns an empty list
     * rather than throwing.
     */
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> resourceClass, Class<R> transcodeClass) {
        ArrayList result = new ArrayList();
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            result.add(transcodeClass);
            return result;
        } else {
            Iterator iterator = this.transcoders.iterator();
            while (iterator.hasNext()) {
                TranscoderRegistry.TranscoderEntry entry = (TranscoderRegistry.TranscoderEntry) iterator.next();
                if (entry.matches(resourceClass, transcodeClass) && !result.contains(entry.resourceClass)) {
                    result.add((Class<R>) entry.resourceClass);
                }
            }
            return result;
        }
    }

    public synchronized <Z, R> void register(Class<Z> resourceClass, Class<R> transcodeClass, ResourceTranscoder<Z, R> transcoder) {
        this.transcoders.add(new TranscoderRegistry.TranscoderEntry(resourceClass, transcodeClass, transcoder));
    }

    private static final class TranscoderEntry<Z, R> {
        final Class<Z> dataClass;
        final Class<R> resourceClass;
        final ResourceTranscoder<Z, R> transcoder;

        TranscoderEntry(Class<Z> dataClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        /**
         * The source side accepts subclasses of dataClass, and the target side accepts any
         * supertype of resourceClass.
         */
        public boolean matches(Class<?> fromClass, Class<?> toClass) {
            return this.dataClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.resourceClass);
        }
    }
}
