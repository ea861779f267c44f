/*
 * A lazily created singleton that drives audio playback. It holds the current AudioBean and an
 * ordered play list, and binds to AudioPlayService to get an AudioPlayer whose callbacks
 * PlaybackListenerAdapter passes on to the registered listeners. playAudio drives a bound player
 * directly, or else starts and binds the service, and onServiceConnected then replays the audio
 * recorded in currentAudio. Next and previous step through playList by the current audio's index,
 * and a completed track moves on to the next one until the list ends. loadPlayList asks the server
 * for a list, which PlayListCallback installs only if it still matches the current audio's list id
 * and language.
 */
package com.huawei.appmarket.support.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.widget.Toast;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AnalyticsReporter;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.AudioBean;
import com.huawei.appmarket.support.audio.AudioPlayCallback;
import com.huawei.educenter.AudioPlayStateNotifier;
import com.huawei.appmarket.support.audio.AudioPlayer;
import com.huawei.educenter.AudioPowerKitManager;
import com.huawei.educenter.EventParams;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.ResourceUtils;
import com.huawei.educenter.ServiceUtils;
import com.huawei.educenter.StringRes;
import com.huawei.educenter.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器的管理类
 */
public class AudioPlayerManager {

    private static final String TAG = "AudioPlayerManager";

    private AudioManager audioManager;

    private List<AudioBean> playList;

    /**
     * Static cache of the bean objects handed out by cacheAudio, keyed by play list id, so that
     * equal beans of one list resolve to one shared object; the 3 is only an initial capacity.
     */
    private static SparseArray<List<AudioBean>> playLists = new SparseArray<>(3);

    /**
     * Play list ids whose list was installed by setPlayList; loadPlayList reads it to skip a new
     * request.
     */
    private SparseBooleanArray loadedPlayLists = new SparseBooleanArray(3);

    private AudioPlayer playService;

    private AudioBean currentAudio;

    private MainViewController viewController;

    private AudioPlayCallback playerCallback;

    /**
     * Created on the first acquireWakeLock call. A partial wake lock keeps the CPU running while
     * the screen is off.
     */
    private PowerManager.WakeLock wakeLock;

    private List<AudioPlayCallback> listeners;

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile AudioPlayerManager instance;

    /**
     * Created on bind and set to null on unbind; when it is non-null, unbindPlayService calls
     * unbindService.
     */
    private PlayServiceConnection serviceConnection = null;

    /**
     * -1 means no stay time is pending; reportStayTime sends one event and resets it to -1.
     */
    private long pageStartTime = -1L;

    private SparseBooleanArray pausedFlags = new SparseBooleanArray(3);

    private boolean autoPlay = true;

    private AudioPlayerManager() {
        viewController = new MainViewController();
        playList = new ArrayList<>();
        playerCallback = new PlaybackListenerAdapter(this);
        listeners = new ArrayList<AudioPlayCallback>();
        // With no context at the moment the singleton is built, audioManager stays null, and
        // nothing here sets it again.
        Context context = AppContextHolder2.getInstance().getContext();
        if (context != null) {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Set on the player as its callback. It holds the manager weakly, so each callback does
     * nothing once the manager is gone. It loops over the copy from getListeners, so a listener
     * that removes itself during the loop does not disturb the iteration.
     */
    private static class PlaybackListenerAdapter implements AudioPlayCallback {

        private WeakReference<AudioPlayerManager> managerRef = null;

        public PlaybackListenerAdapter(AudioPlayerManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onComplete() {
            if (AppLog.isEnabled()) {
                AppLog.verbose(TAG, "onComplete");
            }
            AudioPlayerManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            List<AudioPlayCallback> callBackList = manager.getListeners();
            for (AudioPlayCallback listener : callBackList) {
                listener.onComplete();
            }
            // Listeners hear onComplete before onPlayFinished may start the next track.
            manager.onPlayFinished();
        }

        @Override
        public void onStartPlay(AudioBean audioTmp) {
            if (AppLog.isEnabled()) {
                AppLog.verbose(TAG, "onStartPlay");
            }
            AudioPlayerManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            if (audioTmp == null) {
                return;
            }
            // Adds 60000 to the audio's duration before acquiring; a duration of 180000 requests
            // 240000.
            AudioPowerKitManager.getInstance()
                    .acquire(audioTmp.getDuration() + 60000L);
            manager.acquireWakeLock();

            List<AudioPlayCallback> callBackList = manager.getListeners();
            for (AudioPlayCallback listener : callBackList) {
                listener.onStartPlay(audioTmp);
            }
        }

        @Override
        public void onPause() {
            if (AppLog.isEnabled()) {
                AppLog.verbose(TAG, "onPause");
            }
            AudioPlayerManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            List<AudioPlayCallback> callBackList = manager.getListeners();
            for (AudioPlayCallback listener : callBackList) {
                listener.onPause();
            }
            // The reverse of onStartPlay: both the wake lock and the power-kit hold are released
            // on pause.
            manager.releaseWakeLock();
            AudioPowerKitManager.getInstance().release();
        }

        @Override
        public void onBufferingUpdate(int value) {
            AudioPlayerManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            List<AudioPlayCallback> callBackList = manager.getListeners();
            for (AudioPlayCallback listener : callBackList) {
                listener.onBufferingUpdate(value);
            }
        }

        @Override
        public void onPlayStateChanged(int playState, int offset) {
            AudioPlayerManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            List<AudioPlayCallback> callBackList = manager.getListeners();
            for (AudioPlayCallback listener : callBackList) {
                listener.onPlayStateChanged(playState, offset);
            }
        }

    }

    private void onPlayFinished() {
        // At the end of the list, play state 6 is pushed to the service, the stay time is reported
        // and both locks are released. Otherwise the next track starts with play type 1, which
        // makes playNext skip playClickSound.
        if (!hasNext()) {
            updatePlayState(6);
            reportStayTime();
            releaseWakeLock();
            AudioPowerKitManager.getInstance().release();

            AudioPlayStateNotifier.getInstance().onPlayComplete(currentAudio);
        } else {
            playNext(1);
        }
    }

    private void setPlayList(List<AudioBean> list) {
        playList.clear();
        // A null list leaves playList empty. Otherwise the id of the first bean's list is marked
        // as loaded, so a matching loadPlayList call will not request it again.
        if (list == null) {
            return;
        }
        AudioBean flagAudio = list.get(0);
        if (flagAudio != null) {
            loadedPlayLists.put(flagAudio.getPlayListId(), true);
        }
        playList.addAll(list);
        AudioPlayStateNotifier.getInstance().onPlayListUpdated();
    }

    /**
     * The service is stopped even when no connection exists. Clearing both fields makes the next
     * playAudio bind again.
     */
    private void unbindPlayService() {
        if (serviceConnection != null) {
            AppContextHolder2.getInstance().getContext().unbindService(serviceConnection);
        }
        Intent intent = new Intent(AppContextHolder2.getInstance().getContext(),
                AudioPlayService.class);
        AppContextHolder2.getInstance().getContext().stopService(intent);
        serviceConnection = null;
        playService = null;
    }

    private static class PlayServiceConnection implements ServiceConnection {

        private WeakReference<AudioPlayerManager> managerRef;

        public PlayServiceConnection(AudioPlayerManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppLog.info2(TAG, "onServiceConnected");
            AudioPlayerManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            // A binder of another class throws ClassCastException, which is logged, and
            // playService stays null.
            try {
                AudioPlayService.PlayBinder binder = (AudioPlayService.PlayBinder) service;
                manager.playService = binder.getPlayer();
                if (manager.playService != null) {
                    manager.playService.setCallback(manager.playerCallback);
                    // bind到service后，立即播放上次的音乐
                    manager.playAudio(manager.currentAudio);
                }
            } catch (ClassCastException e) {
                AppLog.debug2(TAG,
                        "onServiceConnected error! " + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppLog.info2(TAG, "ServiceDisconnected:" + name);
            AudioPlayerManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            // Only the player is cleared; the connection object is kept and reused on the next
            // bind.
            manager.playService = null;
        }
    }

    private boolean bindPlayService() {
        if (AppLog.isEnabled()) {
            AppLog.verbose(TAG, "bind to AudioPlayService");
        }
        if (serviceConnection == null) {
            serviceConnection = new PlayServiceConnection(this);
        }
        Context context = AppContextHolder2.getInstance().getContext();
        Intent intent = new Intent(context, AudioPlayService.class);
        // The service is started before it is bound, so it keeps running after unbindService until
        // stopService is called. An IllegalStateException from the start is logged, and binding is
        // still attempted.
        try {
            ServiceUtils.startService(context, intent);
        } catch (IllegalStateException e) {
            AppLog.debug2(TAG, e.getMessage());
        }
        return context.bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Uses AudioBean.equals through indexOf. When an equal bean is already cached under the same
     * list id, that earlier object is returned and the argument is dropped. Otherwise the argument
     * is appended to the list's cache, which is created on first use, and returned.
     */
    private AudioBean cacheAudio(AudioBean audio) {
        int playListId = audio.getPlayListId();
        List<AudioBean> playListCached = playLists.get(playListId);
        if (playListCached != null) {
            int index = playListCached.indexOf(audio);
            AudioBean result;
            if (index != -1) { // if cached, use cached.
                result = playListCached.get(index);
                return result;
            }
        } else {
            playListCached = new ArrayList<>();
            playLists.put(playListId, playListCached);
        }
        playListCached.add(audio);

        return audio;
    }

    private int indexOfAudio(AudioBean audio) {
        if (audio != null) {
            return playList.indexOf(audio);
        } else {
            return -1;
        }
    }

    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                }
            }
        }
        return instance;
    }

    private AudioBean nextAudio() {
        // With 3 items and the current audio at index 1 this returns index 2. At index 2, or when
        // the current audio is not in the list (-1), it returns null.
        int index = indexOfAudio(currentAudio);
        if (index >= 0 && index < (playList.size() - 1)) {
            return playList.get(index + 1);
        }
        return null;
    }

    private AudioBean prevAudio() {
        // Returns null when the current audio is first in the list or absent from it.
        int index = indexOfAudio(currentAudio);
        if (index > 0 && index <= (playList.size() - 1)) {
            return playList.get(index - 1);
        }
        return null;
    }

    public boolean isPlayingId(int audioId) {
        // Compares the current audio's play list id with audioId and requires the audio to be
        // playing.
        return currentAudio != null && currentAudio.getPlayListId() == audioId
                && currentAudio.isPlaying();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (AppLog.isEnabled()) {
            AppLog.verbose(TAG, "pause");
        }
        if (playService != null) {
            playService.pause();
        }
    }

    /**
     * 暂停播放
     */
    public void stopPlayback(int audioState) {
        // The state is pushed before pausing; both steps do nothing while no service is bound.
        updatePlayState(audioState);
        pause();
    }

    /**
     * 按歌曲对象去控制暂停
     */
    public void pauseAudio(AudioBean audio) {
        if (AppLog.isEnabled()) {
            AppLog.verbose(TAG, "pause audio");
        }
        // Ignored unless the bean equals the current audio.
        if (isCurrentAudio(audio)) {
            pause();
        }
    }

    public void playAudio(AudioBean audio) {
        if (AppLog.isEnabled()) {
            AppLog.verbose(TAG, "play audio");
        }
        Context context = AppContextHolder2.getInstance().getContext();
        // Without a network, the prompt is shown, a playing track is paused and currentAudio is
        // left unchanged.
        if (!NetworkUtil2.isNetworkConnected(context)) {
            ToastUtils
                    .makeTextFromResId(context, StringRes.no_network_prompt,
                            Toast.LENGTH_SHORT)
                    .show();
            if (isPlayingNow()) {
                pause();
            }
            return;
        }
        // The old track is stopped only when switching to a different audio that is playing;
        // replaying the same audio does not stop it.
        if (!isCurrentAudio(audio) && playService != null) {
            if (currentAudio != null && currentAudio.isPlaying()) {
                playService.stop();
            }
        }
        // Recorded before binding so that onServiceConnected can replay it once the player
        // arrives.
        currentAudio = audio;
        if (currentAudio == null) {
            return;
        }
        if (playService == null) {
            bindPlayService();
        } else {
            playService.setAudio(currentAudio);
            playService.play();
            // 没有连接上服务的时候这里不去回调
            playerCallback.onStartPlay(currentAudio);
        }
    }

    public void playNext(int playType) {
        if (AppLog.isEnabled()) {
            AppLog.verbose(TAG, "playNext");
        }
        AudioBean audio = nextAudio();
        if (audio != null) {
            // The cached instance takes the play info from the list's bean and has its audio state
            // reset to 0. The play type is stored on the bean and pushed to the service before
            // playback.
            AudioBean cachedAudio = cacheAudio(audio);
            cachedAudio.setPlayInfo(audio.getPlayInfo());
            cachedAudio.setAudioState(0);
            cachedAudio.setPlayType(playType);
            updatePlayState(playType);
            // Only play type 1, which onPlayFinished uses, skips playClickSound; playPrev always
            // calls it.
            if (playType != 1) {
                playClickSound();
            }
            playAudio(cachedAudio);
        }
    }

    public void playPrev(int playType) {
        if (AppLog.isEnabled()) {
            AppLog.verbose(TAG, "playPrev");
        }
        AudioBean audio = prevAudio();
        if (audio != null) {
            AudioBean cachedAudio = cacheAudio(audio);
            cachedAudio.setPlayInfo(audio.getPlayInfo());
            cachedAudio.setAudioState(0);
            cachedAudio.setPlayType(playType);
            updatePlayState(playType);
            playClickSound();
            playAudio(cachedAudio);
        }
    }

    public void releaseWakeLock() {
        // Does nothing when the lock was never created or is not held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void removeListener(AudioPlayCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 上报页面停留时长
     */
    public void reportStayTime() {
        // Skipped when there is no current audio, when the audio disables reporting, or when no
        // start time is set; pageStartTime is then left as it was. Starting at 1000 ms and
        // reporting at 61000 ms gives stayTime 60000. The content id is the play list id as a
        // string.
        if (currentAudio != null && !currentAudio.isReportDisabled()
                && pageStartTime != -1L) {
            long currentTime = System.currentTimeMillis();
            long stayTime = currentTime - pageStartTime;
            String contentId = String.valueOf(currentAudio.getPlayListId());
            if (AppLog.isEnabled()) {
                AppLog.verbose(TAG, "page stay time:" + stayTime);
            }
            AnalyticsReporter.onEvent(
                    "340103",
                    EventParams.buildViewParams(stayTime,
                            currentAudio.getLang(), contentId));
            // Reset so the same page visit is not reported twice, for example by onPlayFinished
            // and then close.
            pageStartTime = -1L;
        }
    }

    public void updatePlayState(int audioState) {
        if (playService != null) {
            playService.updatePlayState(audioState);
        }
    }

    public void updateAudioState(AudioBean audio, int audioState,
            boolean checkState) {
        if (audio == null) {
            return;
        }
        // The state is always set on the bean. It reaches the service only when checkState is set,
        // the bean is the current audio and the service is bound.
        audio.setAudioState(audioState);
        if (checkState) {
            if (isCurrentAudio(audio) && playService != null) {
                playService.updateAudioState(audioState);
            }
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPageStartTime(long pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    public void playClickSound() {
        // Only shows the mobile-network prompt, on the main thread, when the device is on a mobile
        // network; otherwise it does nothing.
        Context context = AppContextHolder2.getInstance().getContext();
        if (NetworkUtil2.isMobileNetwork(context)) {
            String msg = ResourceUtils.getString(context, StringRes.mobile_network_prompt);
            ToastUtils.showOnMainThread(msg);
        }
    }

    public void addListener(AudioPlayCallback listener) {
        // Duplicates are ignored, and listeners are called in the order they were added.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void close() {
        if (AppLog.isEnabled()) {
            AppLog.verbose(TAG, "close");
        }
        // Stay time is reported while currentAudio is still set, because reportStayTime needs it;
        // clearing the audio first would drop the report.
        unbindPlayService();
        AudioPlayStateNotifier.getInstance().clear();
        reportStayTime();
        currentAudio = null;
    }

    public AudioBean createAudio(String audioId, int playListId,
            String playListName, String playListLang) {
        AudioBean audio = new AudioBean();
        audio.setAudioId(audioId);
        audio.setPlayListId(playListId);
        audio.setPlayListName(playListName);
        audio.setPlayListLang(playListLang);

        // Goes through the cache, so an equal bean created earlier is returned with the fields it
        // already had.
        return cacheAudio(audio);
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public void loadPlayList(AudioBean playing) {
        if (playing == null) {
            return;
        }
        // The language of the list held now is taken from its first entry, and an empty list
        // counts as not the same language.
        String currentLang = (playList.isEmpty()) ? null
                : playList.get(0).getLang();
        boolean sameLang = (currentLang != null)
                && currentLang.equals(playing.getLang());
        boolean currentLoaded = loadedPlayLists.get(playing.getPlayListId(),
                false);
        // With list 7 loaded in "en", a playing bean from list 7 in "en" returns here, while one
        // in "fr" clears the list and fetches it again.
        if (currentLoaded && sameLang) { // already loaded && same lang. ignore
            return;
        }
        // Cleared before the request, so next and previous find nothing until the response
        // arrives.
        playList.clear(); // clear first.

        AudioPlayListRequest request = new AudioPlayListRequest(
                playing.getPlayListId(), playing.getListType());
        IServerCallBack callBack = new PlayListCallback(playing);
        // send request
        RequestSender.send(request, callBack);
    }

    /**
     * Reaches the manager through the singleton. It drops a response when the current audio's
     * language or list id no longer matches the requested bean, so a late reply cannot replace a
     * newer list. The list is installed only when both the return code and the response code are
     * 0.
     */
    private static class PlayListCallback implements IServerCallBack {

        private AudioBean playing;

        public PlayListCallback(AudioBean audio) {
            playing = audio;
        }

        @Override
        public void notifyResult(RequestBean requestBean,
                ResponseBean responseBean) {
            AudioPlayerManager manager = AudioPlayerManager
                    .getInstance();
            AudioBean currentAudio = manager
                    .getCurrentAudio();
            if (currentAudio == null || currentAudio.getLang() == null) {
                return;
            }
            String currentLang = currentAudio.getLang();
            int currentListId = currentAudio.getPlayListId();
            String requestLang = playing.getLang();
            int requestListId = playing.getPlayListId();
            if (!currentLang.equals(requestLang)
                    || currentListId != requestListId) {
                return;
            }
            if (!(responseBean instanceof AudioPlayListResponse)) {
                return;
            }
            if (responseBean.getRtnCode() == 0
                    && responseBean
                            .getResponseCode() == 0) {
                List<AudioBean> playList = AudioPlayListResponse.toAudioList((AudioPlayListResponse) responseBean,
                        currentAudio);
                // the playlist must contains the current audio
                if (!playList.contains(currentAudio)) {
                    playList.add(0, currentAudio);
                }
                AudioPlayerManager.getInstance()
                        .setPlayList(playList);
            } else {
                AppLog.warn2(TAG,
                        "getPlayList error,rtnCode: "
                                + responseBean.getRtnCode()
                                + ",responseCode: "
                                + responseBean.getResponseCode());
            }
        }

        @Override
        public void prePostResult(RequestBean requestBean,
                ResponseBean responseBean) {
            // do nothing
        }

    }

    public AudioBean getCurrentAudio() {
        return currentAudio;
    }

    /**
     * A copy, so callers can iterate it while listeners are added or removed.
     */
    public List<AudioPlayCallback> getListeners() {
        List<AudioPlayCallback> temp = new ArrayList<>();
        temp.addAll(listeners);
        return temp;
    }

    public void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager power = (PowerManager) AppContextHolder2.getInstance()
                    .getContext()
                    .getSystemService(Context.POWER_SERVICE);
            String tag = "AudioPlayerManager";
            // Created once and reused afterwards.
            wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        }
        // Wake locks are reference counted by default, so the isHeld check keeps a single acquire
        // outstanding, which one releaseWakeLock call undoes. There is no timeout: the lock is
        // held until it is released.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public boolean isCurrentPlaying(int audioId, String lang) {
        // Also requires a non-null lang equal to the current audio's language.
        return currentAudio != null && audioId == currentAudio.getPlayListId()
                && lang != null && lang.equals(currentAudio.getLang())
                && currentAudio.isPlaying();
    }

    public boolean hasNext() {
        return nextAudio() != null;
    }

    public boolean hasPrev() {
        return prevAudio() != null;
    }

    public boolean isCurrentAudio(AudioBean audio) {
        // Relies on AudioBean.equals; a null current audio gives false.
        return currentAudio != null && currentAudio.equals(audio);
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isPlayingNow() {
        return currentAudio != null && currentAudio.isPlaying();
    }
}
