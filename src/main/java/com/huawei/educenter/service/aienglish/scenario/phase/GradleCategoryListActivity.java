/*
 * Shows a looping, swipeable pager of categories fetched from the server and opens a scene list
 * screen for the tapped category. onCreate checks that the incoming protocol has a request and
 * asks for the microphone permission; the activity closes if that permission is refused. onResume
 * then chooses between the no-network view and a load. The load's callback either builds the pager
 * through showCategories or shows the fail view. Both error views are inflated from ViewStubs on
 * first use and play a short sound, and the entrance id from the incoming request is passed on
 * with every category tap.
 */
package com.huawei.educenter.service.aienglish.scenario.phase;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.NetworkUtil2;
import androidx.core.app.ActivityCompat;
import com.huawei.educenter.ReferenceCardPagerAdapter;
import com.huawei.educenter.ReportTracker;
import com.huawei.educenter.service.aienglish.net.request.GetCategoryRequest;
import com.huawei.educenter.service.aienglish.net.response.GetCategoryResponse;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.SettingsLauncher;
import com.huawei.educenter.wear.R;
import com.huawei.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;

import java.util.List;

public class GradleCategoryListActivity extends ContractActivity<SceneListActivityProtocol> {
    private static final String TAG = "GradleCategoryListActivity";
    private ProgressBar progressBar;
    /**
     * Stub for the no-network layout; showNoNetworkView inflates it once into errorView, so
     * errorView stays null until the device is first found offline.
     */
    private ViewStub errorLayoutStub;
    private View errorView;
    private LinearLayout contentContainer;
    private HwViewPager viewPager;
    private HwDotsPageIndicator dotsIndicator;
    private View failView;
    /**
     * Stub for the request-failure layout; showRequestErrorView inflates it once into failView,
     * which stays null until a request first fails.
     */
    private ViewStub failViewStub;
    /**
     * The one permission that hasAudioPermission checks, requested with request code 1, the same
     * code onRequestPermissionsResult tests.
     */
    private static final String[] RECORD_AUDIO_PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * Retry from the no-network view: a tap while still offline does nothing; otherwise the view
     * is hidden and the categories are requested again.
     */
    private void onErrorTipsClicked(View view) {
        if (NetworkUtil2.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
            errorView.setVisibility(View.GONE);
            loadCategories(getProtocol());
        }
    }

    private static void openNetworkSettings(View view) {
        SettingsLauncher.open(view.getContext());
    }

    /**
     * Retry from the fail view: the progress bar is shown again before reloading, and the request
     * callback hides it once any response arrives.
     */
    private void onFailViewClicked(View view) {
        AppLog.info2(TAG,"failLayout");
        progressBar.setVisibility(View.VISIBLE);
        loadCategories(getProtocol());
        failView.setVisibility(View.GONE);
    }

    private void onCategoryClicked(List<GetCategoryResponse.CategoryBase> data, String assessmentId, int viewId) {
        // A null list or a viewId outside 0..size-1 counts as empty, e.g. viewId 3 with 3 items;
        // the short-circuit below then keeps data.get from running with a bad index.
        boolean empty = data == null || viewId < 0 || viewId >= data.size();
        boolean categoryIdEmpty = empty || data.get(viewId) == null || TextUtils.isEmpty(data.get(viewId).getCategoryId());
        if (!categoryIdEmpty) {
            ReportTracker.reportCategory(data.get(viewId).getName(), data.get(viewId).getCategoryId());
            // Builds a fresh protocol for the next screen that carries the category name as its
            // title, this screen's entrance id and the category id; detailId is left unset.
            SceneListActivityProtocol protocol = new SceneListActivityProtocol();
            SceneListActivityProtocol.Request request = new SceneListActivityProtocol.Request();
            request.setTitleName(data.get(viewId).getName());
            request.setEntranceId(assessmentId);
            request.setCategoryId(data.get(viewId).getCategoryId());
            protocol.setRequest(request);
            ActivityRequest activityRequest = new ActivityRequest("scenecategory.activity", protocol);
            FragmentFactory.getInstance().startActivity(this, activityRequest);
        } else {
            AppLog.debug2(TAG, "can't get CategoryId");
        }
    }

    /**
     * Inflation and click wiring happen only on the first call; later calls just show the view
     * again, and the sound plays on every call.
     */
    private void showNoNetworkView() {
        if (errorView == null) {
            errorView = errorLayoutStub.inflate();
            errorView.findViewById(R.id.error_tips_layout).setOnClickListener(this::onErrorTipsClicked);
            errorView.findViewById(R.id.setting).setOnClickListener(GradleCategoryListActivity::openNetworkSettings);
        }

        errorView.setVisibility(View.VISIBLE);

        MediaPlayer voicePlayer = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.no_network);
        if (voicePlayer != null) {
            // The player releases itself when playback ends; if MediaPlayer.create returns null,
            // no sound plays but the view is still shown.
            voicePlayer.setOnCompletionListener(MediaPlayer::release);
            voicePlayer.start();
        }
    }

    private void requestAudioPermission() {
        if (!hasAudioPermission()) {
            ActivityCompat.requestPermissions(this, RECORD_AUDIO_PERMISSIONS, 1);
        }
    }

    private boolean hasAudioPermission() {
        // Below API 23, permissions are granted at install time, so they count as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // A single permission that is not granted is enough to return false.
        for (String permission : RECORD_AUDIO_PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showRequestErrorView() {
        MediaPlayer voicePlayer = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.request_error);
        if (voicePlayer != null) {
            voicePlayer.setOnCompletionListener(MediaPlayer::release);
            voicePlayer.start();
        }

        // The view is inflated lazily and its root gets the retry click only once; later failures
        // reuse it.
        if (failView == null) {
            failView = failViewStub.inflate();
            ((LinearLayout) failView.findViewById(R.id.fail_rootview)).setOnClickListener(this::onFailViewClicked);
        }
        failView.setVisibility(View.VISIBLE);
    }

    private void loadCategories(SceneListActivityProtocol protocol) {
        GetCategoryRequest request = new GetCategoryRequest();
        // The list is always requested with the fixed category id "0"; the entrance id is read
        // from getProtocol() in the callback.
        request.setCategoryId("0");
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLog.verbose(TAG, "responseCode==" + responseBean.getResponseCode() + ";rtnCode==" + responseBean.getRtnCode());
                // The loading indicator is hidden and the content shown for every response,
                // success or failure; on failure the fail view is shown on top.
                progressBar.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
                // Success needs both the response code and the return code to be 0; any other pair
                // shows the fail view.
                if (responseBean.getResponseCode() == 0 && responseBean.getRtnCode() == 0) {
                    List<GetCategoryResponse.CategoryBase> category = ((GetCategoryResponse) responseBean).getCategory();
                    showCategories(category, getProtocol().getRequest().getEntranceId());
                } else {
                    showRequestErrorView();
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    private void showCategories(List<GetCategoryResponse.CategoryBase> categories, String entranceId) {
        // The click handler captures this list and entrance id, so each tap is resolved against
        // the same list that built the pager.
        ReferenceCardPagerAdapter referenceCardPagerAdapter = new ReferenceCardPagerAdapter(this, categories,
                viewId -> onCategoryClicked(categories, entranceId, viewId));
        viewPager.setAdapter(referenceCardPagerAdapter);
        // The indicator is bound after the adapter is set, so its dots follow the adapter's pages.
        dotsIndicator.setViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a protocol or request, the activity finishes without setting a layout; onResume
        // then returns early because isFinishing is true, so the unset views are never touched.
        if (getProtocol() != null && getProtocol().getRequest() != null) {
            // The permission is asked for before the layout is built; a refusal is handled in
            // onRequestPermissionsResult, which finishes the activity.
            requestAudioPermission();
            setContentView(R.layout.activity_gradle_scene_category);
            contentContainer = (LinearLayout) findViewById(R.id.ll_content_container);
            progressBar = (ProgressBar) findViewById(R.id.pb_loading_progress);
            dotsIndicator = (HwDotsPageIndicator) findViewById(R.id.hwdotspageindicator);
            errorLayoutStub = (ViewStub) findViewById(R.id.error_layout_stub);
            failViewStub = (ViewStub) findViewById(R.id.view_fail_stub);
            viewPager = (HwViewPager) findViewById(R.id.hwviewpager);
            // The pager wraps from its last page back to its first, with a page margin of 10
            // pixels.
            viewPager.setSupportLoop(true);
            viewPager.setPageMargin(10);

        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the current permission state instead of grantResults, so any outcome other than
        // granted for request code 1 closes the screen.
        if (requestCode == 1 && !hasAudioPermission()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips all view work when onCreate has already called finish, because the view fields are
        // still null then.
        if (isFinishing()) {
            return;
        }

        // Hides a fail view left from an earlier attempt before the network check decides what to
        // show.
        if (failView != null) {
            failView.setVisibility(View.GONE);
        }
        // When offline, the no-network view is shown and loading is skipped; a retry tap or a
        // later resume tries again.
        if (!NetworkUtil2.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
            showNoNetworkView();
            return;
        }

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        // A null adapter means no successful load yet, so coming back from a scene list does not
        // fetch the categories again.
        if (viewPager.getAdapter() == null) {
            loadCategories(getProtocol());
        }
    }
}
