/*
 * A lazily made singleton DAO over the progress table. Each operation builds a VideoProgressInfo
 * row from its arguments and matches it on user and key through the one WHERE clause. Reads,
 * upserts and deletes therefore all address the same user-key pair.
 */
package com.huawei.educenter;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.AbsDataDAO;
import com.huawei.educenter.service.audio.db.VideoProgressDataBase;
import com.huawei.educenter.service.audio.db.VideoProgressInfo;

import java.util.List;

/**
 * Per-user int values under string keys (the play progress of each media), kept in the
 * VideoProgressData table. The user id is stored in the encoded form VideoProgressInfo gives it.
 */
public final class SettingsDatabase extends AbsDataDAO {
    private static final String WHERE = "userId_ = ? and mediaId_ = ?";

    private static SettingsDatabase instance;

    private SettingsDatabase(Context context) {
        super(context, VideoProgressDataBase.class, VideoProgressInfo.class);
    }

    /**
     * The first caller's context is kept, and contexts passed later are ignored.
     */
    public static synchronized SettingsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsDatabase(context);
        }
        return instance;
    }

    /**
     * The user id goes through setUserId, and whereArgs reads it back through getUserId. Query
     * arguments therefore carry the same form that is written.
     */
    private static VideoProgressInfo row(String userId, String key, int value) {
        VideoProgressInfo info = new VideoProgressInfo();
        info.setUserId(userId);
        info.mediaId_ = key;
        info.progress_ = value;
        return info;
    }

    private static String[] whereArgs(VideoProgressInfo info) {
        return new String[] {info.getUserId(), info.mediaId_};
    }

    /** The stored value, or 0 when there is none. */
    public Integer getValue(String userId, String key) {
        List<VideoProgressInfo> rows = dataAccess.query(VideoProgressInfo.class, WHERE,
                whereArgs(row(userId, key, 0)), null);
        // Only the first matching row counts, in whatever order the query returns the rows.
        return rows.isEmpty() ? 0 : rows.get(0).progress_;
    }

    public void putValue(String userId, String key, int value) {
        VideoProgressInfo info = row(userId, key, value);
        // Works as an upsert: update first, and insert only when no row matched. A pair therefore
        // gets no second row through this method.
        if (dataAccess.update(info, WHERE, whereArgs(info)) == 0) {
            dataAccess.insert(info);
        }
    }

    public void remove(String userId, String key) {
        dataAccess.delete(WHERE, whereArgs(row(userId, key, 0)));
    }
}
