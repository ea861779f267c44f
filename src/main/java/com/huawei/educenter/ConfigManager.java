/*
 * Loads the service configuration JSON from the app's assets on the first getConfig call and keeps
 * it in a singleton. Config then follows slash-separated paths through the nested objects. A
 * missing context, a missing file or bad JSON leaves an empty object, so every lookup then gives
 * null instead of failing.
 */
package com.huawei.educenter;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's service configuration, read once from the JSON file in assets. Values are looked up
 * by path, e.g. "/client/api_key"; a missing file or path gives null.
 */
public class ConfigManager {
    private static final String CONFIG_FILE = "agconnect-services.json";
    private static final String TAG = "ConfigManager";
    private static final ConfigManager INSTANCE = new ConfigManager();

    private Config config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized Config getConfig() {
        // Synchronized so that parallel first calls read the file only once. A failed load is
        // cached too, as an empty object, so the file is not read again.
        if (config == null) {
            config = new Config(load(AppContextHolder2.getInstance().getContext()));
        }
        return config;
    }

    private static JSONObject load(Context context) {
        if (context == null) {
            return new JSONObject();
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            AppLog.warn2(TAG, "no service config: " + e.getMessage());
            return new JSONObject();
        }
    }

    public static class Config {
        private final JSONObject root;

        Config(JSONObject root) {
            this.root = root;
        }

        public String getString(String path) {
            Object node = root;
            // Empty parts are skipped, so "/client/api_key" and "client/api_key" follow the same
            // path, and "" or "/" stay at the root.
            for (String key : path.split("/")) {
                if (key.isEmpty()) {
                    continue;
                }
                // A leaf reached before the path ends gives null.
                if (!(node instanceof JSONObject)) {
                    return null;
                }
                node = ((JSONObject) node).opt(key);
            }
            // A missing key gives null, and so does a path that stops on an object. Numbers and
            // booleans come back as text, e.g. 5 as "5".
            return node == null || node instanceof JSONObject ? null : String.valueOf(node);
        }
    }
}
