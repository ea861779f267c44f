/*
 * Request that sends recorded speech together with its reference text for a spoken-word test.
 * Loading the class registers EngWordTestSpokenRespone as the reply type. Callers fill the audio
 * id, reference text, channel, rate, bit depth and audio data through the setters; the public
 * constants are values ready to pass to the channel, rate and bit setters.
 */
package com.huawei.educenter.service.learn.eng.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.service.learn.eng.response.EngWordTestSpokenRespone;

public class EngWordTestSpokenRequest extends BaseRequestBean {
    public static final String APIMETHOD = "client.testWordSpoken";

    public static final String AUDIO_CHANNEL_SINGLE = "1";

    public static final int AUDIO_RATE_L16 = 16000;

    public static final int AUDIO_BIT_16 = 16;

    @JsonField
    private String audioId;

    @JsonField
    private String refText;

    @JsonField
    private String audioChannel;

    @JsonField
    private int audioRate;

    @JsonField
    private int audioBit;

    /**
     * Besides being serialized, this field is tagged with SecurityLevel.PRIVACY through
     * FieldSecurity.
     */
    @JsonField
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String audioData;

    static {
        RequestSender.registerResponse(APIMETHOD,
            EngWordTestSpokenRespone.class);
    }

    public EngWordTestSpokenRequest() {
        this.targetServer = "server.des";
        setMethod(EngWordTestSpokenRequest.APIMETHOD);
    }

    public void setAudioBit(int audioBit) {
        this.audioBit = audioBit;
    }

    public void setAudioChannel(String audioChannel) {
        this.audioChannel = audioChannel;
    }

    public void setAudioData(String audioData) {
        this.audioData = audioData;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setAudioRate(int audioRate) {
        this.audioRate = audioRate;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }
}
