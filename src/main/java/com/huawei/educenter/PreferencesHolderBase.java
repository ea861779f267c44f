/*
 * Wraps one SharedPreferences file and offers typed getters and setters over it. Every setter
 * opens its own editor and calls apply, so each write is a separate, asynchronously queued commit.
 * getEditor lets callers batch several changes into one.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file of the app. Subclasses that pick the file themselves
 * set preferences in their constructor.
 */
public class PreferencesHolderBase implements KeyValueContract<String, String> {
    /**
     * Null until a constructor or subclass sets it; any access before that throws a
     * NullPointerException.
     */
    protected SharedPreferences preferences;

    protected PreferencesHolderBase() {
    }

    public PreferencesHolderBase(String fileName) {
        // Opens the file in private mode through the app-wide context, which must already be set.
        preferences = AppContextHolder2.getInstance().getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * For keys and other secrets: stored like any value, in the app-private file.
     */
    public String getSecureString(String key, String defValue) {
        return getString(key, defValue);
    }

    public void putSecureString(String key, String value) {
        putString(key, value);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getFlag(String key, boolean defValue) {
        // The same stored booleans as getBoolean, under another name.
        return getBoolean(key, defValue);
    }

    public void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in this file, not only those written through this class.
        preferences.edit().clear().apply();
    }
}
