/*
 * Wraps one streaming AudioTrack for 16 kHz mono 16-bit speech. The expected order is open, start,
 * then repeated write calls, with pause/resume and stop in between, and release at the end. If
 * open fails, the track stays null and every other call does nothing.
 */
package com.huawei.educenter;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * Plays raw recorded speech (PCM, 16 kHz, 16 bit, mono) by streaming it to an AudioTrack.
 * open() creates the track; write() blocks until the data is queued.
 */
public class AudioStreamWriter {
    private static final String TAG = "AudioStreamWriter";

    private static final int SAMPLE_RATE = 16000;

    private AudioTrack audioTrack;

    public synchronized void open() {
        // Reopening discards any earlier track, so only one track exists at a time.
        release();
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        try {
            // The buffer is at least 16000 bytes, which is half a second at 32000 bytes per second
            // (16000 samples of 2 bytes). That floor also applies when getMinBufferSize returns a
            // negative error code.
            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .build())
                    .setBufferSizeInBytes(Math.max(bufferSize, SAMPLE_RATE))
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();
        } catch (RuntimeException e) {
            AppLog.warn2(TAG, "open failed: " + e.getClass().getSimpleName());
            // A null track turns start, write, pause, resume and stop into no-ops until open
            // succeeds.
            audioTrack = null;
        }
    }

    public synchronized void start() {
        // A track can be built without being initialized, and play() on it would throw, so it is
        // checked first.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
        }
    }

    /**
     * Not synchronized: it blocks while the track plays, and pause/stop must still get through.
     */
    public void write(byte[] data, int offset, int length) {
        // The field is read once, so a release on another thread between the check and the write
        // cannot leave this call holding null.
        AudioTrack track = audioTrack;
        if (track == null || data == null) {
            return;
        }
        try {
            // In stream mode this blocks until the whole chunk is queued.
            track.write(data, offset, length);
        } catch (IllegalStateException e) {
            AppLog.warn2(TAG, "write failed");
        }
    }

    public synchronized void pause() {
        // Only a playing track is paused and only a paused one is resumed, so repeated calls do
        // nothing.
        if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.pause();
        }
    }

    public synchronized void resume() {
        if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
            audioTrack.play();
        }
    }

    public synchronized void stop() {
        if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
                AppLog.warn2(TAG, "stop failed");
            }
        }
    }

    public synchronized void release() {
        if (audioTrack != null) {
            // After release, open must be called again before playing.
            audioTrack.release();
            audioTrack = null;
        }
    }
}
