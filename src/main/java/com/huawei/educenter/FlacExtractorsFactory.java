/*
 * Singleton ExtractorsFactory that hands out only FLAC extractors by delegating to
 * FlacExtractor.FACTORY; the private constructor leaves INSTANCE as the only instance.
 */
package com.huawei.educenter;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.Map;

public final class FlacExtractorsFactory implements ExtractorsFactory {
    public static final FlacExtractorsFactory INSTANCE = new FlacExtractorsFactory();

    private FlacExtractorsFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        // Each call returns whatever array FlacExtractor.FACTORY creates.
        return FlacExtractor.FACTORY.createExtractors();
    }

    /**
     * Hands the Uri and header map to the default method of ExtractorsFactory.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
