/*
 * Acts as the host of one ExternalAction. onCreate builds the action from the registry, tells the
 * registry's listener that it started, shows the loading view if the action asks for it, and then
 * runs it. onDestroy tells the listener that it ended. The host methods let the action open pages
 * and dialogs through this activity.
 */
package com.huawei.appmarket.service.externalapi.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appmarket.service.externalapi.control.ExternalAction;
import com.huawei.appmarket.service.externalapi.control.ExternalActionRegistry;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.UIModuleLauncher;

/**
 * The screen another app opens: runs the ExternalAction registered for the intent's action, and
 * finishes at once when there is none.
 */
public class ThirdApiActivity extends FragmentActivity implements ExternalActionRegistry.ExternalActionHost {
    private ExternalAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = ExternalActionRegistry.createAction(this);
        // Without an action, action stays null, so onDestroy reports no end for it.
        if (action == null) {
            finish();
            return;
        }
        ExternalActionRegistry.ActionListener listener = ExternalActionRegistry.getCallback();
        if (listener != null) {
            listener.onActionStart(getIntent(), action);
        }
        // The progress view is set before onAction runs, so it is in place while the action works.
        if (action.isNeedLoading()) {
            showLoading();
        }
        action.onAction();
    }

    @Override
    protected void onDestroy() {
        ExternalActionRegistry.ActionListener listener = ExternalActionRegistry.getCallback();
        // An end is reported only when an action was built, matching the start report in onCreate.
        if (listener != null && action != null) {
            listener.onActionEnd(getIntent(), action);
        }
        super.onDestroy();
    }

    /**
     * Shows a progress indicator while the action runs.
     */
    public void showLoading() {
        setContentView(new ProgressBar(this));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getActionName() {
        // Returns null when no action was built for the intent.
        return action == null ? null : action.getActionName();
    }

    /**
     * Opens the page of the launcher, with the extras of intent.
     */
    @Override
    public void sendResult(UIModuleLauncher launcher, Intent intent) {
        Intent target = launcher.createIntent(this);
        // Extras are copied only when the intent has some; a null intent opens the launcher's page
        // without extras.
        if (intent != null && intent.getExtras() != null) {
            target.putExtras(intent.getExtras());
        }
        startActivity(target);
    }

    @Override
    public void showDialog(ActivityRequest dialog, int tag) {
        // tag is not used, and the dialog opens as an activity.
        startActivity(dialog.getIntent(this));
    }
}
