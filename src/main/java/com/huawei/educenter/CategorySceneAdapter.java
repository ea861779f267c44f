/*
 * Turns a list of category entries into cards that show a localized name, a background image and a
 * star rating, and turns a tap on a card into a two-step server exchange. A tap first checks the
 * network and shows progress through the listener, then requests the category's corpus. A
 * non-empty corpus leads to a spoken-test start request, and a returned session ID opens
 * TrainReportActivity with the IDs and corpus as extras. The phase and assessment IDs come from
 * the setters and should be set before a tap, since an empty phase ID stops the flow. Each early
 * return and each outcome of the two requests hides progress again with View.GONE.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.aienglish.net.request.GetCorpusRequest;
import com.huawei.educenter.service.aienglish.net.request.StartSpokenTestRequest;
import com.huawei.educenter.service.aienglish.net.response.GetCategoryResponse;
import com.huawei.educenter.service.aienglish.net.response.GetCorpusResponse;
import com.huawei.educenter.service.aienglish.net.response.StartSpokenTestResponse;
import com.huawei.educenter.service.aienglish.scenario.view.TrainReportActivity;
import com.huawei.educenter.wear.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CategorySceneAdapter extends RecyclerView.Adapter<CategorySceneAdapter.SceneViewHolder> {
    private final Context context;
    private final List<GetCategoryResponse.CategoryBase> categories;
    /**
     * Held weakly so the adapter does not keep the listener alive; once it is cleared,
     * notifyListener silently drops updates.
     */
    private final WeakReference<IntListener> listenerRef;
    /**
     * Set by setAssessmentId and only read when building the report intent; stays 0 if never set.
     */
    private long assessmentId;
    /**
     * Must be non-empty before a tap, otherwise requestCorpus hides progress and stops; also sent
     * as the scenario phase ID in the test request and the intent.
     */
    private String phaseId;

    public CategorySceneAdapter(Context context, IntListener listener,
                                List<GetCategoryResponse.CategoryBase> categories) {
        this.context = context;
        this.categories = categories;
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Second step of a tap, called only from the corpus callback with a non-empty corpus: it asks
     * the server to start a test for the category and phase, and passes the corpus response on
     * unchanged as an intent extra.
     */
    private void startSpokenTest(String categoryId, String phaseId, GetCorpusResponse corpusResponse) {
        StartSpokenTestRequest spokenTestReq = new StartSpokenTestRequest();
        spokenTestReq.setAssessmentType("AssessmentType");
        spokenTestReq.setScenarioPhaseId(phaseId);
        spokenTestReq.setScenarioId(categoryId);
        RequestSender.send(spokenTestReq, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                String msg;
                // All three checks must pass: response code 0, return code 0 and the expected
                // response type. Anything else is logged as a failed request.
                if (responseBean.getResponseCode() == 0 &&
                        responseBean.getRtnCode() == 0 &&
                        responseBean instanceof StartSpokenTestResponse) {
                    String sessionId = ((StartSpokenTestResponse) responseBean).getSessionId();
                    if (TextUtils.isEmpty(sessionId)) {
                        msg = "Empty sessionId!";
                        AppLogger.debug2("ChildStudySceneListAdapter", msg);
                    } else {
                        AppLogger.info2("ChildStudySceneListAdapter", "Go for test");
                        SafeIntent intent = new SafeIntent(new Intent(context, TrainReportActivity.class));
                        intent.putExtra("assessmentId", assessmentId);
                        intent.putExtra("scenarioPhaseId", phaseId);
                        intent.putExtra("scenarioId", categoryId);
                        intent.putExtra("sessionId", sessionId);
                        intent.putExtra("corpus", corpusResponse);
                        if (context != null) {
                            // Any course playback is stopped before the report activity is
                            // started.
                            CoursePlaybackManager.getInstance().stopPlayback();
                            context.startActivity(intent);
                        } else {
                            msg = "Empty context!";
                            AppLogger.debug2("ChildStudySceneListAdapter", msg);
                        }
                    }
                } else {
                    msg = "Request sessionId error!";
                    AppLogger.debug2("ChildStudySceneListAdapter", msg);
                }
                // Runs after every branch above, including a successful launch, so the progress
                // shown on tap is hidden once the test request has been answered.
                notifyListener(View.GONE);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    public void setAssessmentId(long id) {
        assessmentId = id;
    }

    /**
     * First step of a tap: it validates state and position, reports the category, then requests
     * its corpus. On success it hands over to startSpokenTest and leaves progress visible until
     * that request ends.
     */
    private void requestCorpus(int position) {
        // Combines the phase ID check with bounds and null checks, so a stale position such as 5
        // on a 3-item list ends here instead of throwing.
        boolean isInvalid = TextUtils.isEmpty(phaseId) || categories == null || position >= categories.size() || position < 0 || categories.get(position) == null;
        if (isInvalid) {
            AppLogger.debug2("ChildStudySceneListAdapter", "Invalid scenarioId and phaseId");
            notifyListener(View.GONE);
            return;
        }
        // A category without an ID is rejected the same way, with the same log text.
        if (TextUtils.isEmpty(categories.get(position).getCategoryId())) {
            AppLogger.debug2("ChildStudySceneListAdapter", "Invalid scenarioId and phaseId");
            notifyListener(View.GONE);
            return;
        }
        // report category
        ReportTracker.reportCategory(categories.get(position).getName(), categories.get(position).getCategoryId());
        // get category Id
        String categoryId = categories.get(position).getCategoryId();
        GetCorpusRequest getCorpusReq = new GetCorpusRequest();
        getCorpusReq.setCategoryId(categoryId);
        // categoryId is captured when the request is sent, while phaseId is read from the field
        // when the reply arrives, so a setPhaseId call in between changes the phase used.
        RequestSender.send(getCorpusReq, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean.getResponseCode() == 0 && responseBean.getRtnCode() == 0 && responseBean instanceof GetCorpusResponse) {
                    GetCorpusResponse corpusResponse = (GetCorpusResponse) responseBean;
                    List<GetCorpusResponse.SingleCorpus> corpusList = corpusResponse.getCorpus();
                    // A successful reply with a null or empty corpus falls through and hides
                    // progress without logging.
                    if (corpusList != null && corpusList.size() > 0) {
                        startSpokenTest(categoryId, phaseId, corpusResponse);
                        return;
                    }
                } else
                    AppLogger.debug2("ChildStudySceneListAdapter", "request corpus error!");

                notifyListener(View.GONE);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    public void setPhaseId(String phaseId) {
        this.phaseId = phaseId;
    }

    /**
     * The listener gets View.VISIBLE when a tap starts work and View.GONE when it ends. The inner
     * null check covers the referent being cleared between the two get() calls.
     */
    private void notifyListener(int viewBehavior) {
        if (listenerRef != null && listenerRef.get() != null) {
            IntListener intListener = listenerRef.get();
            if (intListener != null) {
                intListener.onProgress(viewBehavior);
            }
        }
    }

    /**
     * Obtains a ResultListener from the "ImageLoader" lookup on each bind, then applies every
     * entry whose language is exactly zh-CN. If several match, the last one's image and name win;
     * if none match, the holder keeps what it showed before.
     */
    private void bindLocalizedTitle(SceneViewHolder holder, List<GetCategoryResponse.CategoryLocalizedData> localizedDataList) {
        ResultListener imageLoader = RemoteServiceClient
                .getConnection()
                .lookup("ImageLoader")
                .create(ResultListener.class);
        for (int index = 0; index < localizedDataList.size(); index++) {
            GetCategoryResponse.CategoryLocalizedData local = localizedDataList.get(index);
            if (local != null && TextUtils.equals(local.getLanguage(), "zh-CN")) {
                imageLoader.onLoaded(local.getImgId(), new ImageRequest.Builder()
                        .setImageView(holder.sceneBackground)
                        .build());
                holder.sceneName.setText(local.getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is only called with positions inside a
        // non-null list.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(SceneViewHolder holder, int position) {
        GetCategoryResponse.CategoryBase categoryBase = categories.get(position);
        // A null entry skips name and stars but still gets a click handler, which requestCorpus
        // then rejects.
        if (categoryBase != null) {
            // 名称
            List<GetCategoryResponse.CategoryLocalizedData> localizedDataList = categoryBase.getLocalizedNames();
            if (!CollectionUtils.isListEmpty(localizedDataList)) {
                bindLocalizedTitle(holder, localizedDataList);
            }
            // 星级
            int overAllLevel = categoryBase.getOverallLevel();
            // Maps the overall level to stars in bands of 400000: 1 to 400000 lights one star,
            // 400001 to 800000 two, and anything above 800000 three, while 0 or a negative value
            // hides the row. For example, 500000 lights the first two stars and grays the third.
            if (overAllLevel > 0 && overAllLevel <= 400000) {
                holder.startRoot.setVisibility(View.VISIBLE);
                holder.starFirst.setBackground(context.getDrawable(R.drawable.ic_report_star_light));
                holder.starSecond.setBackground(context.getDrawable(R.drawable.ic_report_star_gray));
                holder.starThird.setBackground(context.getDrawable(R.drawable.ic_report_star_gray));
            } else if (overAllLevel > 400000 && overAllLevel <= 800000) {
                holder.startRoot.setVisibility(View.VISIBLE);
                holder.starFirst.setBackground(context.getDrawable(R.drawable.ic_report_star_light));
                holder.starSecond.setBackground(context.getDrawable(R.drawable.ic_report_star_light));
                holder.starThird.setBackground(context.getDrawable(R.drawable.ic_report_star_gray));
            } else if (overAllLevel > 800000) {
                holder.startRoot.setVisibility(View.VISIBLE);
                holder.starFirst.setBackground(context.getDrawable(R.drawable.ic_report_star_light));
                holder.starSecond.setBackground(context.getDrawable(R.drawable.ic_report_star_light));
                holder.starThird.setBackground(context.getDrawable(R.drawable.ic_report_star_light));
            } else {
                holder.startRoot.setVisibility(View.GONE);
            }

        }

        // Clicks are debounced. The position is the one passed to this bind call, and
        // requestCorpus re-checks it against the current list.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                AppLogger.verbose("ChildStudySceneListAdapter", "Click to go to english test");
                // Without an active network only a toast is shown and the listener is not
                // notified, so no progress appears.
                if (!NetworkUtil2.hasActiveNetwork(AppContextHolder2.getInstance().getContext())) {
                    ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(), AppContextHolder2.getInstance().getContext().getText(R.string.out_of_net));
                } else {
                    // Progress is shown before the request; each failure path in requestCorpus or
                    // startSpokenTest hides it again.
                    notifyListener(View.VISIBLE);
                    requestCorpus(position);
                }
            }
        });
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the item view itself.
        View viewItem = LayoutInflater.from(context).inflate(R.layout.item_study_scene, parent, false);
        return new SceneViewHolder(viewItem);
    }


    /**
     * Looks up the card's views once per holder, so each bind only sets content.
     */
    public static class SceneViewHolder extends RecyclerView.ViewHolder {
        private final ShapeableImageView sceneBackground;
        private final TextView sceneName;
        private final LinearLayout startRoot;
        private final HwImageView starFirst;
        private final HwImageView starSecond;
        private final HwImageView starThird;

        public SceneViewHolder(View itemView) {
            super(itemView);
            sceneBackground = itemView.findViewById(R.id.iv_scene_bg);
            sceneName = itemView.findViewById(R.id.tv_scene_name);
            startRoot = itemView.findViewById(R.id.ll_start_root);
            starFirst = itemView.findViewById(R.id.iv_report_start_first);
            starSecond = itemView.findViewById(R.id.iv_report_start_second);
            starThird = itemView.findViewById(R.id.iv_report_start_third);
        }
    }
}
