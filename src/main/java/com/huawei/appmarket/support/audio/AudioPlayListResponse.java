/*
 * Holds the play list the server sends and turns it into AudioBeans. Each item gives an audio's
 * own id, name, address and length. The list id, list name, language and type are copied from the
 * audio now playing, because the items carry none of them.
 */
package com.huawei.appmarket.support.audio;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.AudioBean;
import com.huawei.educenter.JsonField;

import java.util.ArrayList;
import java.util.List;

/**
 * The audios of a play list, in play order.
 */
public class AudioPlayListResponse extends BaseResponseBean {
    @JsonField
    private List<AudioItem> list;

    /**
     * One audio as the server sends it.
     */
    public static class AudioItem extends JsonBean {
        @JsonField
        private String audioId;

        @JsonField
        private String name;

        @JsonField
        private String url;

        /**
         * Length in seconds.
         */
        @JsonField
        private long duration;
    }

    /**
     * Builds beans of the playing audio's list: each gets that audio's list id, name, language and
     * type. Never null.
     */
    public static List<AudioBean> toAudioList(AudioPlayListResponse response, AudioBean playing) {
        List<AudioBean> result = new ArrayList<>();
        // A missing reply or list gives an empty list, never null.
        if (response == null || response.list == null) {
            return result;
        }
        for (AudioItem item : response.list) {
            // Null entries are skipped, so the result can be shorter than the server's list.
            if (item == null) {
                continue;
            }
            AudioBean audio = new AudioBean();
            audio.setAudioId(item.audioId);
            audio.setAudioName(item.name);
            audio.setPlayInfo(item.url);
            // The server's seconds become milliseconds; for example, a duration of 95 becomes
            // 95000.
            audio.setDuration(item.duration * 1000L);
            // playing must not be null whenever the list has items, because it is read for every
            // item.
            audio.setPlayListId(playing.getPlayListId());
            audio.setPlayListName(playing.getPlayListName());
            audio.setPlayListLang(playing.getLang());
            audio.setListType(playing.getListType());
            result.add(audio);
        }
        return result;
    }
}
