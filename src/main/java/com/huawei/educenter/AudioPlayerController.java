/*
 * Declares an audio player contract: a listener and a URL source are set first, then play, pause,
 * stop and seekTo drive playback while the query methods report state, position and duration.
 */
package com.huawei.educenter;

import com.huawei.educenter.service.audio.AudioService;

/**
 * 定义音频播放基本方法 
 */
public interface AudioPlayerController {

    void setListener (PlaybackListener2 listener);
    
    void setDataSource(String audioUrl);
    
    void play();

    void pause();
    
    void stop();
    
    boolean isInitialized();
    
    boolean isPlaying();
    
    boolean isBuffering();
    
    int getCurrentPosition();
    
    int getDuration();
    
    void seekTo(long ms);
    
    AudioService getAudioService ();
    
}
