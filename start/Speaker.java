package start;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The device's speaker for the start command and the tests (a shadow of AudioTrack, named in their
 * Robolectric configuration): Robolectric's AudioTrack takes the samples the app writes at once;
 * the speaker plays them out in real time while the track plays, so the playback head, and a
 * player's position with it, follows the clock.
 */
@Implements(AudioTrack.class)
public class Speaker extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;

    /** Microseconds played before the last start, and when the track last started (-1: not playing). */
    private long playedMicros;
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
        startedNanos = startedNanos < 0 ? -1 : System.nanoTime();
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long micros = playedMicros + (startedNanos < 0 ? 0 : (System.nanoTime() - startedNanos) / 1000);
        return (int) Math.min(super.getPlaybackHeadPosition(), micros * track.getSampleRate() / 1_000_000L);
    }

    private void hold() {
        if (startedNanos >= 0) {
            playedMicros += (System.nanoTime() - startedNanos) / 1000;
            startedNanos = -1;
        }
    }
}
