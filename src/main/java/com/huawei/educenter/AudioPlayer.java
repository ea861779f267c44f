/*
 * Keeps at most one MediaPlayer alive for short clips. play stops and releases the previous
 * player, prepares the new one asynchronously and starts it once prepared. Completion and errors
 * release the player before the listener hears about them.
 */
package com.huawei.educenter;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Plays one short audio clip at a time (word and character pronunciations) from a URL; starting a
 * clip stops the one before.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    /**
     * Told when the clip is prepared (and starts), completes, or fails.
     */
    public interface Listener {
        void onPrepared(MediaPlayer mediaPlayer);

        void onCompletion(MediaPlayer mediaPlayer);

        void onError(MediaPlayer mediaPlayer, int what, int extra);
    }

    private MediaPlayer mediaPlayer;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void play(String url, Listener listener) {
        // Stopping first means that even a call with an empty URL silences whatever was playing.
        stop();
        if (TextUtils.isEmpty(url)) {
            AppLog.warn2(TAG, "url is empty");
            return;
        }
        MediaPlayer player = new MediaPlayer();
        // The field is set before preparing, so a stop() that arrives while the clip is still
        // loading can cancel it.
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.onPrepared(mp);
            }
        });
        // The player is released before the listener runs, so the listener gets a player that is
        // no longer usable.
        player.setOnCompletionListener(mp -> {
            release(mp);
            if (listener != null) {
                listener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release(mp);
            if (listener != null) {
                listener.onError(mp, what, extra);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            AppLog.warn2(TAG, "play failed: " + e.getClass().getSimpleName());
            release(player);
            if (listener != null) {
                listener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            release(player);
        }
    }

    private synchronized void release(MediaPlayer player) {
        // The field is cleared only if it still points at this player, so a late callback from an
        // old clip cannot drop a newer one.
        player.release();
        if (mediaPlayer == player) {
            mediaPlayer = null;
        }
    }
}
