/*
 * A process-wide speech player. Each speak call first stops any current playback. If the prompt
 * manager has a recorded prompt for the text, that prompt is played; otherwise the text is
 * synthesized by a new TtsTask. If the recorded prompt fails to play, the same text is synthesized
 * instead, with the same listener and callback. The fromCache flag records which path ran last, so
 * stop knows whether to also stop the prompt manager.
 */
package com.huawei.educenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.util.LinkedHashMap;

public class TtsWrapper {

    private static final String TAG = "TtsWrapper";

    /**
     * Default speak id, used until setSpeakId supplies a non-empty one. It is read only when a
     * task is created, so changing it does not affect a task already running.
     */
    private String speakId = "3519b9d3-c39b-11ec-bb56-fa163ea94d21";

    private TtsTask ttsTask;

    private boolean fromCache;

    private static class SingletonHolder {
        /**
         * The holder class defers creating the instance until the first getInstance call, and
         * class initialization builds it once.
         */
        private static final TtsWrapper INSTANCE = new TtsWrapper();
    }

    private TtsWrapper() {
    }

    private void createTtsTask(Context context, SelectionListener listener, Runnable2 runnable2) {
        AppLogger.verbose(TAG, "createTtsTask");
        ttsTask = new TtsTask(context, listener, speakId, runnable2);
    }

    private void speakInternal(Context context, String text, SelectionListener listener, Runnable2 callback) {
        if ((context == null) || TextUtils.isEmpty(text)) {
            AppLogger.warn2(TAG, "Empty context or empty string");
            return;
        }
        // stop runs with the previous fromCache value, so the old prompt or task is halted before
        // the flag is overwritten.
        stop();
        if (VoicePromptManager.getInstance().containsPrompt(text)) {
            // 播放音频文件，如果播放失败则合成音频文件
            fromCache = true;
            playCached(context, text, listener, callback);
        } else {
            // 合成音频文件
            fromCache = false;
            createTtsTask(context, listener, callback);
            if (ttsTask != null) {
                ttsTask.execute(text);
            }
        }
    }

    public static TtsWrapper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void playCached(Context context, final String text, final SelectionListener listener, final Runnable2 callback) {
        VoicePromptManager.getInstance().playPrompt(text, new AudioPlayer.Listener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (callback != null) {
                    // On this path the callback fires once the prompt player is prepared. On the
                    // synthesis path it is handed to TtsTask instead.
                    callback.run();
                }
            }

            @Override
            public void onError(MediaPlayer mediaPlayer, int what, int extra) {
                AppLogger.debug2(TAG, "onError() what: " + what + " extra: " + extra + " playTxt: " + text);
                // 播放音频文件失败，接着播放合成文件
                stop();
                createTtsTask(context, listener, callback);
                if (ttsTask != null) {
                    ttsTask.execute(text);
                }
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (listener != null) {
                    // Prompt completion is reported to the listener as index 0.
                    listener.onIndexSelected(0);
                }
            }
        });
    }

    public void abort() {
        AppLogger.verbose(TAG, "abort");
        stop();
    }

    public void speak(Context context, String text, SelectionListener listener) {
        speakInternal(context, text, listener, null);
    }

    public void speakWithCallback(Context context, String text, SelectionListener listener, Runnable2 callback) {
        speakInternal(context, text, listener, callback);
    }

    public void setCallback(SelectionListener listener) {
        if (ttsTask != null) {
            // This only affects a task that already exists. The next speak call creates a new task
            // with the listener passed to it.
            ttsTask.setListener(listener);
        }
    }

    public void setSpeakId(String speakId) {
        if (!TextUtils.isEmpty(speakId)) {
            AppLogger.verbose(TAG, "set speak id: " + speakId);
            this.speakId = speakId;
        } else {
            AppLogger.warn2(TAG, "set empty speak id");
        }
    }

    public void stop() {
        AppLogger.verbose(TAG, "stop");
        if (ttsTask != null) {
            AppLogger.verbose(TAG, "need stop and do it");
            if (!ttsTask.isCancelled()) {
                ttsTask.cancel(true);
            }
            // The analytics event is sent only when the task still reports speaking after cancel
            // was requested. It carries an empty parameter map.
            if (ttsTask.isSpeaking()) {
                AnalyticsReporter.report(1, "21160105", new LinkedHashMap<>());
            }
            ttsTask = null;
        }
        if (fromCache) {
            VoicePromptManager.getInstance().stop();
        }
    }
}
