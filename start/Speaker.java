package start;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The device's speaker for the start command: Robolectric's MediaPlayer plays a source for as long
 * as its WAV file lasts (a URL is fetched; a source that is no WAV lasts a second), and the host
 * prints what it plays.
 */
public final class Speaker {
    private Speaker() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(Speaker::play);
    }

    private static ShadowMediaPlayer.MediaInfo play(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        int millis = 1000;
        if (name.startsWith("http")) {
            try (InputStream in = new URL(name).openStream()) {
                byte[] wav = in.readAllBytes();
                ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
                if (wav.length > 44 && header.getInt(0) == 0x46464952) {
                    millis = (int) ((wav.length - 44) * 1000L / header.getInt(28));
                }
            } catch (IOException e) {
                System.out.println("speaker: cannot fetch " + name + ": " + e);
                return null;
            }
        }
        System.out.println("speaker plays: " + name + " (" + millis + " ms)");
        return new ShadowMediaPlayer.MediaInfo(millis, 0);
    }
}
