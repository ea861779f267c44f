/*
 * A course list screen on top of VocabularyBaseActivity that uses courseId as its page id. Once
 * the list fragment is shown, it may forward a playback uri from the launching intent to the app
 * detail page, tells the playback notification manager the page is shown, and starts a timer for
 * the two vocabulary books. onDestroy reports that elapsed time and stops audio for the Chinese
 * book. A local "show_top_icon" broadcast matched to this activity's hashCode toggles a top button
 * that scrolls the list up, and onActivityResult shows the fragment's error view when offline or
 * restarts loading on RESULT_OK.
 */
package com.huawei.educenter.framework.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.educenter.AudioPlayer;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.ActivityRecorder;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ChineseWordBookReporter;
import com.huawei.educenter.CoursePlaybackManager;
import com.huawei.educenter.PlaybackNotificationManager;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.LiveEventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.WordBookReporter;
import com.huawei.educenter.framework.widget.EduCenterWearRecyclerView;
import com.huawei.educenter.wear.R;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class CourseListActivity extends VocabularyBaseActivity {

    /**
     * Assigned in onPrepareContent before the receiver is registered, so the receiver finds it
     * set.
     */
    private AppCompatImageView topIcon;

    @Override
    public String getPageId() {
        return courseId;
    }

    /**
     * Called with the launch intent from showListFragment and with each new intent from
     * onNewIntent. It does nothing when offline or when the "uri_playback_from_notify_jump" extra
     * is missing or empty; otherwise it opens "appdetail.activity" with that uri and this app's
     * package name.
     */
    private void jumpPlaybackPageIfNeed(Intent intent) {
        if(intent == null || !NetworkUtil2.isNetworkConnected(this)) {
            return;
        }
        String uri = intent.getStringExtra("uri_playback_from_notify_jump");
        AppLog.verbose("CourseListActivity", "jumpPlaybackPageIfNeed ： " + uri);
        if(TextUtils.isEmpty(uri)) {
            return;
        }
        AppDetailActivityProtocol detailActivityProtocol = new AppDetailActivityProtocol();
        AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
        request.setUri(uri);
        request.setPkgName(getPackageName());
        detailActivityProtocol.setRequest(request);
        ActivityRequest activityRequest = new ActivityRequest("appdetail.activity", detailActivityProtocol);
        FragmentFactory.getInstance().startActivity(this, activityRequest);
    }


    /**
     *
     * 用于收到topIcon的广播，决定是否显示top按钮
     */
    private final BroadcastReceiver topIconReceiver = new SafeBroadcastReceiver() {
        // Only broadcasts whose "hashCode" extra equals this activity's hashCode are handled; a
        // broadcast without the extra reads as -1 and is ignored. A missing "isShow" reads as
        // false and hides the icon, and bringToFront keeps the icon drawn above its siblings when
        // shown.
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent == null){
                return;
            }
            if (CourseListActivity.this.hashCode() == intent.getIntExtra("hashCode",-1)){
                boolean isShow = intent.getBooleanExtra("isShow", false);
                int visibility = View.VISIBLE;
                if (!isShow) {
                    visibility = View.GONE;
                }
                topIcon.bringToFront();
                topIcon.setVisibility(visibility);
            }
        }
    };

    /**
     * Looks up the list view by id on each click and scrolls to adapter position 1; nothing
     * happens if that view is not a RecyclerView.
     */
    private void scrollListToTop(View view){
        View recyclerView = findViewById(R.id.educenter_recyclerview_id);
        if (recyclerView instanceof RecyclerView){
            ((RecyclerView) recyclerView).smoothScrollToPosition(1);
        }
    }

    @Override
    protected void onPrepareContent() {
        topIcon = findViewById(R.id.top_iv);
        topIcon.setOnClickListener(this::scrollListToTop);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("show_top_icon");
        // Registered with the local broadcast manager only, so it hears broadcasts sent inside
        // this app; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(topIconReceiver,intentFilter);
    }

    @Override
    protected void showListFragment() {
        // The superclass shows the fragment first, then the notification jump, the playback notice
        // and the vocabulary timer follow in that order.
        super.showListFragment();
        jumpPlaybackPageIfNeed(getIntent());
        PlaybackNotificationManager.getInstance().onPageShown();
        recordVocabularyStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When offline, the fragment tagged with this class's simple name gets its error view if
        // it is an EduListFragment, and the method returns whatever the result code was.
        if (!NetworkUtil2.isNetworkConnected(this)) {
            AppLog.verbose("CourseListActivity","onActivityResult: have not Network, return");
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(getClass()
                    .getSimpleName());
            if (fragment instanceof EduListFragment) {
                ((EduListFragment) fragment).showErrorView();
            }
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Online with RESULT_OK, the recycler view restarts loading if it is present in the
        // layout.
        final EduCenterWearRecyclerView eduCenterWearWearRecyclerView
                = findViewById(R.id.educenter_recyclerview_id);
        if (eduCenterWearWearRecyclerView != null) {
            eduCenterWearWearRecyclerView.startLoading();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate, so the class is registered before any base-class setup
        // runs.
        ActivityRecorder.getInstance().record(CourseListActivity.class);
        super.onCreate(savedInstanceState);
    }

    /**
     * Millisecond timestamp set only for the two vocabulary course ids; otherwise it stays 0.
     */
    private long startTime;
    /**
     * 开始计时，用于上报vocabularybook总学习时长时
     */
    private void recordVocabularyStart() {
        // Exact, case-sensitive match on courseId; any other course starts no timer.
        if (TextUtils.equals(courseId, "envocabularybook") || TextUtils.equals(courseId, "ChineseVocabularyBook")) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     *  计算vocabularybook使用时长，并上报
     */
    private void reportVocabularyDuration(){
        // Duration is now minus startTime in milliseconds. For example, a start at 1,000,000 and a
        // destroy at 1,090,000 reports 90,000 to the reporter matching the book.
        if (TextUtils.equals(courseId, "envocabularybook")){
            long useDuration = System.currentTimeMillis() - startTime;
            WordBookReporter.reportDuration(useDuration);
        }
        if (TextUtils.equals(courseId, "ChineseVocabularyBook")){
            long useDuration = System.currentTimeMillis() - startTime;
            ChineseWordBookReporter.reportDuration(useDuration);
        }
    }

    @Override
    protected void onDestroy() {
        AppLog.info2("CourseListActivity", "onDestroy");
        // Reported before the receiver is removed and before super.onDestroy, while courseId is
        // still readable.
        reportVocabularyDuration();
        if (topIconReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(topIconReceiver);
        }
        // 语文生词本页面退出时释放相关资源
        if (TextUtils.equals(courseId,"ChineseVocabularyBook")){
            AudioPlayer.getInstance().stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jumpPlaybackPageIfNeed(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 posts TRUE on the "PERMISSIONS_RESULT_RECORD_AUDIO" channel without
        // inspecting grantResults, so observers must check the permission state themselves.
        if (requestCode == 1) {
            LiveEventBus.get("PERMISSIONS_RESULT_RECORD_AUDIO").setValue(Boolean.TRUE);
        }
    }
}
