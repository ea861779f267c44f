/*
 * Plays texts through one TextToSpeech engine shared by all tasks and keeps the shared state on
 * the main thread: execute and cancel post there, and ProgressDispatcher posts the engine's
 * callbacks there. The static current field marks the one task whose utterance may report; each
 * start replaces it and each speak flushes the queue, so only the newest is heard. The engine is
 * created on the first start, and a task started before it is ready is spoken from onEngineInit.
 */
package com.huawei.educenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.Set;
import java.util.UUID;

/**
 * Speaks one text with the device's speech engine. onStart runs when the voice starts; the
 * listener gets 0 when it has finished and -1 when it could not be spoken. A cancelled task
 * reports nothing. One engine is shared by all tasks, and only the newest task is heard.
 */
public class TtsTask {
    private static final String TAG = "TtsTask";
    /**
     * Every change to the static fields and every listener call goes through this main-thread
     * handler, so they are only touched on one thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static TextToSpeech engine;
    private static boolean engineReady;
    private static TtsTask current;

    private final Context context;
    private final String speakerId;
    private final Runnable2 onStart;
    private volatile SelectionListener listener;
    /**
     * Random per task, so callbacks for an older utterance never match a newer task.
     */
    private final String utteranceId = UUID.randomUUID().toString();
    private String text;
    private volatile boolean cancelled;
    private volatile boolean speaking;
    /**
     * Set once this task's text has reached the engine, so onEngineInit does not speak it a second
     * time.
     */
    private boolean requested;

    public TtsTask(Context context, SelectionListener listener, String speakerId, Runnable2 onStart) {
        // The application context is kept when there is one, so the shared engine does not hold an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.speakerId = speakerId;
        this.onStart = onStart;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void execute(String text) {
        this.text = text;
        MAIN.post(this::start);
    }

    public void cancel(boolean interrupt) {
        // Set at once, so a start still queued on the main thread does nothing and no result is
        // reported.
        cancelled = true;
        MAIN.post(() -> {
            // Stopping only when this task is current keeps the cancel of an older task from
            // silencing a newer one.
            if (current == this) {
                current = null;
                if (engine != null && interrupt) {
                    engine.stop();
                }
            }
        });
    }

    private void start() {
        if (cancelled) {
            return;
        }
        current = this;
        // The first start creates the engine; later starts speak at once, or, while the engine is
        // still binding, leave it to onEngineInit.
        if (engine == null) {
            engine = new TextToSpeech(context, TtsTask::onEngineInit);
            engine.setOnUtteranceProgressListener(new ProgressDispatcher());
            // An engine that is bound at once (e.g. in-process) takes the text now; otherwise the
            // text waits for onInit.
            engineReady = engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) == TextToSpeech.SUCCESS;
            // When that first speak fails, requested stays false and onEngineInit later speaks the
            // text or reports -1.
            requested = engineReady;
        } else if (engineReady) {
            speak();
        }
    }

    private static void onEngineInit(int status) {
        MAIN.post(() -> {
            engineReady = status == TextToSpeech.SUCCESS;
            if (!engineReady) {
                AppLogger.warn2(TAG, "speech engine init failed: " + status);
                // Dropping a failed engine lets the next start create a new one.
                engine = null;
            }
            TtsTask task = current;
            // Nothing to do when no task waits or its text was already accepted.
            if (task == null || task.requested) {
                return;
            }
            if (engineReady) {
                task.speak();
            } else {
                task.finish(-1);
            }
        });
    }

    private void speak() {
        requested = true;
        // setVoice changes the shared engine, so the voice stays for later tasks that give no
        // speakerId.
        if (speakerId != null) {
            Set<Voice> voices = engine.getVoices();
            if (voices != null) {
                for (Voice voice : voices) {
                    if (speakerId.equals(voice.getName())) {
                        engine.setVoice(voice);
                    }
                }
            }
        }
        if (engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) != TextToSpeech.SUCCESS) {
            finish(-1);
        }
    }

    private void finish(int resultCode) {
        speaking = false;
        if (current == this) {
            current = null;
        }
        SelectionListener target = listener;
        if (!cancelled && target != null) {
            target.onIndexSelected(resultCode);
        }
    }

    /**
     * Hands the engine's progress, which may come on any thread, to the current task on the main
     * thread.
     */
    private static class ProgressDispatcher extends UtteranceProgressListener {
        /**
         * current is read on the main thread, so a callback for a replaced or cancelled task is
         * dropped.
         */
        private static void onTask(String utteranceId, java.util.function.Consumer<TtsTask> action) {
            MAIN.post(() -> {
                TtsTask task = current;
                if (task != null && task.utteranceId.equals(utteranceId) && !task.cancelled) {
                    action.accept(task);
                }
            });
        }

        @Override
        public void onStart(String utteranceId) {
            onTask(utteranceId, task -> {
                task.speaking = true;
                if (task.onStart != null) {
                    task.onStart.run();
                }
            });
        }

        @Override
        public void onDone(String utteranceId) {
            onTask(utteranceId, task -> task.finish(0));
        }

        @Override
        public void onError(String utteranceId) {
            onTask(utteranceId, task -> task.finish(-1));
        }
    }
}
