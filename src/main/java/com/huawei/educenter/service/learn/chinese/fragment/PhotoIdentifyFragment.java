/*
 * Reads Chinese text through the camera and looks it up on a server. The hall sensor callback
 * gates the camera: a closed state leads to the permission check and then the preview, and an open
 * state shows the init error view. Capture is triggered by the shake detector going quiescent, or,
 * when there is no sensor, by a one-second timer. Each bitmap becomes a CapturedImage, its path is
 * URL-encoded and a request is sent with the image centre point. The server callback then shows
 * the result or a focus notice with speech. The requesting flag allows one capture-and-request at
 * a time, and lastResultTime with retryDelay spaces captures after a result.
 */
package com.huawei.educenter.service.learn.chinese.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.BitmapCallback;
import com.huawei.educenter.BitmapUtils;
import com.huawei.educenter.CameraCaptureHelper;
import com.huawei.educenter.CapturedImage;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.HallSensorListener;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.PhotoIdentifyView;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.SettingsLauncher;
import com.huawei.educenter.ShakeDetector;
import com.huawei.educenter.StatisticsReporter;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.TtsWrapper;
import com.huawei.educenter.service.learn.chinese.PermissionRequestDialog;
import com.huawei.educenter.service.learn.chinese.protocol.PhotoIdentifyProtocol;
import com.huawei.educenter.service.learn.chinese.request.LookupChineseDicByFingerPointRequest;
import com.huawei.educenter.service.learn.chinese.request.LookupChineseDicByFingerPointResponse;
import com.huawei.educenter.wear.R;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class PhotoIdentifyFragment extends ContractFragment<PhotoIdentifyProtocol> implements BitmapCallback {

    private static final String TAG = PhotoIdentifyFragment.class.getSimpleName();

    /**
     * Only the camera is required; these permissions are both checked and requested, with request
     * code 1.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    private View rootView;

    private ViewStub previewStub;
    private ViewStub initErrorStub;
    private ViewStub netErrorStub;

    private View initErrorView;
    private View netErrorView;

    private ShakeDetector shakeDetector;
    private HallSensorListener hallSensorListener;
    private PhotoIdentifyView photoIdentifyView;
    private CameraCaptureHelper cameraCaptureHelper;

    private Timer pollTimer;

    /**
     * An empty value means no result is current, so the next recognized text is always drawn.
     */
    private String lastResult = "";
    private String focusNoticeText;

    /**
     * Minimum milliseconds after the last good result before tryCapture captures again: 1500 when
     * the first recognized text is longer than two characters, otherwise 1000.
     */
    private long retryDelay = 1000L;
    /**
     * Set only by onResult; it starts at 0, so the first capture is never held back by retryDelay.
     */
    private long lastResultTime;
    private long requestStartTime;
    private long captureStartTime;
    private long lastTtsTime;
    /**
     * Start of the current keep-screen-on window, set by showPreview, onShake and
     * releaseKeepScreen.
     */
    private long keepScreenOnTime;

    /**
     * Set by tryCapture and cleared by every path that ends an attempt: failed load, no network,
     * empty path, an HTTP error, a result or no result.
     */
    private boolean requesting = false;
    /**
     * Stays true until onNoSensor; false makes onResume start polling instead.
     */
    private boolean shakeEnabled = true;

    public PhotoIdentifyFragment() {
        // Both callbacks are set to null in onDestroy.
        permissionCallback =  () -> requestCameraPermission();
        // A non-200 HTTP status shows an error toast, clears lastResult so the next text is
        // redrawn, frees requesting and reports a failed result.
        requestCallback = new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                AppLog.info2(TAG, "request end, cost " + (System.currentTimeMillis() - requestStartTime));
                // The fragment is detached, so no UI work is done.
                if (getContext() == null) {
                    return;
                }

                if (response.getHttpStatusCode() != HttpURLConnection.HTTP_OK) {
                    ToastUtils2.showRoundToast(getContext(),
                            getResources().getString(R.string.error_tips),
                            Toast.LENGTH_SHORT, 75);
                    lastResult = "";
                    requesting = false;
                    StatisticsReporter.reportResult(0);
                    return;
                }

                // Only when both the response code and the return code are 0 does the response
                // reach onResult; anything else counts as no result.
                if (response.getResponseCode() == 0 && response.getRtnCode() == 0) {
                    onResult(response);
                } else {
                    onNoResult();
                }
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
                AppLog.info2(TAG, "prePostResult");
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated; the stubs are
        // looked up again on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_photo_identify, container, false);
        }

        previewStub = rootView.findViewById(R.id.preview_layout);
        initErrorStub = rootView.findViewById(R.id.init_error_layout);
        netErrorStub = rootView.findViewById(R.id.net_error_layout);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the sensors and the camera, stops the flashing, closes the permission dialog
        // and detaches the speech callback. The callbacks are nulled so nothing still holding them
        // can reach this fragment.
        super.onDestroy();
        if (hallSensorListener != null) {
            hallSensorListener.release();
        }
        hallCallback = null;
        if (shakeDetector != null) {
            shakeDetector.release();
        }
        shakeCallback = null;
        if (cameraCaptureHelper != null) {
            cameraCaptureHelper.release();
        }
        if(photoIdentifyView != null) {
            photoIdentifyView.stopFlashing();
        }
        PermissionRequestDialog.closeDialog();
        permissionCallback = null;
        requestCallback = null;
        TtsWrapper.getInstance().setCallback(null);
        TtsWrapper.getInstance().abort();
    }

    @Override
    public void onPause() {
        // Stops both capture triggers while in the background; onResume starts the matching one
        // again.
        super.onPause();
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
        stopPolling();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant results are not read; handlePermission(true) checks again and finishes the
        // activity if the camera is still denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (getActivity() == null) {
            return;
        }

        handlePermission(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no network, only the error view is shown and the sensors are not started; a later
        // onNetRetry resumes the flow.
        if (!NetworkUtil2.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
            showNetError();
            return;
        } else if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }

        // Created once; its registration and status callbacks start the permission check and the
        // preview.
        if (hallSensorListener == null) {
            hallSensorListener = new HallSensorListener(getContext(), hallCallback);
        }

        if (cameraCaptureHelper != null && cameraCaptureHelper.isCameraReady()) {
            cameraCaptureHelper.resetZoom();
        }

        if (shakeDetector != null) {
            shakeDetector.start();
        }
        // With a shake sensor, capture follows shake and quiescent events and any timer is
        // stopped; without one, the timer polls instead.
        if (shakeEnabled) {
            stopPolling();
        } else {
            startPolling();
        }
    }

    @Override
    public void onLoadStarted() {
        if (initErrorView != null) {
            initErrorView.setVisibility(View.GONE);
        }
        playFocusNotice();
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (getContext() == null) {
            return;
        }

        // The bitmap is recycled right after conversion, so only the CapturedImage is used from
        // here on.
        if (bitmap != null) {
            CapturedImage capturedImage = BitmapUtils.toCapturedImage(bitmap);
            bitmap.recycle();
            processImage(capturedImage);
        }
    }

    @Override
    public void onLoadFailed() {
        // Frees the gate so the next trigger can try to capture again.
        requesting = false;
    }

    @Override
    public void onLoadFinished() {
        // The end of loading switches to the init error view, which hides the preview and stops
        // shake detection and speech.
        showInitError();
    }

    /**
     * The stub is inflated once and its two buttons wired; the no-network sound plays on every
     * call, and each player releases itself when it completes.
     */
    private void showNetError() {
        if (netErrorView == null) {
            netErrorView = netErrorStub.inflate();
            netErrorView.findViewById(R.id.error_tips_layout).setOnClickListener(view -> onNetRetry(view));
            netErrorView.findViewById(R.id.setting).setOnClickListener(view -> openSettings(view));
        }
        netErrorView.setVisibility(View.VISIBLE);

        MediaPlayer mediaPlayer = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.no_network);
        if(mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }

    private void onNetRetry(View view) {
        // Acts only once the network is back; passing false shows the permission dialog rather
        // than finishing when the camera is denied.
        if(NetworkUtil2.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
            netErrorView.setVisibility(View.GONE);
            handlePermission(false);
        }
    }

    private static void openSettings(View view) {
        SettingsLauncher.open(view.getContext());
    }

    private void showInitError() {
        // Inflating a ViewStub makes the new view visible, so visibility is set explicitly only
        // when the view is reused.
        if (initErrorView == null) {
            initErrorView = initErrorStub.inflate();
        } else {
            initErrorView.setVisibility(View.VISIBLE);
        }

        if (photoIdentifyView != null) {
            photoIdentifyView.hide();
        }

        if (shakeDetector != null) {
            shakeDetector.stop();
        }

        if (PermissionRequestDialog.isDialogShowing()) {
            PermissionRequestDialog.closeDialog();
        }

        TtsWrapper.getInstance().abort();

        AppLog.info2(TAG, "onInitError");
    }

    private void showPreview() {
        // Builds the preview on first use and shows it again later; hides the init error and
        // starts shake detection.
        if (photoIdentifyView == null) {
            View insertView = previewStub.inflate();
            photoIdentifyView = new PhotoIdentifyView(insertView);
        } else {
            photoIdentifyView.show();
        }

        if (initErrorView != null) {
            initErrorView.setVisibility(View.GONE);
        }

        if (shakeDetector == null) {
            shakeDetector = new ShakeDetector(requireActivity());
            shakeDetector.setCallback(shakeCallback);
        }
        shakeDetector.start();

        // A helper whose camera is not ready is replaced with a new one bound to this fragment's
        // callbacks and to the preview surface.
        if (cameraCaptureHelper == null || !cameraCaptureHelper.isCameraReady()) {
            cameraCaptureHelper = new CameraCaptureHelper();
            cameraCaptureHelper.setContext(getContext())
                    .setActionListener(this)
                    .setPreviewView(photoIdentifyView.getPreviewView())
                    .start();
        }

        // Starts a fresh ten-second window before releaseKeepScreen may clear the keep-screen-on
        // flag.
        keepScreenOnTime = System.currentTimeMillis();
    }

    private void startPolling() {
        // The Timer fires at once and then every 1000 ms on its own thread; each tick posts
        // tryCapture to the main looper, so all state is touched on the main thread.
        pollTimer = new Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    runCapture();
                });
            }

            private void runCapture() {
                tryCapture();
            }
        }, 0, 1000L);
    }

    /**
     * Cancels the timer and drops it so a later startPolling creates a new one.
     */
    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    private void processImage(CapturedImage capturedImage) {
        // 结果判断如果网络不可用则提示无网络
        if (!NetworkUtil2.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
            ToastUtils2.showRoundToast(getContext(),
                    getResources().getString(R.string.out_of_net),
                    Toast.LENGTH_SHORT, 75);
            requesting = false;
            return;
        }

        if (TextUtils.isEmpty(capturedImage.getPath())) {
            requesting = false;
            return;
        }

        try {
            // If encoding fails, the raw path is sent unchanged.
            capturedImage.setPath(URLEncoder.encode(capturedImage.getPath(), "UTF-8"));
            AppLog.info2(TAG, "take photo end, cost " + (System.currentTimeMillis() - captureStartTime));
        } catch (UnsupportedEncodingException e) {
            AppLog.debug2(TAG, "imageFile encode failed.");
        }

        requestStartTime = System.currentTimeMillis();
        LookupChineseDicByFingerPointRequest request = new LookupChineseDicByFingerPointRequest();
        request.setImageFile(capturedImage.getPath());
        // The point to look up is the image centre, found by integer division: a 641×480 image
        // gives x=320, y=240.
        request.setX(capturedImage.getWidth() / 2);
        request.setY(capturedImage.getHeight() / 2);

        RequestSender.send(request, requestCallback);
    }

    private void onResult(ResponseBean responseBean) {
        // The response must carry a best guess with polyphonic info and a non-empty recognized
        // list; otherwise it is treated as no result.
        LookupChineseDicByFingerPointResponse response =
                (LookupChineseDicByFingerPointResponse) responseBean;
        LookupChineseDicByFingerPointResponse.BestGuessBean bestGuessBean = response.getBestGuess();
        if (bestGuessBean == null
                || CollectionUtils.isListEmpty(bestGuessBean.getPolyphonicInfo())
                || CollectionUtils.isListEmpty(response.getRecognizedList())) {
            onNoResult();
            return;
        }


        // Only the first recognized entry decides: three characters give a delay of 1500 ms, two
        // give 1000 ms.
        String result = response.getRecognizedList().get(0);
        if (result.length() > 2) {
            retryDelay = 1500L;
        } else {
            retryDelay = 1000L;
        }

        // The same text as last time is not redrawn, which avoids flicker while the camera stays
        // on one word.
        if (!lastResult.equals(result)) {
            photoIdentifyView.showResult(response);
        }

        lastResult = result;
        lastResultTime = System.currentTimeMillis();
        requesting = false;
        StatisticsReporter.reportResult(1);
        AppLog.info2(TAG, "total end, cost " + (System.currentTimeMillis() - captureStartTime));
    }

    /**
     * Resets the throttle state, shows the notice and speaks the focus hint at most once every ten
     * seconds. For example, with lastTtsTime at 0 s, a no-result at 8 s stays silent and one at 11
     * s speaks.
     */
    private void onNoResult() {
        lastResult = "";
        retryDelay = 1000L;

        photoIdentifyView.showNotice();

        if (System.currentTimeMillis() - lastTtsTime > 10 * 1000L) {
            playFocusNotice();
        }

        requesting = false;
        StatisticsReporter.reportResult(0);
        AppLog.info2(TAG, "setNotDateStatus");
    }

    /**
     * Skips when a capture is in flight, when the delay since the last result has not passed, or
     * when there is no camera helper. With lastResultTime 5000 and retryDelay 1500, a call at 6000
     * skips and a call at 6600 captures.
     */
    private void tryCapture() {
        if (requesting) {
            return;
        }

        if (System.currentTimeMillis() - lastResultTime < retryDelay) {
            return;
        }

        if (cameraCaptureHelper == null) {
            return;
        }

        requesting = true;
        captureStartTime = System.currentTimeMillis();
        cameraCaptureHelper.capture();

    }

    private void playFocusNotice() {
        // Stays silent when the activity is gone or closing, when the hall sensor is not closed,
        // or while pinyin is playing.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (hallSensorListener != null && !hallSensorListener.isHallClosed()) {
            return;
        }

        if (photoIdentifyView.isSpellPlaying()) {
            return; // 拼音播放过程中不提示对焦
        }

        if (TextUtils.isEmpty(focusNoticeText)) {
            focusNoticeText = getResources().getString(R.string.focus_notice);
        }

        // Any speech in progress is aborted first so prompts do not queue up; lastTtsTime feeds
        // the ten-second gap in onNoResult.
        TtsWrapper.getInstance().abort();
        TtsWrapper.getInstance().speak(getContext(), focusNoticeText, null);
        lastTtsTime = System.currentTimeMillis();
        AppLog.info2(TAG, "ttsPlay");
    }

    /**
     * Called on each quiescent event; it clears the keep-screen-on flag only once ten seconds have
     * passed since the window started, then restarts the window.
     */
    private void releaseKeepScreen() {
        //设置保持常亮之后，约10s后关闭
        if ((System.currentTimeMillis() - keepScreenOnTime) > (10 * 1000L)) {
            AppLog.info2(TAG, "closeKeepScreenOn");
            //关闭屏幕常亮
            requireActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            keepScreenOnTime = System.currentTimeMillis();
        }
    }

    /**
     * A shake keeps the screen on, switches to shake mode, stops polling and shows focus; going
     * quiescent triggers a capture.
     */
    private ShakeDetector.Callback shakeCallback = new ShakeDetector.Callback() {
        @Override
        public void onShake() {
            AppLog.info2(TAG, "onShake()");
            //记录开始保持常亮的时间
            keepScreenOnTime = System.currentTimeMillis();
            //屏幕常亮
            requireActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            shakeEnabled = true;
            stopPolling();
            if (photoIdentifyView != null) {
                photoIdentifyView.showFocus();
            }
        }

        @Override
        public void onQuiescent() {
            AppLog.info2(TAG, "onQuiescent()");
            tryCapture();
            releaseKeepScreen();
        }

        @Override
        public void onNoSensor() {
            AppLog.info2(TAG, "onNoSensor()");
            // No timer starts here; polling begins at the next onResume.
            shakeEnabled = false;
        }
    };

    /**
     * A failed registration goes straight to the permission check, as does a change to closed; a
     * change to open shows the init error view.
     */
    private HallSensorListener.HallStatusCallback hallCallback = new HallSensorListener.HallStatusCallback() {
        @Override
        public void onRegisterSuccess() {
            AppLog.debug2(TAG, "registerSuccess");
        }

        @Override
        public void onRegisterFailure() {
            AppLog.debug2(TAG, "registerFailure");
            handlePermission(false);
        }

        @Override
        public void onStatusChanged(int status) {
            if (hallSensorListener.isHallClosed()) {
                handlePermission(false);
            } else {
                showInitError();
            }
        }
    };

    /**
     * @return 判断是否有相机权限
     */
    public boolean checkCameraPermission() {
        // Runtime permissions exist only from Android M, so older devices always pass; without an
        // activity the check fails.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both are assigned in the constructor and nulled in onDestroy.
     */
    private PermissionRequestDialog.OnConfirmListener permissionCallback;
    private IServerCallBack requestCallback;

    /**
     * With the camera granted, the preview opens. When it is denied, showTips=true (after a
     * permission request) finishes the activity, and false shows the dialog, whose confirm runs
     * requestCameraPermission.
     */
    private void handlePermission(boolean showTips) {
        if (checkCameraPermission()) {
            showPreview();
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            if (showTips) {
                activity.finish();
            } else {
                PermissionRequestDialog.showDialog(permissionCallback);
            }
        }
    }

    private void requestCameraPermission() {
        if (getActivity() != null) {
            // The answer comes back in onRequestPermissionsResult, which calls
            // handlePermission(true).
            requestPermissions(REQUIRED_PERMISSIONS, 1);
        }
    }
}
