/*
 * Hosts the photo identification screen. onCreate records the activity, sets the layout, keeps the
 * screen on, reports a start statistic and then adds the fragment. That fragment is built by
 * FragmentFactory from a "vocabulary.identify.fragment" request that carries a new
 * PhotoIdentifyProtocol. onDestroy reports the session duration before the base class tears down.
 */
package com.huawei.educenter.service.learn.chinese.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.educenter.ActivityRecorder;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.StatisticsReporter;
import com.huawei.educenter.service.learn.chinese.protocol.PhotoIdentifyProtocol;
import com.huawei.educenter.wear.R;

public class PhotoIdentifyActivity extends BaseActivity<PhotoIdentifyProtocol> {

    /**
     * Also used as the tag of the hosted fragment, so showPhotoFragment can find it again.
     */
    private static final String TAG = "PhotoIdentifyActivity";

    /**
     * Looks the fragment up by tag first, so a fragment already attached (for example after
     * recreation) is shown again rather than added a second time.
     */
    private void showPhotoFragment() {
        FragmentTransaction transAction = getSupportFragmentManager().beginTransaction();
        Fragment photoFragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (photoFragment == null) {
            transAction.add(R.id.container, createPhotoFragment(), TAG);
        } else {
            transAction.show(photoFragment);
        }
        // Allows the commit even after state has been saved, accepting that the change may be
        // lost.
        transAction.commitAllowingStateLoss();
    }

    private Fragment createPhotoFragment() {
        PhotoIdentifyProtocol protocol = new PhotoIdentifyProtocol();
        ActivityRequest request = new ActivityRequest("vocabulary.identify.fragment", protocol);
        return FragmentFactory.getInstance().createFragment(request);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate so the activity is registered before base-class setup
        // runs.
        ActivityRecorder.getInstance().record(PhotoIdentifyActivity.class);
        super.onCreate(savedInstanceState);
        setContentView(com.huawei.educenter.wear.R.layout.activity_photo_identify);
        // Keeps the screen on from the start; the fragment may clear this flag later.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatisticsReporter.reportStart();
        showPhotoFragment();
    }

    @Override
    protected void onDestroy() {
        StatisticsReporter.reportDuration();
        super.onDestroy();
    }
}
