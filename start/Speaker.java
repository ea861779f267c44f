/*
 * Slows Robolectric's AudioTrack to real time and gives its MediaPlayer durations taken from WAV
 * headers. play starts a wall clock, and pause, stop and flush bank that time or reset it.
 * getPlaybackHeadPosition reports the smaller of two counts: the frames written and the frames the
 * elapsed time allows. install registers a provider that reads the 44-byte header of each data
 * source and turns its sizes into milliseconds.
 */
package start;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The device's speaker for the start command and the tests. As a shadow of AudioTrack (named in
 * their Robolectric configuration) it plays out the samples the app writes in real time while the
 * track plays, so the playback head, and a player's position with it, follows the clock (Robolectric's
 * AudioTrack takes them at once). install() lets Robolectric's MediaPlayer play a WAV file, from a
 * URL or a path, for as long as its header says (it fails on anything else, as the device would on
 * a missing or broken file); the host prints what it plays.
 */
@Implements(AudioTrack.class)
public class Speaker extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;

    /** Microseconds played before the last start, and when the track last started (-1: not playing). */
    private long playedMicros;
    /**
     * Invariant: startedNanos is -1 exactly while the clock is stopped, and playedMicros holds
     * only closed spans, so time played is playedMicros plus the open span, if any.
     */
    private long startedNanos = -1;

    @Implementation
    @Override
    protected void play() {
        super.play();
        startedNanos = System.nanoTime();
    }

    @Implementation
    protected void pause() {
        hold();
        // Banked first so the clock stops at the pause; directlyOn then runs AudioTrack's own
        // pause, not this shadow again.
        Shadow.directlyOn(track, AudioTrack.class, "pause");
    }

    @Implementation
    protected void stop() {
        hold();
        Shadow.directlyOn(track, AudioTrack.class, "stop");
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedMicros = 0;
        // Played time goes back to zero; a playing track restarts its clock now, and a stopped one
        // stays at -1.
        startedNanos = startedNanos < 0 ? -1 : System.nanoTime();
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long micros = playedMicros + (startedNanos < 0 ? 0 : (System.nanoTime() - startedNanos) / 1000);
        // Example at 44100 Hz after 0.5 s: 500000 µs × 44100 / 1000000 = 22050 frames, reported
        // only if at least that many were written.
        return (int) Math.min(super.getPlaybackHeadPosition(), micros * track.getSampleRate() / 1_000_000L);
    }

    private void hold() {
        if (startedNanos >= 0) {
            playedMicros += (System.nanoTime() - startedNanos) / 1000;
            startedNanos = -1;
        }
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(Speaker::wav);
    }

    private static ShadowMediaPlayer.MediaInfo wav(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String path = (String) field.get(source);
            // Any path starting with http, https included, is opened as a URL; every other path as
            // a local file.
            try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
                byte[] header = new byte[44];
                // A file shorter than 44 bytes throws EOFException, an IOException, which gives
                // null below.
                new DataInputStream(in).readFully(header);
                ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                if (wav.getInt(0) != 0x46464952 || wav.getInt(28) <= 0) {
                    return null;
                }
                // In a canonical 44-byte header, offset 4 minus 36 is the data size and offset 28
                // the bytes per second: (176436 − 36) × 1000 / 176400 = 1000 ms.
                int millis = (int) ((wav.getInt(4) - 36) * 1000L / wav.getInt(28));
                System.out.println("sound: " + path + " (" + millis + " ms)");
                return new ShadowMediaPlayer.MediaInfo(millis, 0);
            }
        } catch (IOException | ReflectiveOperationException e) {
            return null;
        }
    }
}
