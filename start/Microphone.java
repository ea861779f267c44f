/*
 * Lets code that records audio hear prepared speech. hear cuts each WAV file down to its sample
 * bytes and installs a Robolectric source provider. Each AudioRecord gets one source, created on
 * its first read, which serves its take at real-time pace and pads with zeros. Takes are handed
 * out in order through a shared counter, so a later call to hear replaces the provider and
 * restarts the count.
 */
package start;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The device's microphone for the start command and the tests: Robolectric's AudioRecord reads the
 * 16-bit PCM samples of WAV files (their data chunks) as a device does, a read returning once its
 * samples have been spoken. The n-th recording hears the n-th file from the start (the last file
 * again once they run out), then silence; with no file, silence.
 */
public final class Microphone {
    private Microphone() {
    }

    public static void hear(Path... wavs) throws IOException {
        List<byte[]> takes = new ArrayList<>();
        for (Path wav : wavs) {
            byte[] file = Files.readAllBytes(wav);
            // Chunks begin after the 12-byte RIFF header. Each chunk is a 4-byte id and a
            // little-endian 4-byte size, so the loop skips chunks until "data". If none is found,
            // at ends past the file and the take is empty.
            int at = 12;
            while (at + 8 <= file.length && !new String(file, at, 4).equals("data")) {
                at += 8 + ByteBuffer.wrap(file, at + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            }
            takes.add(Arrays.copyOfRange(file, Math.min(at + 8, file.length), file.length));
        }
        // Robolectric asks the provider on every read, so each recording keeps its own source.
        AtomicInteger recordings = new AtomicInteger();
        // Weak keys let finished recordings be dropped; the map is synchronized for reads from
        // different threads.
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            // Takes the next recording number, capped at the last take; with two files, the third
            // and later recordings hear the second.
            private final byte[] pcm = takes.isEmpty() ? new byte[0] : takes.get(Math.min(recordings.getAndIncrement(), takes.size() - 1));
            private final long start = System.nanoTime();
            private long read;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // The moment the end of this read would have been spoken, at rate × channels × 2
                // bytes per second. For example, at 16000 Hz mono, a first read of 3200 bytes
                // waits until 100 ms after the source was made.
                long wait = start + (read + size) * 1_000_000_000L / (r.getSampleRate() * r.getChannelCount() * 2L) - System.nanoTime();
                try {
                    Thread.sleep(Math.max(0, wait / 1_000_000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
                // Copies what remains of the take and zero-fills the rest. read counts the full
                // size either way, so after the take ends every read returns silence and pacing
                // continues.
                int n = (int) Math.max(0, Math.min(size, pcm.length - read));
                System.arraycopy(pcm, (int) Math.min(read, pcm.length), buffer, offset, n);
                Arrays.fill(buffer, offset + n, offset + size, (byte) 0);
                read += size;
                return size;
            }

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                byte[] bytes = new byte[size * 2];
                int n = readInByteArray(bytes, 0, bytes.length, blocking);
                // Shorts are built from little-endian byte pairs read through the byte path, so
                // pacing and silence behave the same; the count returned is in shorts.
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buffer, offset, size);
                return n / 2;
            }
        }));
    }
}
