/*
 * Background service that owns one ExoMediaPlayer and exposes it to bound clients through
 * ServiceBinder, which implements AudioPlayerController. onCreate builds the binder first because
 * the player is constructed with it, then creates the player and registers the notification and
 * screen receiver; onDestroy stops and releases the player and unregisters. The prepared flag, set
 * only by a successful prepare, gates duration, position, play, pause and stop. Those calls do
 * nothing or return 0 until a data source has been prepared.
 */
package com.huawei.educenter.service.audio;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.huawei.educenter.ActivityUtil2;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.AudioPlayerController;
import com.huawei.educenter.ExoMediaPlayer;
import com.huawei.educenter.PlaybackListener2;

import java.lang.ref.SoftReference;

/**
 * 播放音频服务
 *
 */
public class AudioService extends Service {
    /**
     * Registered at most once, with the application context from AppContextHolder2 rather than this
     * service.
     */
    private EduAudioPlayReceiver mNotifyReceiver;
    private ServiceBinder binder;
    private ExoMediaPlayer player;
    private boolean prepared;
    /**
     * Pairs the two receiver methods: a second register without an unregister returns early, and
     * unregister before register does nothing.
     */
    private boolean mRegister = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.debug("AudioService", "onCreate");
        prepared = false;
        binder = new ServiceBinder(this);
        player = new ExoMediaPlayer(this, binder);
        player.createPlayer();
        registerReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the redelivered
        // null intent is ignored here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void prepare(String source) {
        try {
            player.setSource(source);
            AppLog.debug("AudioService", "prepareAsync");
            player.prepare();
            // prepared becomes true only if both setSource and prepare return without throwing;
            // any exception logs and leaves it false, so the gated controls stay inactive.
            prepared = true;
        } catch (Exception e) {
            AppLog.error("AudioService", "setDataSource: ", e);
            prepared = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.info("AudioService", "onDestroy");
        // Playback is stopped before the player's resources are released.
        player.stopOnMainThread();
        player.release();
        prepared = false;
        unregisterReceiver();
    }

    public void unregisterReceiver() {
        if (!mRegister) {
            return;
        }
        this.mRegister = false;
        if (mNotifyReceiver != null) {
            AppLog.debug("AudioService", "unRegister EduAudioPlayReceiver");
            // Uses the same application context as registration, so the receiver is found and
            // removed.
            ActivityUtil2.unregisterReceiver(AppContextHolder2.getInstance().getContext(), mNotifyReceiver);
            mNotifyReceiver = null;
        }
    }

    /**
     * 注册可以从后台响应通知
     */
    public void registerReceiver() {
        if (mRegister) {
            return;
        }
        this.mRegister = true;

        if (mNotifyReceiver == null) {
            //注册
            mNotifyReceiver = new EduAudioPlayReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_PREVIOUS");
            intentFilter.addAction("ACTION_NEXT");
            intentFilter.addAction("ACTION_PAUSE_OR_PLAY");
            intentFilter.addAction("ACTION_JUMP");
            intentFilter.addAction("ACTION_CLOSE");
            intentFilter.addAction("ACTION_CLEAR_ALL_NOTIFY");
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            ActivityUtil2.registerReceiver(AppContextHolder2.getInstance().getContext(), intentFilter, mNotifyReceiver);
        }
    }

    public class ServiceBinder extends Binder implements AudioPlayerController {
        /**
         * Set by the player once buffering starts (isBuffering reads it); stop() resets it to false.
         */
        private boolean userPaused = false;

        /**
         * getAudioService returns null once this reference is cleared, so callers must check.
         */
        private final SoftReference<AudioService> serviceRef;

        public ServiceBinder(AudioService service) {
            serviceRef = new SoftReference<>(service);
        }

        /**
         * Writes userPaused, the value isBuffering returns; the service's prepared field is not
         * changed.
         */
        public void setPrepared(boolean userPaused) {
            this.userPaused = userPaused;
        }

        @Override
        public boolean isInitialized() {
            return prepared;
        }

        @Override
        public boolean isBuffering() {
            return userPaused;
        }

        @Override
        public AudioService getAudioService() {
            return serviceRef.get();
        }

        @Override
        public void setListener(PlaybackListener2 listener) {
            player.setListener(listener);
        }

        @Override
        public void setDataSource(String source) {
            AudioService.this.prepare(source);
        }

        @Override
        public int getDuration() {
            if (prepared) {
                return player.getDuration();
            } else {
                return 0;
            }
        }

        @Override
        public int getCurrentPosition() {
            if (prepared) {
                return player.getCurrentPosition();
            } else {
                return 0;
            }
        }

        @Override
        public void pause() {
            if (prepared && player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void play() {
            // Play and pause act only when prepared and the player is in the other state, so
            // repeated calls do nothing.
            if (prepared && !player.isPlaying()) {
                player.play();
            }
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public void stop() {
            if (prepared) {
                player.stopOnMainThread();
                // prepared stays true after stop, so later getDuration, position and play calls
                // still reach the player.
                setPrepared(false);
            }
        }

        @Override
        public void seekTo(long position) {
            // seekTo and isPlaying go straight to the player without checking prepared.
            player.seekTo(position);
        }
    }
}
