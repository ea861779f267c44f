/*
 * Persists the last played course for each user as JSON in one preferences file through
 * PreferencesHolderBase. Entries are keyed by "lastplaycourseinfo_" plus the encoded user id. Each
 * save also records that id under a key equal to the file name. When no user is signed in, reads
 * therefore fall back to the entry of the last user who saved. The singleton is created lazily on
 * first getInstance through the holder class.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.appgallery.foundation.account.bean.UserSession;

public class MiniCardCourseInfoStore extends PreferencesHolderBase {

    private static final String FILE_NAME = "MINI_CARD_COURSE_INFO_SP";

    private static final String LAST_PLAY_COURSE_INFO_KEY = "lastplaycourseinfo";

    private static class InstanceHolder {
        private static final MiniCardCourseInfoStore INSTANCE = new MiniCardCourseInfoStore();
    }

    private MiniCardCourseInfoStore() {
        super(FILE_NAME);
    }

    public static MiniCardCourseInfoStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Falls back to the last stored user id when no user is signed in
    private String getUserId() {
        String currentUserId = IdCodec.encode(UserSession.getInstance().getUserId());
        if (TextUtils.isEmpty(currentUserId)) {
            // Reads the id saved by saveLastPlayCourseInfo; if nothing was ever saved, it is ""
            // and the key becomes "lastplaycourseinfo_".
            return getString(FILE_NAME, "");
        }

        return currentUserId;
    }

    public PlaybackInfo getLastPlayCourseInfo() {
        // For an encoded id "abc" the key is "lastplaycourseinfo_abc".
        String key = LAST_PLAY_COURSE_INFO_KEY + "_" + getUserId();
        String lastData = getString(key, "");
        if (TextUtils.isEmpty(lastData)) {
            return null;
        }

        Gson gsonContext = new Gson();
        PlaybackInfo playbackInfo = gsonContext.fromJson(lastData, PlaybackInfo.class);
        // An entry without a course id is treated as absent, matching the rule the save method
        // applies.
        if (playbackInfo != null && !TextUtils.isEmpty(playbackInfo.getCourseId())) {
            return playbackInfo;
        }
        return null;
    }

    public void saveLastPlayCourseInfo(PlaybackInfo courseInfo) {
        // Null info or info without a course id is dropped, so nothing that the read method would
        // reject is ever written.
        if (null == courseInfo || TextUtils.isEmpty(courseInfo.getCourseId())) {
            return;
        }
        String userId = getUserId();
        String key = LAST_PLAY_COURSE_INFO_KEY + "_" + userId;
        Gson gsonContext = new Gson();
        String value = gsonContext.toJson(courseInfo);
        // Records the id used for this key so later reads with no signed-in user land on this
        // entry.
        putString(FILE_NAME, userId);
        putString(key, value);
    }
}
