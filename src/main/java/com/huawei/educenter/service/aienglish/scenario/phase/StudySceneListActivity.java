/*
 * Shows the scenes of one category as a vertical list. onCreate reads the category id, the
 * entrance id and the title from the protocol and parses the entrance id as a long. It finishes
 * the activity if any value is empty or the parse fails. Otherwise it loads the scenes and
 * subscribes to a bus event that loads them again. Each successful response gets a new
 * CategorySceneAdapter holding both ids, and the activity passes itself to that adapter, which
 * also serves as the IntListener whose onProgress shows or hides the progress bar.
 */
package com.huawei.educenter.service.aienglish.scenario.phase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.CategorySceneAdapter;
import com.huawei.educenter.IntListener;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.service.aienglish.net.request.GetCategoryRequest;
import com.huawei.educenter.service.aienglish.net.response.GetCategoryResponse;
import com.huawei.educenter.wear.R;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

public class StudySceneListActivity extends ContractActivity<SceneListActivityProtocol> implements IntListener {
    private static final String TAG = "StudySceneListActivity";
    private HwRecyclerView recyclerView;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getProtocol() != null && getProtocol().getRequest() != null) {
            String categoryId = getProtocol().getRequest().getCategoryId();
            String entranceIdStr = getProtocol().getRequest().getEntranceId();
            String title = getProtocol().getRequest().getTitleName();
            // All three values must be non-empty; a single empty one logs and finishes the
            // activity.
            if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(entranceIdStr) && !TextUtils.isEmpty(title)) {
                long entranceId;
                try {
                    // For example "42" gives 42, while "abc" or a number beyond the long range
                    // throws, which is logged and finishes the activity before any layout is set.
                    entranceId = Long.parseLong(entranceIdStr);
                } catch (Exception e) {
                    AppLog.debug2(TAG, "EntranceId parse error!");
                    finish();
                    return;
                }
                setContentView(R.layout.activity_scene_category_list);
                progressBar = (ProgressBar) findViewById(R.id.pb_loading_progress);
                recyclerView = (HwRecyclerView) findViewById(R.id.hwRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                TextView titleTV = (TextView) findViewById(R.id.tv_gradle_title);
                titleTV.setText(title);
                loadScenes(categoryId, entranceId);
                // Observes with this activity as owner and reloads using the category id and
                // entrance id captured here, so later reloads ask for the same category.
                LiveEventBus.get("scene_level_key", Boolean.class).observe(this, enableCachedScene -> onSceneLevelChanged(categoryId, entranceId,
                        enableCachedScene));
            } else {
                AppLog.debug2(TAG, "CategoryId or entranceId is empty");
                finish();
            }
        } else {
            finish();
        }
    }

    // Reloads the scene list when a scene level change is posted
    private void onSceneLevelChanged(String categoryId, long entranceId, Boolean enableCachedScene) {
        // A false value leaves the current list in place.
        if (enableCachedScene) {
            loadScenes(categoryId, entranceId);
        }
    }

    private void loadScenes(String categoryId, long assessmentId) {
        GetCategoryRequest getCategoryRequest = new GetCategoryRequest();
        getCategoryRequest.setCategoryId(categoryId);
        RequestSender.send(getCategoryRequest, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestbean, ResponseBean responseBean) {
                // The progress bar is hidden and the list shown for every response; a failed
                // response changes nothing else, so any earlier adapter stays in place.
                onProgress(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                if (responseBean.getResponseCode() == 0 && responseBean.getRtnCode() == 0) {
                    List<GetCategoryResponse.CategoryBase> result = ((GetCategoryResponse) responseBean).getCategory();
                    // A new adapter replaces the previous one on every successful load; the ids
                    // are set on it right after it is attached.
                    CategorySceneAdapter categorySceneAdapter = new CategorySceneAdapter(StudySceneListActivity.this, StudySceneListActivity.this, result);
                    recyclerView.setAdapter(categorySceneAdapter);
                    categorySceneAdapter.setPhaseId(categoryId);
                    categorySceneAdapter.setAssessmentId(assessmentId);
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    @Override
    public void onProgress(int visibility) {
        // progressBar is null until onCreate has set the layout, and it stays null when onCreate
        // finishes early.
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }
}
