/*
 * Heads the play list with the course name and its lesson count. Once the outer list is ready, it
 * scrolls that list to the current lesson. It waits for the FIND_FLOW_LIST broadcast that
 * PlayListItemCard sends on each bind. The receiver then looks up the enclosing flow list cell,
 * adds a ready callback to it and unregisters itself. When the callback runs, updatePageNum sets
 * the recycler view's page number once and scrolls only when the current lesson is playable.
 */
package com.huawei.educenter.service.playbackpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.LayoutQuery;
import com.huawei.educenter.CoursePlaybackManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.educenter.framework.widget.EduCenterWearRecyclerView;
import com.huawei.educenter.service.playbackpage.carddata.Lesson;
import com.huawei.educenter.service.playbackpage.carddata.PlaybackPageCardData;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.card.Card;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class PlayListItemTitleCard extends BaseCard<PlaybackPageCardData> {
    private static final String NAME = PlayListItemTitleCard.class.getSimpleName();

    private HwTextView titleView;

    private HwTextView lessonNumView;

    /**
     * Saved by createView so that the ready callback can reach the activity.
     */
    private com.huawei.flexiblelayout.FLContext cardContext;

    /**
     * Set once the flow list cell has been found, so later binds stop registering the receiver.
     */
    private boolean flowListFound;

    private final SafeBroadcastReceiver receiver = new SafeBroadcastReceiver() {

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            // The path is relative to this card. Until that cell exists, the receiver stays
            // registered and tries again on the next broadcast.
            Card flCell = findCell("../box/flowlist");
            AppLogger.verbose(NAME, "flCell = null ? " + (flCell == null));
            if (flCell != null) {
                // 等外层列表布局完成后
                flCell.addOnReadyListener(useless -> {
                    // A null activity yields a null view, and then the page update is skipped.
                    EduCenterWearRecyclerView recyclerView = findRecyclerView(cardContext.getActivity());
                    // 准备就绪: 外层列表已经准备就绪
                    AppLogger.verbose(NAME, "recyclerView = " + recyclerView);
                    if (recyclerView != null) {
                        updatePageNum(recyclerView);
                    }
                });
                // 只接收一次
                flowListFound = true;
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            }
        }
    };

    private EduCenterWearRecyclerView findRecyclerView(Activity activity) {
        if (activity == null) {
            return null;
        }
        // The search covers the whole activity by id, so it finds the outer recycler view rather
        // than anything inside this card.
        return activity.findViewById(R.id.educenter_recyclerview_id);
    }

    @Override
    protected View createView(@NonNull com.huawei.flexiblelayout.FLContext cardContext, @NonNull ViewGroup parent) {
        this.cardContext = cardContext;
        View view = LayoutInflater.from(cardContext.getContext()).inflate(R.layout.play_list_title_card_layout, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.item_title);
        lessonNumView = view.findViewById(R.id.item_lesson_num);
    }

    @Override
    protected void bindData(@NonNull com.huawei.flexiblelayout.FLContext cardContext, @NonNull FLDataGroup data,
                            PlaybackPageCardData cardData) {
        // Registered on the app context until the list is found; unbind unregisters it. Every
        // PlayListItemCard bind sends FIND_FLOW_LIST.
        if (!flowListFound) {
            LocalBroadcastManager.getInstance(AppContextHolder2.getInstance().getContext()).registerReceiver(receiver, new IntentFilter("FIND_FLOW_LIST"));
        }
        AppLogger.verbose(NAME, "cardData = " + cardData);
        if (cardData != null && cardData.getCourse() != null) {
            titleView.setText(cardData.getCourse().getName());
            
            Resources resources = cardContext.getContext().getResources();
            int lessonCount = cardData.getCourse().getTotalLessonNum();
            // getQuantityString picks the plural form from lessonCount and also formats
            // lessonCount into the text, which is why the count is passed twice.
            String desc = resources.getQuantityString(R.plurals.total_episodes, lessonCount, lessonCount);
            lessonNumView.setText(desc);
        }
    }

    @Override
    protected void unbind(@NonNull com.huawei.flexiblelayout.FLContext context) {
        super.unbind(context);
        // If the receiver was already removed after the list was found, LocalBroadcastManager
        // ignores this call.
        LocalBroadcastManager.getInstance(AppContextHolder2.getInstance().getContext()).unregisterReceiver(receiver);
        AppLogger.verbose(NAME, "unbind");
    }

    // 按相对路径查找外层单元
    public Card findCell(String ref) {
        return new LayoutQuery(this).select(ref);
    }

    private void updatePageNum(EduCenterWearRecyclerView recyclerView) {
        // This is set before the early return below, so it applies even when the page number was
        // set earlier.
        recyclerView.setRefreshType(0);

        // A page number above zero means an earlier ready callback already set the list's page, so
        // repeated broadcasts do not scroll it again.
        if (recyclerView.getCurrentPageNum() > 0) {
            // 上次有更新过，就return.
            AppLogger.verbose(NAME, "return. getCurrentPageNum() = " + recyclerView.getCurrentPageNum());
            return;
        }
        Lesson current = CoursePlaybackManager.getInstance().getCurrentLesson();
        // The list scrolls only when the current lesson can be played, meaning the course is
        // purchased or the lesson is free. Otherwise the list starts on page 1.
        boolean isHidden = CoursePlaybackManager.getInstance().isPurchased() ||
                (current != null && current.isFree());

        int pageNum;
        if (isHidden) {
            pageNum = CoursePlaybackManager.getInstance().getPageNum();
            if (current != null) {
                int displayOrder = current.getDisplayOrder();
                AppLogger.verbose(NAME, "displayOrder = " + displayOrder);
                // 根据显示顺序计算在当前页中的位置
                int position = displayOrder - (pageNum - 1) * 25 - 1;
                scrollToPosition(recyclerView, position);
            }
            // The page number is recorded even without a current lesson, in which case no scroll
            // happens.
            recyclerView.setCurrentPageNum(pageNum);
        } else {
            recyclerView.setCurrentPageNum(1);
        }
        AppLogger.verbose(NAME, "setCurrentPageNum = " + recyclerView.getCurrentPageNum() + ", getTopPageNum = " + recyclerView.getTopPageNum() + ", getBottomPageNum = " + recyclerView.getBottomPageNum());
    }

    private void scrollToPosition(EduCenterWearRecyclerView recyclerView, int targetPosition) {
        AppLogger.verbose(NAME, "targetPosition = " + targetPosition);
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // The scroller is built on the application context, and the layout manager uses it
                // to move smoothly toward targetPosition.
                RecyclerView.SmoothScroller scroller =
                        new EduCenterWearRecyclerView.SlowSnapScroller(recyclerView.getContext().getApplicationContext());
                scroller.setTargetPosition(targetPosition); // targetPosition : 目标item
                layoutManager.startSmoothScroll(scroller);
            }
        }
    }
}
