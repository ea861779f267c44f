/*
 * Reloads a course list screen in two cases. When the activity started with request code 256
 * returns, it reloads only if VocabularyBookManager reports the word data is not up to date. When
 * a true "word_data_empty" event arrives, it asks the list fragment to load its data again. The
 * fragment is looked up by the tag that the base class gives it.
 */
package com.huawei.educenter.framework.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.educenter.AppLogger;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.VocabularyBookManager;
import com.huawei.educenter.framework.widget.EduCenterWearRecyclerView;
import com.huawei.educenter.wear.R;

public final class RefreshCourseListActivity extends CourseListActivity {

    private final String logTag = "CourseListActivity";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 256 are handled here; every other request code passes
        // through with just the base handling.
        if (requestCode == 256) {
            AppLogger.info2(logTag, "onActivityResult");
            VocabularyBookManager vocabularyBookManager = VocabularyBookManager.getInstance();
            // Data that is already up to date needs no reload, so the method returns before
            // touching the list view.
            if (vocabularyBookManager.isUpToDate()) {
                return;
            } else {
                AppLogger.info2(logTag, "onActivityResult refresh");
            }
            EduCenterWearRecyclerView recyclerView =
                    findViewById(R.id.educenter_recyclerview_id);
            recyclerView.startLoading();
            // The manager is marked refreshed only after loading has been started on the list
            // view, so a skipped reload never clears its stale state.
            vocabularyBookManager.markRefreshed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The observer is registered with this activity as lifecycle owner, so events are tied to
        // the activity's lifecycle rather than held after it is destroyed.
        super.onCreate(savedInstanceState);
        // reload the list once the word data becomes empty
        LiveEventBus.get("word_data_empty", boolean.class)
                .observe(this, isEmpty -> {
                    if (isEmpty) {
                        // Found by the tag showListFragment gives it (the class's simple name); if
                        // it is not an EduListFragment, the event is ignored.
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getClass().getSimpleName());
                        if (fragment instanceof EduListFragment) {
                            EduListFragment eduListFragment = (EduListFragment) fragment;
                            eduListFragment.loadData();
                        }
                    }
                });
    }
}
