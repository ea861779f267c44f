/*
 * Maps spoken prompt texts to audio URLs and plays them through the shared AudioPlayer. The map is
 * built lazily from two parallel string-array resources, pairing each text with the id at the same
 * index and prefixing the id with the CDN domain; every lookup first triggers that load if the map
 * is missing or empty.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.educenter.wear.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 语音提示管理
 *
 */
public class VoicePromptManager {

    private ConcurrentHashMap<String, String> promptMap;

    private VoicePromptManager() {}

    public static VoicePromptManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final VoicePromptManager INSTANCE = new VoicePromptManager();
    }

    private void loadPrompts() {
        if (promptMap == null || promptMap.isEmpty()) {
            String cdnDomain = BackupUrlHelper.getUrl("server.cdn");
            if (TextUtils.isEmpty(cdnDomain)) {
                AppLog.debug2("VoicePromptManager", "cdnDomain is null");
                // A missing domain becomes an empty string, then the slash below, so URLs start
                // with /.
                cdnDomain = "";
            }
            if (!cdnDomain.endsWith("/")) {
                // Domain d and id p1 give d/p1; a domain already ending in / is left alone.
                cdnDomain = cdnDomain + "/";
            }
            List<String> voicePromptStrings = Arrays.asList(AppContextHolder2.getInstance().getContext().getResources().getStringArray(R.array.voice_prompt_strings));
            List<String> voicePromptIds = Arrays.asList(AppContextHolder2.getInstance().getContext().getResources().getStringArray(R.array.voice_prompt_ids));
            int promptStringsSize = voicePromptStrings.size();
            int promptIdsSize = voicePromptIds.size();
            if (promptStringsSize != promptIdsSize) {
                AppLog.debug2("VoicePromptManager",
                        "The number of voicePromptIds and voicePromptIds is not equal. voicePromptStringsSize = "
                                + promptStringsSize + " voicePromptIdsSize = " + promptIdsSize);
                // Mismatched arrays leave the map unbuilt; the next lookup tries again.
                return;
            }
            // A new map replaces the reference; duplicate texts keep the URL of the last one.
            promptMap = new ConcurrentHashMap<>();
            for (int i = 0; i < promptStringsSize; i++) {
                String voicePromptUrl = cdnDomain + voicePromptIds.get(i);
                promptMap.put(voicePromptStrings.get(i), voicePromptUrl);
            }
        }
    }

    public boolean containsPrompt(String text) {
        loadPrompts();
        return promptMap.containsKey(text);
    }

    public void playPrompt(String voicePromptString, AudioPlayer.Listener voicePlayCallback) {
        loadPrompts();
        // A text with no entry passes a null URL to AudioPlayer.
        AudioPlayer.getInstance().play(promptMap.get(voicePromptString), voicePlayCallback);
        AppLog.info2("VoicePromptManager", "voicePromptUrl: " + promptMap.get(voicePromptString));
    }

    public void stop() {
        AudioPlayer.getInstance().stop();
    }
}
