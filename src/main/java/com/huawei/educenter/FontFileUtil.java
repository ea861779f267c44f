/*
 * Turns font data from app resources or content URIs into read-only memory-mapped ByteBuffers.
 * loadFontBuffer claims a fresh empty file in the cache directory, then copies the raw resource
 * into it through copyResourceToFile and copyStreamToFile. It maps that file and deletes it, and
 * the mapping stays usable after its channel is closed. loadBuffersByUri maps each successful font
 * URI once through mapUriToBuffer. I/O failures come back as null or false rather than being
 * thrown.
 */
package com.huawei.educenter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 字库文件操作工具类
 *
 */
public class FontFileUtil {
   /**
    * 关闭流
    *
    *@param closeable 待关闭流
    */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is accepted, so finally blocks can call this even when opening the
        // stream never succeeded.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Returns null if no temp file could be created, the copy failed, or mapping threw an
     * IOException.
     */
    public static ByteBuffer loadFontBuffer(Context context, Resources resources, int id) {
        File tempFile = createTempFontFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!copyResourceToFile(tempFile, resources, id)) {
                return null;
            }
            return mapFileToBuffer(tempFile);
        } finally {
            // Runs on success too: the buffer is already mapped, so only the temporary name on
            // disk is removed, including any partial copy.
            tempFile.delete();
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream in = null;
        try {
            in = resources.openRawResource(id);
            return copyStreamToFile(file, in);
        } finally {
            // The stream is still null if openRawResource threw, so the null-tolerant close is
            // needed here.
            closeQuietly(in);
        }
    }

    public static boolean copyStreamToFile(File file, InputStream in) {
        // Loosens StrictMode so disk writes are allowed on the calling thread; the previous policy
        // is restored in the finally block.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream out = null;
        try {
            // Append is off, so any earlier contents of the file are truncated.
            out = new FileOutputStream(file, false /* append */);
            byte[] buffer = new byte[1024];
            int readLen;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte stream takes writes of
            // 1024, 1024 and 452.
            while ((readLen = in.read(buffer)) != -1) {
                out.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: "
                    + e.getMessage());
            // Bytes already written stay in the file; loadFontBuffer deletes it either way.
            return false;
        } finally {
            closeQuietly(out);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * Returns null when there is no cache directory or all 100 candidate names already exist.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Process and thread ids keep concurrent callers apart; pid 1234 and tid 5678 give names
        // ".font1234-5678-0" up to ".font1234-5678-99".
        final String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile creates the file only if absent, as one atomic step, so two
                // callers never receive the same file.
                if (file.createNewFile()) { // if file already exists, will return false
                    return file;
                }
            } catch (IOException e) {
                // ignore
            }
        }
        return null;
    }

    /**
     * Opens a file given by a URI and maps it to a memory-mapped buffer.
     */
    public static ByteBuffer mapUriToBuffer(Context context, CancellationSignal cancellationSignal,
            Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // The descriptor is closed on exit, but the returned mapping does not depend on it.
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", cancellationSignal)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                // The whole file, from offset 0 to its current size, is mapped.
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Maps a file to a memory-mapped buffer.
     */
    private static ByteBuffer mapFileToBuffer(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            FileChannel channel = in.getChannel();
            long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Opens a collection of files given by the specified URIs and maps them to a map from URI
     * to memory-mapped buffer.
     */
    public static Map<Uri, ByteBuffer> loadBuffersByUri(Context context,
            androidx.core.provider.FontsContractCompat.FontInfo[] fonts, CancellationSignal cancellationSignal) {
        Map<Uri, ByteBuffer> buffers = new HashMap<>();
        for (androidx.core.provider.FontsContractCompat.FontInfo fileSpec : fonts) {
            // Only entries with result code 0, the success code, are mapped; failed ones are left
            // out of the map.
            if (fileSpec.getResultCode() != 0) {
                continue;
            }

            Uri uri = fileSpec.getUri();
            // A URI listed twice is opened once; a failed mapping is stored as a null value, so it
            // is not retried either.
            if (!buffers.containsKey(uri)) {
                buffers.put(uri, mapUriToBuffer(context, cancellationSignal, uri));
            }
        }
        // Callers get a read-only view and cannot add or replace buffers.
        return Collections.unmodifiableMap(buffers);
    }
}
