/*
 * Lists the topics held in the shared AiDialogueState and turns a tap on one into a JSON greeting
 * plus a SELECT_TOPIC event, or into an exit signal when the topic has no English name. A
 * ChatViewModel scoped to this fragment is observed, and when its dialogue state becomes
 * INTENT_REQUEST the fragment swaps the fl_container content for the opening-introduction fragment
 * built by FragmentFactory. The root view is inflated once and cached, while onViewCreated reruns
 * the view model and list setup each time it is called.
 */
package com.huawei.educenter.service.aienglish.freedialogue.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.educenter.ChatViewModel;
import com.huawei.educenter.ViewModelFactory;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.DialogueEvent;
import com.huawei.educenter.AiDialogueState;
import com.huawei.educenter.ConversationState;
import com.huawei.educenter.DialogueEventReporter;
import com.huawei.educenter.service.aienglish.freedialogue.controller.command.DisplayTextCommandRemark;
import com.huawei.educenter.service.aienglish.freedialogue.controller.command.Payload;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.DialogMainFragmentProtocol;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.FreeDialogueRobotSpeakProtocol;
import androidx.lifecycle.Observer;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.wear.R;

import java.util.List;

public class FreeDialogueTopicSelectFragment extends ContractFragment<DialogMainFragmentProtocol> {

    private static final String TAG = "FreeDialogueTopicSelectFragment";

    private ChatViewModel viewModel;

    private View rootView;

    private RecyclerView topicList;

    private TextView titleView;

    private TopicAdapter topicAdapter;

    /**
     * Same list reference as AiDialogueState holds; it is handed to the adapter without copying,
     * so both read the same list.
     */
    private List<DisplayTextCommandRemark.Topic> topics;

    /**
     * Kept in a field so one Observer instance is registered with the dialogue state.
     */
    private final Observer<ConversationState> stateObserver = this::handleDialogueState;

    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        private final TextView topicNameView;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.topicNameView = itemView.findViewById(R.id.tv_topic_name);
        }

    }

    /**
     * Renders each topic as "order、Chinese name" and holds the list it is given rather than a
     * copy.
     */
    public static class TopicAdapter extends RecyclerView.Adapter<TopicViewHolder> {

        private final Context context;

        private final List<DisplayTextCommandRemark.Topic> topics;


        public TopicAdapter(Context context, List<DisplayTextCommandRemark.Topic> topics) {
            this.context = context;
            this.topics = topics;
        }

        @NonNull
        @Override
        public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the root's XML layout params, which is why
            // onBindViewHolder sets them again.
            View view = LayoutInflater.from(context).inflate(R.layout.item_free_dialogue_topic, null);
            return new TopicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
            // Full width and wrapped height are applied on every bind, replacing the params lost
            // by the parentless inflate.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(params);

            DisplayTextCommandRemark.Topic topic = topics.get(position);
            // For example, a topic with order 3 shows "3、" followed by its Chinese name.
            holder.topicNameView.setText(topic.getOrder() + "、" + topic.getChineseTopic());
            holder.itemView.setOnClickListener(view -> onTopicClicked(topic, view));
        }

        // Sends the chosen topic as a JSON payload; a topic without an English name aborts the dialogue.
        private static void onTopicClicked(DisplayTextCommandRemark.Topic topic, View view) {
            if (TextUtils.isEmpty(topic.getEnglishTopic())) {
                AppLog.warn2(TAG, "topic englishTopic is null.  " + topic.getOrder() + topic.getChineseTopic());
                LiveEventBus.get("action_exception_exit").setValue(true);
                return;
            }
            Payload payload = new Payload();
            payload.setContentId(topic.getEnglishTopic());
            // Only contentId is set before Gson serializes the payload, so it carries the English
            // topic as that id.
            String payloadData = new Gson().toJson(payload);
            AppLog.info2(TAG, "topic choose payload string :  " + payloadData);
            // The greeting is stored before SELECT_TOPIC is reported, so anything reacting to the
            // event can already read it from the shared state.
            AiDialogueState.getInstance().setGreeting(payloadData);
            DialogueEventReporter.getInstance().report(DialogueEvent.SELECT_TOPIC);
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return topics == null ? 0 : topics.size();
        }
    }


    private void initViewModel() {
        ViewModelFactory viewModelFactory = new ViewModelFactory();
        // Keyed on this fragment, so this ChatViewModel lives as long as the fragment and is not
        // shared with the activity.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ChatViewModel.class);
        viewModel.getDialogueState().observe(this, stateObserver);
    }

    private void initViews() {
        topicList = rootView.findViewById(R.id.topic_list);
        titleView = rootView.findViewById(R.id.title_topic);

        // topics.size() is read for the title below, so this path needs a non-null list even
        // though the adapter itself tolerates null.
        topics = AiDialogueState.getInstance().getTopics();

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        topicList.setLayoutManager(linearLayoutManager);
        // The title is the base string followed by the rule string formatted with the topic count;
        // with 5 topics the rule string receives 5.
        titleView.setText(getString(R.string.free_dialogue_topic_selection_title)
                + getString(R.string.free_dialogue_topic_selection_title_rule, topics.size()));

        topicAdapter = new TopicAdapter(requireActivity(), topics);
        topicList.setAdapter(topicAdapter);

        topicAdapter.notifyDataSetChanged();
    }

    /**
     * Only INTENT_REQUEST leads anywhere; every other state is just logged.
     */
    private void handleDialogueState(ConversationState currentState) {
        AppLog.info2(TAG, "currentDialogueState: " + currentState);
        switch (currentState) {
            case INTENT_REQUEST:
                FreeDialogueRobotSpeakProtocol protocol = new FreeDialogueRobotSpeakProtocol();
                FreeDialogueRobotSpeakProtocol.Request request = new FreeDialogueRobotSpeakProtocol.Request();
                // Both flags are set to false explicitly, so the introduction fragment is opened
                // as neither a retry nor an opening-introduction request.
                request.setRetry(false);
                request.setOpeningIntroductionRequest(false);
                protocol.setRequest(request);
                // FragmentFactory resolves this route key to the fragment it builds.
                ActivityRequest activityRequest = new ActivityRequest(
                        "ai.dialog.opening.introduction.fragment", protocol);

                // The cast assumes the factory returns a FreeDialogueOpeningIntroductionFragment
                // for this key; any other type throws ClassCastException.
                FreeDialogueOpeningIntroductionFragment introductionFragment =
                        (FreeDialogueOpeningIntroductionFragment) FragmentFactory
                                .getInstance().createFragment(activityRequest);
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_container, introductionFragment, "FreeDialogueOpeningIntroductionFragment");
                // Allowing state loss lets the replace go through even after the activity saved
                // its state, at the cost that it may not survive a restore.
                transaction.commitAllowingStateLoss();
                break;
            default:
                AppLog.info2(TAG, "default");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view on recreation keeps its existing content.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_free_dialogue_topic_selection, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is created and observed before the list is built.
        initViewModel();
        initViews();
    }
}
