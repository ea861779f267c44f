/*
 * Hosts a single EduListFragment in an activity. onCreate sets the layout, hides the action bar
 * and runs the onPrepareContent hook. It then adds the fragment, but on a mobile network where
 * data use has not been allowed it first shows a confirmation dialog and adds the fragment only
 * once that dialog is confirmed. createListFragment takes the course id from the launch protocol's
 * URI, resolves it back into a URI for a new fragment protocol, and has FragmentFactory build the
 * fragment. The fragment is added under the runtime class's simple name so subclasses can find it
 * by that tag.
 */
package com.huawei.educenter.framework.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.MembershipManager;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.PageNameMapper;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.service.audio.MobileNetworkConfirmDialog;
import com.huawei.educenter.service.protocol.ProtocolHelper;
import com.huawei.educenter.wear.R;

public class VocabularyBaseActivity extends BaseActivity<CourseActivityProtocol> {
    /**
     * Set only by createListFragment when the protocol has a valid scene; otherwise it keeps its
     * earlier value, which starts as null.
     */
    protected String courseId;

    public String getCourseId() {
        return courseId;
    }

    protected EduListFragment createListFragment() {
        final CourseActivityProtocol protocol = getProtocol();
        // courseId is parsed from the request URI only when the protocol's scene is valid. In any
        // other case the previous courseId is what gets resolved below.
        if (ProtocolHelper.SingletonHolder.get().hasValidScene(protocol)) {
            courseId = PageNameMapper.parseName(protocol.getRequest().getUri());
        }

        EduListFragmentProtocol edcituCourseIntroductionProtocol =
                new EduListFragmentProtocol();
        EduListFragmentProtocol.Request requestP =
                new EduListFragmentProtocol.Request();
        requestP.setUri(PageNameMapper.resolveName(courseId));
        // The new fragment's protocol asks for a progress indicator and carries the URI resolved
        // from courseId.
        edcituCourseIntroductionProtocol.setShowProgress(true);
        edcituCourseIntroductionProtocol.setRequest(requestP);

        ActivityRequest request =
                new ActivityRequest("applist.fragment.v3", edcituCourseIntroductionProtocol);

        // The factory builds the fragment named by the "applist.fragment.v3" key from the request;
        // its result is cast to EduListFragment.
        return (EduListFragment) FragmentFactory.getInstance().createFragment(request);
    }

    private void loadWithNetworkCheck() {
        if (NetworkUtil2.isMobileNetwork(AppContextHolder2.getInstance().getContext())) {
            // On a mobile network the fragment is held back until mobile data use is allowed; on
            // any other network the fragment is shown straight away.
            if (!MembershipManager.getInstance().isMobileNetworkAllowed()) {
                MobileNetworkConfirmDialog.showDialogWithPlayIndex(new MobileNetworkConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirmed() {
                        // The allowance is recorded first, so later checks through
                        // MembershipManager pass before the fragment is shown.
                        MembershipManager.getInstance().setMobileNetworkAllowed(true);
                        ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(),
                                AppContextHolder2.getInstance().getContext().getText(R.string.use_mobile_network_message));
                        showListFragment();
                    }
                });
                // Returning here means no list appears unless the dialog is confirmed.
                return;
            }
        }
        showListFragment();
    }

    protected void showListFragment() {
        EduListFragment eduListFragment = createListFragment();
        if (null != eduListFragment) {
            // The tag is the runtime subclass's simple name, for example
            // "RefreshCourseListActivity", which is how that subclass finds this fragment again.
            addFragment(eduListFragment, getSupportFragmentManager(),
                    getClass().getSimpleName());
        }
    }

    /**
     * Empty hook that runs after the layout is set and before the fragment is loaded; subclasses
     * may override it.
     */
    protected void onPrepareContent() {

    }

    protected Fragment addFragment(Fragment fragment, FragmentManager fm,
                                   String tag) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        try {
            fragmentTransaction.add(R.id.mainwindows_layout, fragment, tag);
            // commitAllowingStateLoss avoids the exception a plain commit throws after the
            // activity has saved its state, at the cost of this change possibly being lost.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            // Any exception is only logged, and the fragment is returned whether or not it was
            // added.
            AppLogger.debug2(tag,
                    "show fragment appers IllegalStateException.");
        }
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edu_list_activity);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // The order matters: the content layout must exist before the fragment is added into
        // R.id.mainwindows_layout.
        onPrepareContent();
        loadWithNetworkCheck();
    }
}
