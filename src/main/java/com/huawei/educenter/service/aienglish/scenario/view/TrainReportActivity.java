/*
 * Hosts the AI English training fragment on a screen that stays on while open. onCreate sets the
 * layout, then showTrainFragment reads an assessment id, three id strings and a serialized corpus
 * from the launch intent. If any of these is missing, the activity logs and finishes. Otherwise
 * the values are copied into a TrainFragmentProtocol request, and FragmentFactory builds the
 * fragment for the "ai.train.fragment" key, which is placed into the layout's container.
 */
package com.huawei.educenter.service.aienglish.scenario.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.service.aienglish.net.response.GetCorpusResponse;
import com.huawei.educenter.service.aienglish.scenario.fragment.AIEnTrainFragment;
import com.huawei.educenter.service.aienglish.scenario.protocol.TrainFragmentProtocol;
import com.huawei.educenter.wear.R;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 训练报告页面
 *
 */
public class TrainReportActivity extends FragmentActivity {

    private static final String TAG = "AIEnTrainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_report);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showTrainFragment();
    }

    private void showTrainFragment() {
        SafeIntent intent = new SafeIntent(getIntent());
        // -1 marks a missing extra, so an intent without assessmentId fails the check below.
        long assessmentId = intent.getLongExtra("assessmentId", -1);
        String scenarioPhaseId = intent.getStringExtra("scenarioPhaseId");
        String scenarioId = intent.getStringExtra("scenarioId");
        String sessionId = intent.getStringExtra("sessionId");
        GetCorpusResponse corpus = (GetCorpusResponse) intent.getSerializableExtra("corpus");

        boolean invalidTraining =
                TextUtils.isEmpty(scenarioPhaseId) || TextUtils.isEmpty(scenarioId) || TextUtils.isEmpty(sessionId);
        // A non-null response is not enough: its inner corpus must be non-null as well.
        boolean invalidCorpus = corpus == null || corpus.getCorpus() == null;
        if (assessmentId == -1 || invalidTraining || invalidCorpus) {
            AppLog.error("AIEnTrainActivity", "Invalid params");
            finish();
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        TrainFragmentProtocol trainFragmentProtocol = new TrainFragmentProtocol();
        TrainFragmentProtocol.Request trainFragmentProtocolRequest = new TrainFragmentProtocol.Request();
        trainFragmentProtocolRequest.setAssessmentId(assessmentId);
        trainFragmentProtocolRequest.setScenarioId(scenarioId);
        trainFragmentProtocolRequest.setSessionId(sessionId);
        trainFragmentProtocolRequest.setScenarioPhaseId(scenarioPhaseId);
        trainFragmentProtocolRequest.setCorpus(corpus);

        trainFragmentProtocol.setRequest(trainFragmentProtocolRequest);

        ActivityRequest activityRequest = new ActivityRequest("ai.train.fragment", trainFragmentProtocol);
        // The cast assumes the factory maps this key to AIEnTrainFragment; any other type throws
        // ClassCastException here.
        AIEnTrainFragment trainFragment =
                (AIEnTrainFragment) FragmentFactory.getInstance().createFragment(activityRequest);

        try {
            fragmentTransaction.replace(R.id.fl_container, trainFragment, "tag_train_fragment");
            // commitAllowingStateLoss lets the replace go through even after the activity's state
            // has been saved.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (ArrayIndexOutOfBoundsException e) {
            AppLog.warn(TAG, "ArrayIndexOutOfBoundsException");
        }
    }
}
