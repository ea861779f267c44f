/*
 * Wraps a SimpleExoPlayer for media playback and reports prepared, error and completion events to
 * a PlaybackListener2 and to the audio service binder. A caller stores a source with setSource,
 * builds the player with createPlayer, hands the stored concatenating source to it with prepare,
 * and drives it with play, pause, seekTo and release. State and error callbacks are moved onto the
 * main looper through mainHandler before they touch the shared flags, so buffering, completion and
 * re-preparation bookkeeping happens on one thread. After a natural end, the next play() clears
 * the items and prepares the same source again. An end caused by clearing items is not reported as
 * a completion.
 */
package com.huawei.educenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoSize;
import com.huawei.educenter.service.audio.AudioService;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExoMediaPlayer implements Player.Listener {
    public static final Companion companion = new Companion(null);
    /**
     * Set when playback reaches ENDED (state 4) without a preceding clear; the next play()
     * consumes it to clear and re-prepare the stored source.
     */
    private boolean needsReprepare;
    private SimpleExoPlayer player;
    private RenderersFactory renderersFactory;
    private TrackSelector trackSelector;
    /**
     * Last playWhenReady handled by handlePlayerStateChanged; together with playbackState it
     * filters out callbacks that repeat the previous pair.
     */
    private boolean playWhenReady;
    /**
     * Starts at 1, ExoPlayer's IDLE state, so a first callback in any other state is processed.
     */
    private int playbackState;
    private ConcatMediaSourceCreator mediaSourceFactory;
    private final Handler mainHandler;
    private ConcatenatingMediaSource mediaSource;
    private PlaybackListener2 listener;
    /**
     * True from entering BUFFERING (2) until the following READY (3).
     */
    private boolean buffering;
    private boolean seekPending;
    private final AudioService.ServiceBinder musicBinder;
    /**
     * Cached answer for isPlaying() calls made off the main thread; written only by
     * updatePlayingState.
     */
    private boolean playing;
    private Context context;
    /**
     * Set by clearMediaItems and reset only at the first READY after a buffering phase; while set,
     * an ENDED state is not reported as completion.
     */
    private boolean mediaItemsCleared;

    public ExoMediaPlayer(Context context, AudioService.ServiceBinder musicBinder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(musicBinder, "musicBinder");
        this.musicBinder = musicBinder;
        // Keeps the application context rather than the one passed in, and builds the media source
        // creator from it.
        this.context = context.getApplicationContext();
        this.mediaSourceFactory = new ConcatMediaSourceCreator(this.context);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.playbackState = 1;
    }

    // Refreshes the cached playing flag; runs on the main thread.
    private static final void updatePlayingState(ExoMediaPlayer this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Integer playbackState;
        SimpleExoPlayer simpleExoPlayer = this$0.player;
        if (simpleExoPlayer != null) {
            playbackState = Integer.valueOf(simpleExoPlayer.getPlaybackState());
        } else {
            playbackState = null;
        }
        boolean isPlaying = false;
        // Playing means BUFFERING (2) or READY (3) with playWhenReady true; for example ENDED (4)
        // with playWhenReady true gives false, and no player gives false.
        boolean isReadyOrBuffering = playbackState != null && (playbackState == 2 || playbackState == 3);
        if (isReadyOrBuffering) {
            SimpleExoPlayer exoPlayer = this$0.player;
            if (exoPlayer != null) {
                isPlaying = exoPlayer.getPlayWhenReady();
            }
        }
        this$0.playing = isPlaying;
    }

    public final void clearMediaItems() {
        // The flag is set even when no player exists, so the next ENDED is treated as a result of
        // clearing until a buffering-to-ready transition resets it.
        this.mediaItemsCleared = true;
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.clearMediaItems();
        }
    }

    public final int getBufferedPercentage() {
        if (this.player != null) {
            return this.player.getBufferedPercentage();
        }
        // Without a player, nothing is buffered, so 0 is reported.
        return 0;
    }

    public final int getCurrentPosition() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        // The long position is narrowed to int, keeping only its low 32 bits; without a player the
        // result is 0.
        return simpleExoPlayer != null ? (int) simpleExoPlayer.getCurrentPosition() : 0;
    }

    public final int getDuration() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        // Narrowed to int the same way as the position; 0 when no player exists.
        return simpleExoPlayer != null ? (int) simpleExoPlayer.getDuration() : 0;
    }

    public final void pause() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            // Only playWhenReady is cleared; items and position stay, so a later play() resumes
            // from here.
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    public final boolean isPlaying() {
        // Off the main thread the player is not queried: a refresh of the cached flag is posted
        // and the value from the previous refresh is returned, so a call before any refresh has
        // run returns false.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            this.mainHandler.post(() -> updatePlayingState(ExoMediaPlayer.this));
            return this.playing;
        }
        Integer playbackState;
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            playbackState = Integer.valueOf(simpleExoPlayer.getPlaybackState());
        } else {
            playbackState = null;
        }
        boolean isPlaying = false;
        boolean isReadyOrBuffering = playbackState != null && (playbackState == 2 || playbackState == 3);
        if (isReadyOrBuffering) {
            SimpleExoPlayer exoPlayer = this.player;
            if (exoPlayer != null) {
                isPlaying = exoPlayer.getPlayWhenReady();
            }
        }
        return isPlaying;
    }

    /**
     * The callbacks from here to onVolumeChanged only forward to PlayerListenerDefaults or to the
     * interface defaults; onPlayerError and onPlayerStateChanged are the only ones with their own
     * handling.
     */
    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        PlayerListenerDefaults.onAudioAttributesChanged(this, audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        PlayerListenerDefaults.onAudioSessionIdChanged(this, audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        PlayerListenerDefaults.onAvailableCommandsChanged(this, availableCommands);
    }

    @Override
    public void onCues(List<Cue> cues) {
        PlayerListenerDefaults.onCuesChanged(this, cues);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        PlayerListenerDefaults.onDeviceInfoChanged(this, deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        PlayerListenerDefaults.onDeviceVolumeChanged(this, volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        PlayerListenerDefaults.onEvents(this, player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        PlayerListenerDefaults.onIsPlayingChanged(this, isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        PlayerListenerDefaults.onMediaItemTransition(this, mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        PlayerListenerDefaults.onMediaMetadataChanged(this, mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        PlayerListenerDefaults.onMetadataChanged(this, metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        PlayerListenerDefaults.onPlayWhenReadyChanged(this, playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        PlayerListenerDefaults.onPlaybackParametersChanged(this, playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        PlayerListenerDefaults.onPlaybackStateChanged(this, playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        PlayerListenerDefaults.onPlaybackSuppressionReasonChanged(this, playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // When called off the main looper the handling is posted to it, so handlePlayerError and
        // the listener's onError always run on the main thread.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            this.mainHandler.post(() -> dispatchPlayerError(ExoMediaPlayer.this, error));
        } else {
            this.handlePlayerError(error);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Same hop as onPlayerError; handlePlayerStateChanged is reached only through this method,
        // so all state bookkeeping runs on the main thread.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            this.mainHandler.post(() -> dispatchPlayerStateChange(ExoMediaPlayer.this, playWhenReady, playbackState));
        } else {
            this.handlePlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        PlayerListenerDefaults.onPositionDiscontinuity(this, oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        PlayerListenerDefaults.onRepeatModeChanged(this, repeatMode);
    }

    @Override
    public void onSeekProcessed() {
        Player.Listener.super.onSeekProcessed();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        PlayerListenerDefaults.onShuffleModeEnabledChanged(this, shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        PlayerListenerDefaults.onSkipSilenceChanged(this, skipSilenceEnabled);
    }

    @Override
    public void onStaticMetadataChanged(List<Metadata> metadataList) {
        PlayerListenerDefaults.onTimedMetadataChanged(this, metadataList);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        PlayerListenerDefaults.onSurfaceDimensionsChanged(this, width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        PlayerListenerDefaults.onTimelineChanged(this, timeline, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        PlayerListenerDefaults.onTracksChanged(this, trackGroups, trackSelections);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Player.Listener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        PlayerListenerDefaults.onVideoSizeChanged(this, videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        PlayerListenerDefaults.onVolumeChanged(this, volume);
    }

    public final void prepare() {
        ConcatenatingMediaSource concatenatingMediaSource = this.mediaSource;
        // Does nothing unless both setSource and createPlayer have run; the whole concatenating
        // source is handed to the player and prepared.
        if (concatenatingMediaSource != null && this.player != null) {
            this.player.prepare(concatenatingMediaSource);
        }
    }

    public final void release() {
        // Listeners are removed before the player is released and the reference dropped.
        if (this.player != null) {
            this.player.removeListener(this);
        }
        if (this.player != null) {
            this.player.removeVideoListener(this);
        }
        if (this.player != null) {
            this.player.release();
        }
        this.player = null;
        // Drops every task still queued on mainHandler, such as prepared notices, dispatched state
        // changes and pending stops, so none runs after release; buffering is reset with it.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.buffering = false;
    }

    public final void seekTo(long millis) {
        if (this.player != null) {
            this.player.seekTo(millis);
        }

        this.seekPending = true;
    }

    public final void setSource(String source) {
        // Clearing first sets mediaItemsCleared, so an ENDED reported by the emptied player is not
        // taken as a completion; the new source is only stored and reaches the player at the next
        // prepare().
        this.clearMediaItems();
        this.mediaSource = this.mediaSourceFactory.createMediaSource(source);
    }

    public final void setListener(PlaybackListener2 listener2) {
        this.listener = listener2;
    }

    private final void handlePlayerError(ExoPlaybackException error) {
        AppLog.debug2("ExoMediaPlayer", "error =" + error);
        // The error is logged and the listener only gets a bare onError(), without the exception.
        PlaybackListener2 playbackListener = this.listener;
        if (playbackListener != null) {
            playbackListener.onError();
        }

    }

    private final void handlePlayerStateChanged(boolean playWhenReady, int playbackState) {
        AppLog.info2("ExoMediaPlayer", "onPlayerStateChanged = " + playWhenReady + " playbackState =" + playbackState);
        // Only a change in playWhenReady or state is handled; for example (true, 3) after (true,
        // 3) is ignored, while (false, 3) after (true, 3) goes through the switch, where READY
        // without buffering does nothing.
        if (this.playWhenReady != playWhenReady || this.playbackState != playbackState) {
            switch (playbackState) {
                case 2: {
                    this.buffering = true;
                    // onPrepared is posted on each entry into BUFFERING rather than at READY, so
                    // the listener and the binder's prepared flag can be notified more than once
                    // per source.
                    this.mainHandler.post(() -> notifyPrepared(ExoMediaPlayer.this));
                    AppLog.verbose("ExoMediaPlayer", "onBufferingUpdate: state_buffering percent: " + getBufferedPercentage());
                }
                break;
                case 3: {
                    // Only the first READY after a buffering phase clears mediaItemsCleared; this
                    // is what re-enables completion reporting after setSource or a re-prepare.
                    if (this.buffering) {
                        AppLog.verbose("ExoMediaPlayer", "onBufferingUpdate: state_ready percent: " + getBufferedPercentage());
                        this.buffering = false;
                        this.mediaItemsCleared = false;
                    }
                }
                break;
                case 4: {
                    PlaybackListener2 playbackListener;
                    AppLog.info2("ExoMediaPlayer", "onCompletion");
                    // An end reached because the items were cleared is not a completion.
                    if (this.mediaItemsCleared) {
                        // The early return also skips saving the new playbackState and
                        // playWhenReady, so the stored pair keeps its previous values.
                        return;
                    }
                    // The ended source must be cleared and prepared again before the next play()
                    // can start it.
                    this.needsReprepare = true;
                    playbackListener = this.listener;
                    if (playbackListener != null) {
                        playbackListener.onCompletion();
                    }
                }
                break;
                default:
                    break;
            }
            // Stored only after the switch, so the comparison above always sees the pair from the
            // last handled change.
            this.playbackState = playbackState;
            this.playWhenReady = playWhenReady;
        }

    }

    public final void play() {
        // Example: after a completion needsReprepare is true; play() clears items, setting
        // mediaItemsCleared, prepares the stored source, and the BUFFERING then READY that follow
        // reset mediaItemsCleared so the next end is reported again.
        if (this.needsReprepare) {
            this.needsReprepare = false;
            this.clearMediaItems();
            this.prepare();
        }

        if (this.player != null) {
            this.player.setPlayWhenReady(true);
        }
    }

    public final void stopOnMainThread() {
        // The stop is posted rather than run, so it happens later on the main thread, and
        // release() cancels it if release() runs first.
        this.mainHandler.post(() -> stopPlayer(ExoMediaPlayer.this));
    }

    public final void createPlayer() {
        // A previous player is released and dropped before a new one is built.
        if (this.player != null) {
            this.player.release();
        }

        this.player = null;
        // The renderers factory and track selector are created once and reused by every later
        // player; the factory and the builder take their context from AppContextHolder2, not the
        // stored context.
        if (this.renderersFactory == null) {
            this.renderersFactory = new DefaultRenderersFactory(AppContextHolder2.getInstance().getContext());
        }

        if (this.trackSelector == null) {
            this.trackSelector = new DefaultTrackSelector();
        }

        RenderersFactory renderersFactory2 = this.renderersFactory;
        if (renderersFactory2 != null) {
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(AppContextHolder2.getInstance().getContext(), renderersFactory2);
            TrackSelector trackSelector2 = this.trackSelector;
            if (trackSelector2 != null) {
                builder.setTrackSelector(trackSelector2);
            }

            this.player = builder.build();
        }

        // play() runs before listeners are attached: it re-prepares if an earlier completion left
        // needsReprepare set, and sets playWhenReady so playback starts once prepare() supplies a
        // source.
        this.play();
        if (this.player != null) {
            this.player.addListener(this);
        }

        if (this.player != null) {
            this.player.addVideoListener(this);
        }

    }

    /**
     * Posted from the BUFFERING branch; tells the listener, then marks the binder prepared even
     * when no listener is set.
     */
    private static final void notifyPrepared(ExoMediaPlayer this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PlaybackListener2 playbackListener = this$0.listener;
        if (playbackListener != null) {
            playbackListener.onPrepared();
        }
        this$0.musicBinder.setPrepared(true);
    }

    private static final void dispatchPlayerError(ExoMediaPlayer this$0, ExoPlaybackException error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(error, "$error");
        this$0.handlePlayerError(error);
    }

    private static final void dispatchPlayerStateChange(ExoMediaPlayer this$0, boolean playWhenReady, int playbackState) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.handlePlayerStateChanged(playWhenReady, playbackState);
    }

    /**
     * Runs on the main thread through stopOnMainThread; does nothing once the player has been
     * released.
     */
    private static final void stopPlayer(ExoMediaPlayer this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SimpleExoPlayer simpleExoPlayer = this$0.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
