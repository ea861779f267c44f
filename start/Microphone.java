package start;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * The device's microphone for the start command and the tests: Robolectric's AudioRecord reads the
 * 16-bit PCM samples of a WAV file (its data chunk), each recording from the start, then silence.
 */
public final class Microphone {
    private Microphone() {
    }

    public static void hear(Path wav) throws IOException {
        byte[] file = Files.readAllBytes(wav);
        int at = 12;
        while (at + 8 <= file.length && !new String(file, at, 4).equals("data")) {
            at += 8 + ByteBuffer.wrap(file, at + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }
        byte[] pcm = Arrays.copyOfRange(file, Math.min(at + 8, file.length), file.length);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private int read;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                int n = Math.max(0, Math.min(size, pcm.length - read));
                System.arraycopy(pcm, read, buffer, offset, n);
                Arrays.fill(buffer, offset + n, offset + size, (byte) 0);
                read += n;
                return size;
            }

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                byte[] bytes = new byte[size * 2];
                readInByteArray(bytes, 0, bytes.length, blocking);
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buffer, offset, size);
                return size;
            }
        });
    }
}
