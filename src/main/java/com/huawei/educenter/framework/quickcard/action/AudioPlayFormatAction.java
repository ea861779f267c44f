/*
 * Plays word pronunciations and spoken prompts for quick cards. English and Chinese pronunciation
 * requests go to the server through RequestSender. A shared ServerResponseHandler checks both
 * response codes, takes the URL from whichever response type came back and passes it to a
 * callback, which plays it through AudioPlayer only when it is non-empty. Text prompts go through
 * TtsWrapper instead, and playTtsAndFinishActivity also publishes an "audiosearch" event and
 * closes the hosting activity two seconds later. PlayCallback holds weak references to a TextView
 * and a drawable, so a playback listener does not keep them alive.
 */
package com.huawei.educenter.framework.quickcard.action;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.ActivityUtil2;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.AudioPlayer;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.TtsWrapper;
import com.huawei.educenter.service.learn.eng.request.GetChinesePronouncingUrlRequest;
import com.huawei.educenter.service.learn.eng.request.GetChinesePronouncingUrlResponse;
import com.huawei.educenter.service.learn.eng.request.GetEnglishPronouncingUrlRequest;
import com.huawei.educenter.service.learn.eng.response.GetEnglishPronouncingUrlResponse;
import com.huawei.educenter.wear.R;
import com.huawei.quickcard.action.AbsQuickCardAction;

import java.lang.ref.WeakReference;

public class AudioPlayFormatAction extends AbsQuickCardAction {
    public static final String NAME = "audioplayformataction";

    private static void logPlayResult(int r) {
        AppLog.verbose("AudioPlayFormatAction", "play result code=" + r);
    }

    private static void logPlayTextResult(String text, int r) {
        AppLog.verbose("AudioPlayFormatAction", "play result text: " + text + ", code=" + r);
    }

    /**
     * Resolves the Activity behind the context and finishes it only if it is not already
     * finishing, so a repeated call or a context with no activity does nothing.
     */
    private static void finishActivityIfRunning(Context context) {
        Activity activity = ActivityUtil2.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * The argument is handed to the TTS engine as text to speak with the application context
     * rather than loaded as an audio file; the result code is only logged.
     */
    public void playAudio(String url) {
        TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), url, r -> logPlayResult(r));
    }

    /**
     * Requests the English pronunciation of the unit with accent type 1; playback happens later,
     * only once the server answers with a non-empty URL.
     */
    public void toPlay(Context context, String unit) {
        requestEnglishPronouncing(context, 1, unit);
    }

    public void playChinesePronouncing(String word, String pinyin) {
        AppLog.verbose("AudioPlayFormatAction", "playChinesePronouncing: word = " + word + ", pinyin = " + pinyin);
        GetChinesePronouncingUrlRequest request = new GetChinesePronouncingUrlRequest();
        request.setPinyin(pinyin);
        request.setWord(word);
        // The lambda routes the extracted URL through onChineseUrlResult, so a failed request or
        // an empty URL leads to no playback.
        RequestSender.send(request, new ServerResponseHandler(url -> onChineseUrlResult(url)));
    }

    private void onChineseUrlResult(String url) {
        if (!TextUtils.isEmpty(url)) {
            playWord(url);
        }
    }

    private void onEnglishUrlResult(String url) {
        if (!TextUtils.isEmpty(url)) {
            playWord(url);
        }
    }

    /**
     * The accent value is sent as the request type, and the answer goes through
     * onEnglishUrlResult, which ignores empty URLs.
     */
    private void requestEnglishPronouncing(Context context, Integer accent, String unit) {
        GetEnglishPronouncingUrlRequest request = new GetEnglishPronouncingUrlRequest();
        request.setType(accent);
        request.setWord(unit);
        RequestSender.send(request,
                new ServerResponseHandler(url -> onEnglishUrlResult(url)));
    }

    /**
     * Passes a PlayCallback with no view or drawable, so on completion this playback only logs a
     * warning and updates no view.
     */
    public void playWord(String url) {
        AudioPlayer.getInstance().play(url, new PlayCallback(null, null));
    }

    /**
     * Speaks the not-found tip, publishes an "audiosearch" event with a null payload on the "mq"
     * EventBus from the "jmessage" connection, then closes the activity. new Handler() binds to
     * the calling thread's Looper, so this must be called on a thread that has one, such as the
     * main thread.
     */
    public void playTtsAndFinishActivity(Context context) {
        String text = context.getString(R.string.not_found_tips);
        TtsWrapper.getInstance().speak(context, text, r -> logPlayTextResult(text, r));
        final EventBus eventBus = RemoteServiceClient.getConnection()
                .lookup("jmessage")
                .create(EventBus.class, "mq");
        eventBus.publish("audiosearch", null);
        // Finishing is posted 2000 ms later rather than done at once, so the speech and event are
        // issued first; finishActivityIfRunning skips an activity that is already finishing by
        // then.
        new Handler().postDelayed(() -> finishActivityIfRunning(context), 2000);
    }

    /**
     * Shared by both pronunciation requests; it tells them apart by the runtime type of the
     * response, not by the request.
     */
    private static class ServerResponseHandler implements IServerCallBack {
        private final ResultCallback callback;

        public ServerResponseHandler(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean res) {
            // A non-zero response code or return code ends here without calling the callback, so
            // the caller gets no signal beyond the debug log.
            if (res.getResponseCode() != 0 || res.getRtnCode() != 0) {
                AppLog.debug2("AudioPlayFormatAction", "get vocabulary url error!");
                return;
            }

            // For any other response type the URL stays null and the callback still runs; both
            // result handlers then skip playback through TextUtils.isEmpty.
            String url = null;
            if (res instanceof GetEnglishPronouncingUrlResponse) {
                GetEnglishPronouncingUrlResponse response = (GetEnglishPronouncingUrlResponse) res;
                url = response.getUrl();
            } else if (res instanceof GetChinesePronouncingUrlResponse) {
                GetChinesePronouncingUrlResponse response = (GetChinesePronouncingUrlResponse) res;
                url = response.getUrl();
            }
            callback.onResult(url);
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {

        }
    }

    /**
     * Receives the URL taken from a successful response, which may be null.
     */
    public interface ResultCallback {
        void onResult(String url);
    }

    /**
     * Both references are weak, so the player listener does not stop the view or drawable from
     * being collected; every access goes through getView or getDrawable.
     */
    static class PlayCallback implements AudioPlayer.Listener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Puts the drawable in the right slot of the view. setCompoundDrawables draws with the
            // drawable's current bounds, so they must already be set.
            if (getView() != null && getDrawable() != null) {
                getView().setCompoundDrawables(null, null, getDrawable(), null);
            } else {
                AppLog.warn2("AudioPlayFormatAction", "PlayCallBack onCompletion view or drawable has been released.");
            }
        }

        @Override
        public void onError(MediaPlayer mediaPlayer, int i, int i1) {
            AppLog.warn2("AudioPlayFormatAction", "PlayCallBack onError view or drawable has been released.");
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            Resources res = AppContextHolder2.getInstance().getContext().getResources();
            if (res == null) {
                return;
            }
            AppLog.warn2("AudioPlayFormatAction", "PlayCallBack onPrepared view has been released.");
        }

        private final WeakReference<TextView> viewRef;
        private final WeakReference<Drawable> drawableRef;

        public PlayCallback(TextView textView, Drawable drawable) {
            viewRef = new WeakReference<>(textView);
            drawableRef = new WeakReference<>(drawable);
        }

        /**
         * Returns null both when the reference is missing and when its target has been collected,
         * so callers need a single null check.
         */
        private Drawable getDrawable() {
            if (drawableRef != null && drawableRef.get() != null) {
                return drawableRef.get();
            } else {
                return null;
            }
        }

        private TextView getView() {
            if (viewRef != null && viewRef.get() != null) {
                return viewRef.get();
            } else {
                return null;
            }
        }
    }
}
