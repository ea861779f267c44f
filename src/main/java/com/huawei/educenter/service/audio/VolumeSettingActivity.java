/*
 * Screen with plus and minus buttons that step the playback volume held by CoursePlaybackManager,
 * showing it as a percentage in a circular progress view. onCreate binds the views before the
 * first refresh. Each handled click changes the volume and then re-reads it from the manager, so
 * the display follows the manager's value rather than a local count.
 */
package com.huawei.educenter.service.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.huawei.educenter.framework.widget.CircleProgress;
import com.huawei.educenter.CoursePlaybackManager;
import com.huawei.educenter.wear.R;

public class VolumeSettingActivity extends FragmentActivity implements View.OnClickListener {

  private LinearLayout addButton;

  private LinearLayout decButton;

  private CircleProgress progressView;

  private void updateProgress() {
    Float current = (float) CoursePlaybackManager.getInstance().getCurrentVolume();
    Float max = (float) CoursePlaybackManager.getInstance().getMaxVolume();
    // Converts to a 0–100 percentage: for example, current 6 of max 15 gives 6 * 100 / 15 = 40.
    Float value = current * 100 / max;
    progressView.setValue(value);
  }

  private void bindViews() {
    progressView = (CircleProgress) findViewById(R.id.volume_circle_progress);
    addButton = (LinearLayout) findViewById(R.id.volume_add);
    decButton = (LinearLayout) findViewById(R.id.volume_dec);
    addButton.setOnClickListener(this);
    decButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.volume_add) {
      CoursePlaybackManager.getInstance().volumeUp();
    } else if (v.getId() == R.id.volume_dec) {
      CoursePlaybackManager.getInstance().volumeDown();
    } else {
      // Clicks from any other view leave both the volume and the display unchanged.
      return;
    }
    updateProgress();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_volume_set);
    bindViews();
    updateProgress();
  }
}
