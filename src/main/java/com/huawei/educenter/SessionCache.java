/*
 * A lazily made singleton over a preferences store. save writes the session as Gson JSON through
 * the secure string setter, together with a save timestamp. load reads the session back and checks
 * the timestamp against the stored expiry, which is kept in seconds.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.appgallery.foundation.account.bean.UserSession;

/**
 * Keeps the signed-in UserSession across starts. A saved session is given back only while it is
 * younger than the expiry time.
 */
public class SessionCache extends PreferencesHolderBase {
    private static final String TAG = "SessionCache";
    private static final String KEY_SESSION = "user_session";
    private static final String KEY_SAVE_TIME = "user_session_time";
    private static final String KEY_EXPIRE = "user_session_expire";
    private static SessionCache instance;

    private SessionCache() {
        super("user_session");
    }

    public static synchronized SessionCache getInstance() {
        if (instance == null) {
            instance = new SessionCache();
        }
        return instance;
    }

    public static void save(UserSession session) {
        SessionCache cache = getInstance();
        // save is static and stamps the time on every call, so each save restarts the expiry
        // window.
        cache.putSecureString(KEY_SESSION, new Gson().toJson(session));
        cache.putLong(KEY_SAVE_TIME, System.currentTimeMillis());
    }

    /**
     * How long a saved session stays usable; 0 keeps it for good.
     */
    public void setExpireSeconds(long seconds) {
        putLong(KEY_EXPIRE, seconds);
    }

    /**
     * The saved session, or null when there is none, it has expired or it can't be read.
     */
    public UserSession load() {
        String json = getSecureString(KEY_SESSION, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        long expire = getLong(KEY_EXPIRE, 0L);
        // The expiry is in seconds and the timestamp in milliseconds. Example: with expire 3600
        // and a save at t, the session is refused once now − t exceeds 3,600,000 ms. A missing
        // save time reads as 0, so any positive expiry then refuses the session.
        if (expire > 0 && System.currentTimeMillis() - getLong(KEY_SAVE_TIME, 0L) > expire * 1000L) {
            AppLog.info2(TAG, "session expired");
            return null;
        }
        try {
            // Malformed JSON is caught and gives null; the stored text stays where it is.
            return new Gson().fromJson(json, UserSession.class);
        } catch (JsonParseException e) {
            AppLog.warn2(TAG, "bad session: " + e.getMessage());
            return null;
        }
    }
}
