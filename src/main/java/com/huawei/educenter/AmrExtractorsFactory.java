package com.huawei.educenter;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import java.util.Map;

/**
 * {@link ExtractorsFactory} implementation that delegates to {@link AmrExtractor}.
 */
public final class AmrExtractorsFactory implements ExtractorsFactory {

    /**
     * A single shared instance; the private constructor prevents others.
     */
    public static final AmrExtractorsFactory INSTANCE = new AmrExtractorsFactory();

    private AmrExtractorsFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        // Each call delegates to AmrExtractor for the extractor array.
        return AmrExtractor.FACTORY.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri and headers overload routes through the default method of ExtractorsFactory for this
        // factory.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
