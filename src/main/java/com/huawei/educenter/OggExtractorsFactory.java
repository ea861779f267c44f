package com.huawei.educenter;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;

import java.util.Map;

/**
 * ExtractorsFactory singleton that returns the extractors from OggExtractor.FACTORY. The private
 * constructor leaves INSTANCE as the only instance. The overload taking a Uri and response headers
 * uses the interface default, which in ExoPlayer calls the no-argument method, so both overloads
 * yield Ogg extractors.
 */
public final class OggExtractorsFactory implements ExtractorsFactory {
    public static final OggExtractorsFactory INSTANCE = new OggExtractorsFactory();

    private OggExtractorsFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return OggExtractor.FACTORY.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri and header overload defers to the default method of ExtractorsFactory.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
