package com.huawei.educenter;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.List;
import java.util.Map;

/**
 * A default {@link ExtractorsFactory} for MPEG-2 TS streams.
 */
public final class TsExtractorsFactory implements ExtractorsFactory {

    /**
     * The constructor is private, so this shared instance is the only one.
     */
    public static final TsExtractorsFactory INSTANCE = new TsExtractorsFactory();

    private TsExtractorsFactory() {}

    @Override
    public Extractor[] createExtractors() {
        return TsExtractor.FACTORY.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        // The Uri and response headers are handed to the default method of ExtractorsFactory for this
        // factory.
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }
}
