/*
 * Maps a key string to a file path under an flCache folder in the app cache directory, using the
 * key's MD5 hex digest as the file name, and reads a stored JSON object back from such a path.
 * buildCachePath returns the key unchanged when the key or its digest is empty. getCacheRootDir
 * creates the folder on demand and ends with a separator, so the digest can be appended directly.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FlCacheUtils {
    public static String buildCachePath(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String hash = md5Hex(str);
        if (TextUtils.isEmpty(hash)) {
            return str;
        }
        // If the root lookup fails and returns an empty string, the result is the bare digest, a
        // path relative to the working directory.
        return getCacheRootDir() + hash;
    }

    // Falls back to the string's hash code when MD5 is unavailable
    private static String md5Hex(String str) {
        String str2;
        if (str == null) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes(StandardCharsets.UTF_8));
            str2 = HexUtils.toHexString(instance.digest());
        } catch (NoSuchAlgorithmException unused) {
            // The fallback is a decimal hash code, which may start with a minus sign, so it never
            // looks like a hex digest.
            str2 = String.valueOf(str.hashCode());
        }
        return str2;
    }

    /** The JSON object stored in the cache file, or null when there is none. */
    public static org.json.JSONObject readJson(String path) {
        // A missing path, a directory, an unreadable file or malformed JSON all give null; read
        // and parse errors are logged.
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            AppLog.debug2("FLCacheManager", "cannot read cache: " + e.getMessage());
            return null;
        }
    }

    public static String getCacheRootDir() {
        File file = new File(AppContextHolder2.getInstance().getContext().getCacheDir().getPath() + File.separator + "flCache" + File.separator);
        // A mkdir failure is only logged, and the path is still returned.
        if (!file.exists() && !file.mkdir()) {
            LogHub.LOGGER.log("FLCacheManager", "cacheRoot mkdir failed!");
        }
        String str = "";
        try {
            return file.getCanonicalPath() + File.separator;
        } catch (IOException unused) {
            AppLog.debug2("FLCacheManager", "getCanonicalPath exception");
            return str;
        }
    }
}
