/*
 * Runs one MediaPlayer for the current AudioBean inside a bound service. Clients get the
 * ServicePlayer through PlayBinder, set a callback and an audio, then call play. Preparation is
 * asynchronous, so onPrepared starts playback unless a pause came first. Each step writes the
 * audio's state (loading, playing, paused or idle) onto the AudioBean and reports events to the
 * callback. Destroying the service stops and releases the player.
 */
package com.huawei.appmarket.support.audio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.AudioBean;

import java.io.IOException;

/**
 * Plays the audios of AudioPlayerManager in the background with a MediaPlayer. The binder hands
 * out the player; the service lives while it is bound or started.
 */
public class AudioPlayService extends Service {
    private static final String TAG = "AudioPlayService";

    /**
     * There is one player per service instance, and the binder always hands out this same object.
     */
    private final ServicePlayer player = new ServicePlayer();

    private final PlayBinder binder = new PlayBinder();

    public class PlayBinder extends Binder {
        public AudioPlayer getPlayer() {
            return player;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        player.stop();
        super.onDestroy();
    }

    private static class ServicePlayer implements AudioPlayer {
        private MediaPlayer mediaPlayer;
        /**
         * This is true only between onPrepared and release; start, pause and getCurrentPosition
         * are called only while it holds.
         */
        private boolean prepared;
        /**
         * pause sets this flag and play clears it. A pause that arrives while the audio is still
         * preparing uses it to stop onPrepared from starting playback.
         */
        private boolean pauseRequested;
        private AudioBean audio;
        private AudioPlayCallback callback;

        @Override
        public void setCallback(AudioPlayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setAudio(AudioBean audio) {
            // Switching to a different audio stops and releases the current player first. Setting
            // an equal audio again keeps it playing, and the first audio stops nothing.
            if (this.audio != null && !this.audio.equals(audio)) {
                stop();
            }
            this.audio = audio;
        }

        /**
         * Resumes a prepared audio, or loads the current one and starts it once prepared.
         */
        @Override
        public void play() {
            if (audio == null) {
                return;
            }
            pauseRequested = false;
            // A prepared player resumes from where it was paused.
            if (mediaPlayer != null && prepared) {
                mediaPlayer.start();
                audio.setAudioState(AudioBean.STATE_PLAYING);
                return;
            }
            // A player that is still preparing is left alone, so repeated play calls never create
            // a second one. An audio with no address never loads.
            if (mediaPlayer != null || TextUtils.isEmpty(audio.getPlayInfo())) {
                return;
            }
            MediaPlayer mp = new MediaPlayer();
            mediaPlayer = mp;
            mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            // All listeners are attached before prepareAsync, so no event is missed.
            mp.setOnPreparedListener(this::onPrepared);
            mp.setOnCompletionListener(this::onCompletion);
            mp.setOnErrorListener((p, what, extra) -> onError(what, extra));
            mp.setOnBufferingUpdateListener((p, percent) -> {
                if (callback != null) {
                    callback.onBufferingUpdate(percent);
                }
            });
            audio.setAudioState(AudioBean.STATE_LOADING);
            try {
                mp.setDataSource(audio.getPlayInfo());
                mp.prepareAsync();
            } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
                AppLog.warn2(TAG, "play failed: " + e.getClass().getSimpleName());
                // Any failure to set the source or to start preparing goes through onError, which
                // releases the player and reports a pause.
                onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

        private void onPrepared(MediaPlayer mp) {
            // Events from a player that was released or replaced are ignored, because only the
            // current player matches.
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            if (audio != null) {
                // The player's length in milliseconds overrides any duration set before.
                audio.setDuration(mp.getDuration());
            }
            // A pause during preparation leaves the audio prepared but not started, and the next
            // play resumes it through the prepared path.
            if (pauseRequested) {
                return;
            }
            if (audio != null) {
                audio.setAudioState(AudioBean.STATE_PLAYING);
            }
            mp.start();
        }

        private void onCompletion(MediaPlayer mp) {
            if (mp != mediaPlayer) {
                return;
            }
            // The player is released on completion, so playing the same audio again loads it from
            // the start.
            release();
            if (audio != null) {
                audio.setAudioState(AudioBean.STATE_IDLE);
            }
            if (callback != null) {
                callback.onComplete();
            }
        }

        private boolean onError(int what, int extra) {
            AppLog.warn2(TAG, "error what=" + what + " extra=" + extra);
            stop();
            if (callback != null) {
                callback.onPause();
            }
            // Returning true tells MediaPlayer the error is handled, so it does not also call
            // onCompletion.
            return true;
        }

        @Override
        public void pause() {
            pauseRequested = true;
            // Only a prepared player that is playing is paused. Otherwise only the flag and the
            // state change, which still keeps a pending preparation from starting.
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            if (audio != null) {
                audio.setAudioState(AudioBean.STATE_PAUSED);
            }
            if (callback != null) {
                callback.onPause();
            }
        }

        @Override
        public void stop() {
            if (mediaPlayer != null) {
                if (prepared && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // The player is always released here, so a later play loads the audio afresh
                // instead of resuming.
                release();
            }
            if (audio != null) {
                audio.setAudioState(AudioBean.STATE_IDLE);
            }
        }

        private void release() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            prepared = false;
        }

        @Override
        public void updatePlayState(int playState) {
            if (callback != null) {
                // The position is 0 when there is no prepared player, for example while loading or
                // after stop.
                int position = mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
                callback.onPlayStateChanged(playState, position);
            }
        }

        @Override
        public void updateAudioState(int audioState) {
            if (audio != null) {
                audio.setAudioState(audioState);
            }
        }
    }
}
