/*
 * Turns one media URL into an ExoPlayer ConcatenatingMediaSource. createMediaSource guesses the
 * format from the URL text through detectMediaType and builds a fresh DefaultDataSourceFactory on
 * every call, keeping it in dataSourceFactory. It then uses the DASH factory, the HLS factory when
 * that class can be loaded, or DefaultMediaSourceFactory for anything else, and wraps the result
 * as the single child of the returned source.
 */
package com.huawei.educenter;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class ConcatMediaSourceCreator {

    private Context context;

    /**
     * Replaced on every createMediaSource call, so it holds the factory behind the most recent
     * source.
     */
    private DataSource.Factory dataSourceFactory;

    public static final Companion companion = new Companion(null);

    public ConcatMediaSourceCreator(Context context) {
        this.context = context;
    }

    /**
     * A holder with no members; its public constructor takes an EmptyUtilityHolder and ignores it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(EmptyUtilityHolder emptyUtilityHolder) {
            this();
        }
    }

    // 0: DASH, 2: HLS, 4: other
    private final int detectMediaType(String str) {
        // Matching is case-insensitive and checks .m3u8 before .mpd, so a URL containing both
        // counts as HLS (2). A null URL, or one with neither extension, gives 4.
        String lowerCase = str != null ? str.toLowerCase(Locale.US) : null;
        if (lowerCase != null && StringsKt.contains(lowerCase, ".m3u8", false)) {
            return 2;
        }
        if (lowerCase != null && StringsKt.contains(lowerCase, ".mpd", false)) {
            return 0;
        }
        return 4;
    }

    /**
     * Class.forName also initializes the class it finds. Only ClassNotFoundException is caught
     * here, so other loading errors still propagate to the caller.
     */
    public final boolean isClassAvailable(String str) {
        try {
            Class.forName(str);
            return true;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    public final DataSource.Factory createDataSourceFactory() {
        // Uses the application context from AppContextHolder2, not the context given to the constructor.
        return new DefaultDataSourceFactory(AppContextHolder2.getInstance().getContext());
    }

    public final ConcatenatingMediaSource createMediaSource(String str) {
        MediaSource mediaSource;
        Uri parse = Uri.parse(str);
        int detectMediaType = detectMediaType(str);
        // A new factory is built on each call rather than reused, and the null check below runs
        // against that new value.
        this.dataSourceFactory = createDataSourceFactory();
        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();
        DataSource.Factory factory = this.dataSourceFactory;
        if (factory != null) {
            if (detectMediaType != 0) {
                if (detectMediaType != 2) {
                    if (detectMediaType != 4) {
                        mediaSource = new DefaultMediaSourceFactory(factory).createMediaSource(parse);
                    } else {
                        mediaSource = new DefaultMediaSourceFactory(factory).createMediaSource(parse);
                    }
                } else if (isClassAvailable("com.google.android.exoplayer2.source.hls.HlsMediaSource")) {
                    // The reflection check keeps HLS support optional at runtime.
                    mediaSource = new HlsMediaSource.Factory(factory).createMediaSource(parse);
                } else {
                    // When the HLS class cannot be loaded, the default factory handles the URL
                    // instead.
                    mediaSource = new DefaultMediaSourceFactory(factory).createMediaSource(parse);
                }
            } else {
                // Type 0 (.mpd) goes straight to the DASH factory with no availability check.
                mediaSource = new DashMediaSource.Factory(factory).createMediaSource(parse);
            }
            // Adds the one chosen source, so the returned concatenation holds at most one child.
            concatenatingMediaSource.addMediaSource(mediaSource);
        }
        return concatenatingMediaSource;
    }
}
