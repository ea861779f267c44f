package com.huawei.educenter;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * No-op handlers for {@link VideoRendererEventListener} callbacks.
 *
 */
public final class VideoRendererEventHelper {

  /** No-op handler for {@link VideoRendererEventListener#onVideoDecoderInitialized(String, long, long)}. */
  public static void onVideoDecoderInitialized(
          final VideoRendererEventListener eventListener, final String decoderName, final long initializedTimestampMs,
          final long initializationDurationMs) {

  }

  /** No-op handler for {@link VideoRendererEventListener#onVideoInputFormatChanged(Format, DecoderReuseEvaluation)}. */
  public static void onVideoInputFormatChanged(final VideoRendererEventListener eventListener, final Format format, final DecoderReuseEvaluation decoderReuseEvaluation) {

  }

  /** No-op handler for the deprecated {@link VideoRendererEventListener#onVideoInputFormatChanged(Format)}. */
  @Deprecated
  public static void onVideoInputFormatChangedLegacy(final VideoRendererEventListener eventListener, final Format format) {

  }

  /** No-op handler for {@link VideoRendererEventListener#onDroppedFrames(int, long)}. */
  public static void onDroppedFrames(final VideoRendererEventListener eventListener, final int count, final long elapsedMs) {

  }

  /** No-op handler for {@link VideoRendererEventListener#onVideoCodecError(Exception)}. */
  public static void onVideoCodecError(final VideoRendererEventListener eventListener, final Exception error) {

  }

  /** No-op handler for {@link VideoRendererEventListener#onVideoDecoderReleased(String)}. */
  public static void onVideoDecoderReleased(final VideoRendererEventListener eventListener, final String decoderName) {

  }

  /** No-op handler for {@link VideoRendererEventListener#onVideoEnabled(DecoderCounters)}. */
  public static void onVideoEnabled(final VideoRendererEventListener eventListener, final DecoderCounters counters) {

  }

  /** No-op handler for {@link VideoRendererEventListener#onRenderedFirstFrame(Object, long)}. */
  public static void onRenderedFirstFrame(final VideoRendererEventListener eventListener, final Object output, final long renderTimeMs) {

  }

  /** No-op handler for {@link VideoRendererEventListener#onVideoDisabled(DecoderCounters)}. */
  public static void onVideoDisabled(final VideoRendererEventListener eventListener, final DecoderCounters counters) {

  }

  /** No-op handler for {@link VideoRendererEventListener#onVideoSizeChanged(VideoSize)}. */
  public static void onVideoSizeChanged(final VideoRendererEventListener eventListener, final VideoSize videoSize) {

  }

  /** No-op handler for {@link VideoRendererEventListener#onVideoFrameProcessingOffset(long, int)}. */
  public static void onVideoFrameProcessingOffset(final VideoRendererEventListener eventListener, final long totalFrameOffsetUs, final int frameCount) {

  }

}
