package start;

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
 * The device's audio output for the start command and the tests: Robolectric's MediaPlayer plays a
 * WAV file, from a URL or a path, for as long as its header says (it fails on anything else, as
 * the device would on a missing or broken file). The host prints what it plays.
 */
public final class Speaker {
    private Speaker() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(Speaker::wav);
    }

    private static ShadowMediaPlayer.MediaInfo wav(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String path = (String) field.get(source);
            try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
                byte[] header = new byte[44];
                new DataInputStream(in).readFully(header);
                ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                if (wav.getInt(0) != 0x46464952 || wav.getInt(28) <= 0) {
                    return null;
                }
                int millis = (int) ((wav.getInt(4) - 36) * 1000L / wav.getInt(28));
                System.out.println("sound: " + path + " (" + millis + " ms)");
                return new ShadowMediaPlayer.MediaInfo(millis, 0);
            }
        } catch (IOException | ReflectiveOperationException e) {
            return null;
        }
    }
}
