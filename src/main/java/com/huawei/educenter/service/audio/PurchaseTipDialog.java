/*
 * Plays a spoken purchase prompt through the shared TTS instance and, when an activity can host
 * it, shows a full-screen dialog using the purchase-tip layout. show() stops any ongoing speech
 * before speaking. onDismiss() stops speech again and clears the static reference, so the prompt
 * ends with the dialog.
 */
package com.huawei.educenter.service.audio;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.huawei.educenter.ActivityStack;
import com.huawei.educenter.ActivityUtil2;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.TtsWrapper;
import com.huawei.educenter.wear.R;

public class PurchaseTipDialog extends AudioBaseFullDialog {

  private static final String TAG = "PurchaseTipDialog";

  /**
   * Holds the dialog most recently shown; each show() call replaces it and onDismiss() resets it
   * to null.
   */
  private static PurchaseTipDialog currentInstance = null;

  PurchaseTipDialog() {}

  private static final void logResult(int resultCode) {
    AppLog.verbose(TAG, "tts PurchaseTip resultCode:" + resultCode);
  }

  public static void show() {

    Context ctx = AppContextHolder2.getInstance().getContext();
    String defaultText = ctx.getResources().getString(R.string.login_purchase_audio_message);
    // Stopping first keeps an earlier prompt from overlapping this one. Speech starts before the
    // checks below, so it still plays when they return early and no dialog appears.
    TtsWrapper.getInstance().stop();
    TtsWrapper.getInstance().speak(ctx, defaultText,
        resultCode -> logResult(resultCode));

    if (!ActivityUtil2.canShowDialog(ctx)) {
      return;
    }
    FragmentActivity fragmentActivity = (FragmentActivity) ActivityStack.getInstance()
        .getCurrentActivity();
    if (null == fragmentActivity) {
      return;
    }
    currentInstance = new PurchaseTipDialog();
    currentInstance.setFragmentManager(fragmentActivity.getSupportFragmentManager());
    // The TAG string doubles as the fragment tag for the shown dialog.
    currentInstance.show(TAG);
    AppLog.verbose(TAG, "showPurchaseTipDialog");

  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_purchase_tip;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    AppLog.verbose(TAG, "onDismiss instance = " + currentInstance);
    currentInstance = null;
    TtsWrapper.getInstance().stop();
  }
}
