/*
 * Carries the speech synthesis settings as a JSON bean that can also go through Java
 * serialization. Each field is marked for JSON and starts from a fixed default, so a new instance
 * describes 16000 Hz PCM output at speed 100, pitch 100 and volume 140, in the chinese language
 * with a female voice.
 */
package com.huawei.educenter.service.aienglish.tts.task;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;

/**
 * 语音合成配置项
 *
 */
public class TtsConfigParams extends JsonBean implements Serializable {
    /**
     * Fixed version id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4261913614032394693L;
    
    /**
     * 合成语音默认语速
     */
    private static final int DEFAULT_SPEED = 100;

    /**
     * 合成语音默认音调
     */
    private static final int DEFAULT_PITCH = 100;

    /**
     * 合成语音默认音量
     */
    private static final int DEFAULT_VOLUME = 140;

    /**
     * 合成语音采样率
     */
    private static final int DEFAULT_SAMPLE_RATE = 16000;

    /**
     * .pcm格式需要指定为0
     */
    private static final int PCM_ENCODER_FORMAT = 0;

    /**
     * 语音字符串的语言为中文
     */
    private static final String CHINESE_LANGUAGE = "chinese";

    /**
     * 语音字符串的声线为女声
     */
    private static final String GENDER_FEMALE = "female";
    @JsonField
    private int speed = DEFAULT_SPEED;
    @JsonField
    private int pitch = DEFAULT_PITCH;
    @JsonField
    private int volume = DEFAULT_VOLUME;
    @JsonField
    private int sampleRate = DEFAULT_SAMPLE_RATE;
    @JsonField
    private int outputEncoderFormat = PCM_ENCODER_FORMAT;
    @JsonField
    private String language = CHINESE_LANGUAGE;
    @JsonField
    private String gender = GENDER_FEMALE;
}
