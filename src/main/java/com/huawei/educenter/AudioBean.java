/*
 * Holds one audio's ids, names, media URL, length and play state, all changeable through setters.
 * Equality and hashing use only the play list id and the audio id, so changing the state, name or
 * URL never changes which bean an audio matches.
 */
package com.huawei.educenter;

import android.text.TextUtils;

/**
 * One audio of a play list for the background audio player (AudioPlayerManager). Two beans are
 * equal when they have the same audio id in the same play list.
 */
public class AudioBean {
    /**
     * The values audioState takes; a new bean starts idle.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_LOADING = 3;

    private String audioId;
    private String audioName;
    private int playListId;
    private String playListName;
    private String playListLang;
    private int listType;
    /**
     * Where the audio is played from (its media URL).
     */
    private String playInfo;
    /**
     * Length in ms; 0 until known.
     */
    private long duration;
    private int audioState = STATE_IDLE;
    /**
     * How playing was started: 1 means it followed the previous audio on its own.
     */
    private int playType;
    private boolean reportDisabled;

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public int getPlayListId() {
        return playListId;
    }

    public void setPlayListId(int playListId) {
        this.playListId = playListId;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    /**
     * The language of the play list.
     */
    public String getLang() {
        return playListLang;
    }

    public void setPlayListLang(String playListLang) {
        this.playListLang = playListLang;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public String getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(String playInfo) {
        this.playInfo = playInfo;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getAudioState() {
        return audioState;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }

    /**
     * LOADING counts as playing, so a clip that is still being fetched reads as active rather than
     * idle or paused.
     */
    public boolean isPlaying() {
        return audioState == STATE_PLAYING || audioState == STATE_LOADING;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public boolean isReportDisabled() {
        return reportDisabled;
    }

    public void setReportDisabled(boolean reportDisabled) {
        this.reportDisabled = reportDisabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioBean)) {
            return false;
        }
        AudioBean other = (AudioBean) o;
        // Only the list id and audio id are compared. TextUtils.equals treats two null ids as
        // equal, so two beans with null ids in the same list match.
        return playListId == other.playListId && TextUtils.equals(audioId, other.audioId);
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals uses, so equal beans always hash alike. A null id
        // adds 0; for example, list 3 with a null id hashes to 31 * 3 = 93.
        return 31 * playListId + (audioId == null ? 0 : audioId.hashCode());
    }
}
