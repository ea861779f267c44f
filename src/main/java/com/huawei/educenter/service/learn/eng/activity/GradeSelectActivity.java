/*
 * Grade picker. On each resume it checks the network: when offline it shows a no-network layout
 * with a sound, and otherwise it requests the grade categories, but only while the pager has no
 * adapter. A successful reply fills a looping pager with a dots indicator. Picking a valid
 * category returns its id and name to the caller with RESULT_OK and closes the screen. A failed
 * reply plays a sound and shows a fail layout whose tap retries the request.
 */
package com.huawei.educenter.service.learn.eng.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AnalyticsReporter;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.CategoryPagerAdapter;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.SettingsLauncher;
import com.huawei.educenter.service.aienglish.net.request.GetCategoryRequest;
import com.huawei.educenter.service.learn.eng.request.GradeRequest;
import com.huawei.educenter.service.learn.eng.response.GradeRespone;
import com.huawei.educenter.wear.R;
import com.huawei.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择年级
 */
public class GradeSelectActivity extends BaseActivity {

    private HwViewPager viewPager;

    /**
     * The ViewStubs are inflated on first use, and errorView and failView stay null until then.
     */
    private ViewStub errorStub;

    private View errorView;

    private ProgressBar progressBar;

    private ViewStub failStub;

    private View failView;

    private LinearLayout contentContainer;

    private HwDotsPageIndicator dotsIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradle_scene_category);

        contentContainer = findViewById(R.id.ll_content_container);

        progressBar = findViewById(R.id.pb_loading_progress);

        dotsIndicator = this.findViewById(R.id.hwdotspageindicator);

        // 无网络提示
        errorStub = findViewById(R.id.error_layout_stub);
        // 加载失败
        failStub = findViewById(R.id.view_fail_stub);

        viewPager = findViewById(R.id.hwviewpager);
        viewPager.setSupportLoop(true);
        viewPager.setPageMargin(10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any fail layout left from an earlier attempt is hidden on each resume before the network
        // check.
        if (failView != null) {
            failView.setVisibility(View.GONE);
        }

        if (!NetworkUtil2.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
            showErrorLayout();
            return;
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        // After a successful load the adapter is set, so coming back to this screen does not fetch
        // again.
        if (viewPager.getAdapter() == null) {
            requestGrades();
        }
    }

    private void requestGrades() {
        GetCategoryRequest gradeRequest = new GradeRequest();
        // Category id "0" is sent for the grade list.
        gradeRequest.setCategoryId("0");
        RequestSender.send(gradeRequest, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBody) {
                // Progress is hidden and content shown whatever the outcome. Only a response code
                // and a return code that are both 0 count as success, and only then is the reply
                // cast to GradeRespone.
                progressBar.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
                if (responseBody.getResponseCode() == 0 && responseBody.getRtnCode() == 0) {
                    GradeRespone resp = (GradeRespone) responseBody;
                    List<GradeRespone.Category> list = resp.getChildListCategory();
                    showCategories(list);
                } else {
                    showFailLayout();
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBody) {
            }
        });
    }

    private void showCategories(List<GradeRespone.Category> list) {
        // The adapter reports the tapped position, and it is checked against the same list.
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(this, list, pos -> onCategorySelected(list, pos));
        viewPager.setAdapter(adapter);
        dotsIndicator.setViewPager(viewPager);
    }

    private void showFailLayout() {
        // create can return null. The player releases itself when playback completes.
        MediaPlayer mediaPlayer = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.request_error);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
        // A ViewStub can be inflated only once, so the inflated view and its retry listener are
        // kept and reused.
        if (failView == null) {
            failView = failStub.inflate();
            LinearLayout failLayout = failView.findViewById(R.id.fail_rootview);
            failLayout.setOnClickListener(this::onFailRetryClick);
        }
        failView.setVisibility(View.VISIBLE);
    }

    private void showErrorLayout() {
        if (errorView == null) {
            errorView = errorStub.inflate();
            // The tips area retries the request, and the settings button opens system settings.
            errorView.findViewById(R.id.error_tips_layout).setOnClickListener(this::onErrorRetryClick);
            errorView.findViewById(R.id.setting).setOnClickListener(GradeSelectActivity::onSettingClick);
        }
        errorView.setVisibility(View.VISIBLE);
        MediaPlayer mediaPlayer = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.no_network);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }

    private void onCategorySelected(List<GradeRespone.Category> list, int pos) {
        // Drops the tap when the position is out of range, the entry is null or it has no category
        // id.
        if (list == null || pos < 0 || pos >= list.size() || list.get(pos) == null || TextUtils.isEmpty(list.get(pos).getCategoryId())) {
            AppLog.debug2("GradeSelectActivity", "can't get CategoryId");
            return;
        }
        int grade = pos;
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("categoryName", list.get(grade).getName());
        map.put("categoryType", String.valueOf(list.get(grade).getType()));
        AnalyticsReporter.report("11151202", map);

        Intent intent = new Intent();
        Bundle data = new Bundle();
        // The caller reads the "SelectGrade" and "SelectGradeName" extras from the result.
        data.putString("SelectGrade", list.get(grade).getCategoryId());
        data.putString("SelectGradeName", list.get(grade).getName());
        intent.putExtras(data);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onErrorRetryClick(View v) {
        // When still offline, the tap does nothing and the error layout stays visible.
        if (NetworkUtil2.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
            errorView.setVisibility(View.GONE);
            requestGrades();
        }
    }

    private static void onSettingClick(View v) {
        SettingsLauncher.open(v.getContext());
    }

    private void onFailRetryClick(View v) {
        AppLog.info2("GradeSelectActivity", "failLayout");

        // Shows progress and sends the request again without checking the network. A second
        // failure shows the fail layout again through the callback.
        progressBar.setVisibility(View.VISIBLE);
        requestGrades();
        failView.setVisibility(View.GONE);
    }

}
