/*
 * Runs a set of server requests on behalf of a host fragment or activity. onAttach binds the host
 * as TaskCallback, and onCreate asks the host to fill a list of requests and sends each one. Every
 * response comes back through notifyResult into onResult, which passes it to the host only while
 * the fragment is attached. The order of calls matters: onAttach runs before onCreate, so the host
 * is known when the requests go out, and onDetach clears it so that late answers are ignored.
 */
package com.huawei.appgallery.taskfragment.api;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.TaskFragmentSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that runs server requests for its host. The host (the activity, or the parent
 * fragment) implements TaskCallback: it fills in the requests when the fragment is created and
 * receives each response on the main thread. A cached request may answer twice (cache, then
 * network update). When onCompleted returns true the fragment is done and dismisses itself.
 */
public class TaskFragment extends Fragment {

    /**
     * This field is set in onAttach and cleared in onDetach. While it is null, no requests are
     * sent and every response is dropped.
     */
    private TaskCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so when both the parent and the activity implement
        // TaskCallback, the parent receives the results.
        if (getParentFragment() instanceof TaskCallback) {
            callback = (TaskCallback) getParentFragment();
        } else if (context instanceof TaskCallback) {
            callback = (TaskCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When neither host implements TaskCallback, nothing is sent and the fragment stays idle.
        if (callback == null) {
            return;
        }
        List<BaseRequestBean> requests = new ArrayList<>();
        // The host fills an empty list; if it adds nothing, no request goes out.
        callback.onPrepareRequestParams(this, requests);
        for (BaseRequestBean request : requests) {
            // Each request gets its own callback. prePostResult does nothing, so all handling
            // happens on the main thread through notifyResult.
            RequestSender.send(request, new IServerCallBack() {
                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }

                @Override
                public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    onResult(requestBean, responseBean);
                }
            });
        }
    }

    private void onResult(RequestBean request, ResponseBean response) {
        // A response that arrives after the host is gone is dropped.
        if (callback == null || !isAdded()) {
            return;
        }
        TaskResult result = new TaskResult();
        result.request = request;
        result.response = response;
        // A false answer keeps the fragment listening, for example for a cached request's second
        // answer or for other requests. A true answer removes it, and after onDetach any later
        // responses are dropped.
        if (callback.onCompleted(this, result) && getFragmentManager() != null) {
            dismiss(getFragmentManager());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host here is what makes onResult discard responses that arrive after
        // detaching.
        callback = null;
    }

    /**
     * Adds this fragment to the container unless one with the same tag is there already.
     */
    public void show(FragmentManager manager, int containerId, String tag) {
        try {
            // The tag check keeps a second copy of the fragment from being added under the same
            // tag. commitAllowingStateLoss lets the add run even after the host's state has been
            // saved.
            if (manager.findFragmentByTag(tag) == null) {
                manager.beginTransaction().add(containerId, this, tag).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // The failure is only logged, and the fragment is not shown.
            TaskFragmentSingleton.instance.error("TaskFragment", "show fragment appers IllegalStateException.");
        }
    }

    public void dismiss(FragmentManager manager) {
        try {
            // The removal is committed even after the state has been saved; a failure is only
            // logged.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            TaskFragmentSingleton.instance.error("TaskFragment", "dismiss fragment appers IllegalStateException.");
        }
    }

    /**
     * One request and the response it got.
     */
    public static class TaskResult {
        public RequestBean request;

        public ResponseBean response;
    }

    public interface TaskCallback {
        /**
         * Returns true when the task fragment is done and can go.
         */
        boolean onCompleted(TaskFragment taskFragment, TaskResult result);

        /**
         * This is called once from onCreate, before any request is sent.
         */
        void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> requests);
    }
}
