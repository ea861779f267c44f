/*
 * Static no-op counterparts of Player.Listener callbacks. Each takes the listener first, then that
 * callback's own arguments, and returns at once without reading any of them and without notifying
 * the listener. A call to any method here therefore has no effect on the player, the listener or
 * any state.
 */
package com.huawei.educenter;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlayerListenerDefaults {

    public static void onVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {
        return;
    }

    public static void onVolumeChanged(Player.Listener listener,float volume) {
        return;
    }

    public static void onAudioAttributesChanged(Player.Listener listener, AudioAttributes audioAttributes) {
        return;
    }

    public static void onAudioSessionIdChanged(Player.Listener listener, int audioSessionId) {
        return;
    }

    public static void onAvailableCommandsChanged(Player.Listener listener, Player.Commands availableCommands) {
        return;
    }

    /**
     * The raw List accepts a list of any element type without a cast, and its contents are never
     * read.
     */
    public static void onCuesChanged(Player.Listener listener, List list) {
        return;
    }

    public static void onDeviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {
        return;
    }

    /**
     * Neither the device volume nor the boolean flag is passed anywhere.
     */
    public static void onDeviceVolumeChanged(Player.Listener listener, int volume, boolean b) {
        return;
    }

    /**
     * The player and its batched Events are received but not inspected, so individual callbacks
     * are not replayed from them.
     */
    public static void onEvents(Player.Listener listener, Player player, Player.Events events) {
        return;
    }

    public static void onSkipSilenceChanged(Player.Listener listener, boolean skipSilenceEnabled) {
        return;
    }

    public static void onLoadingChanged(Player.Listener listener, boolean b) {
        return;
    }

    public static void onMediaItemTransition(Player.Listener listener, MediaItem mediaItem,int reason) {
        return;
    }

    public static void onMediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
        return;
    }

    public static void onMetadataChanged(Player.Listener listener, Metadata metadata) {
        return;
    }

    public static void onPlayWhenReadyChanged(Player.Listener listener, boolean playWhenReady,@Player.PlayWhenReadyChangeReason int reason) {
        return;
    }

    public static void onPlaybackParametersChanged(Player.Listener listener, PlaybackParameters playbackParameters) {
        return;
    }

    public static void onPlaybackStateChanged(Player.Listener listener, @Player.State int playbackState) {
        return;
    }

    public static void onPlaybackSuppressionReasonChanged(Player.Listener listener, int playbackSuppressionReason) {
        return;
    }

    /**
     * The error is neither logged nor rethrown, so a call here leaves no trace.
     */
    public static void onPlayerErrorChanged(Player.Listener listener, ExoPlaybackException error) {
        return;
    }

    public static void onPositionDiscontinuity(Player.Listener listener, Player.PositionInfo oldPosition, Player.PositionInfo newPosition,@Player.DiscontinuityReason int reason) {
        return;
    }

    public static void onSeekProcessed(Player.Listener listener) {
        return;
    }

    public static void onRepeatModeChanged(Player.Listener listener, @Player.RepeatMode int repeatMode) {
        return;
    }

    public static void onIsPlayingChanged(Player.Listener listener, boolean isPlaying) {
        return;
    }

    public static void onShuffleModeEnabledChanged(Player.Listener listener, boolean shuffleModeEnabled) {
        return;
    }

    /**
     * Like onCuesChanged, this takes a raw List, so any list type compiles here.
     */
    public static void onTimedMetadataChanged(Player.Listener listener, List list) {
        return;
    }

    public static void onSurfaceDimensionsChanged(Player.Listener listener, int width, int height) {
        return;
    }

    public static void onTimelineChanged(Player.Listener listener, Timeline timeline, @Player.TimelineChangeReason int reason) {
        return;
    }

    /**
     * The track groups and selections arrive as separate arrays, and neither is read.
     */
    public static void onTracksChanged(Player.Listener listener, TrackGroupArray tracks, TrackSelectionArray selections) {
        return;
    }

}
