/*
 * Records each bound lesson in the shared CoursePlaybackManager singleton. The course data id
 * comes from the first entry of the group's "data" array. The lesson is copied into the manager's
 * list if it is not already there, and then the manager is asked whether to load the next page.
 * The card's own view is only a full-width gray strip.
 */
package com.huawei.educenter.service.playbackpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CoursePlaybackManager;
import com.huawei.educenter.JsonArrayTyped;
import com.huawei.educenter.MutableJsonMap;
import com.huawei.educenter.service.playbackpage.carddata.Lesson;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLDataGroup;

public class ChapterListPaginationCard extends BaseCard<Lesson> {
    private static final String TAG = ChapterListPaginationCard.class.getSimpleName();

    @Override
    protected View createView(@NonNull final com.huawei.flexiblelayout.FLContext cardContext, @NonNull final ViewGroup parent) {
        View view = new View(parent.getContext());
        // The height of 6 is passed as a raw LayoutParams value, so it is in pixels.
        view.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 6));
        view.setBackgroundResource(R.color.emui_color_gray_10_constant);
        return view;
    }

    @Override
    protected void bindData(@NonNull final com.huawei.flexiblelayout.FLContext cardContext, @NonNull final FLDataGroup data,
                            final Lesson lesson) {
        if (lesson == null) {
            AppLogger.warn2(TAG, "lesson == null");
            return;
        }
        // If "data" is missing or is not a JsonArrayTyped, the course data id is left as it was. A
        // missing first map or a missing dataId passes null to setCourseDataId.
        Object object = data.getData().get("data");
        if (object instanceof JsonArrayTyped) {
            JsonArrayTyped arrayView = (JsonArrayTyped) object;
            MutableJsonMap jsonMap = arrayView.optMap(0);
            Object courseData = (jsonMap != null) ? jsonMap.get("dataId") : null;
            String dataId = (courseData != null) ? courseData.toString() : null;
            AppLogger.verbose(TAG, "dataId = " + dataId);
            CoursePlaybackManager.getInstance().setCourseDataId(dataId);
        }

        AppLogger.verbose(TAG, "lesson " + lesson.getName() +
                " getDisplayOrder = " + lesson.getDisplayOrder());
        // A negative index means the manager does not hold the lesson yet, so rebinding the same
        // lesson adds no duplicate. A new Lesson built from the bound one is stored, not the bound
        // object itself.
        if (CoursePlaybackManager.getInstance().indexOfLesson(lesson) < 0) {
            CoursePlaybackManager.getInstance().addLesson(new Lesson(lesson));
        } else {
            AppLogger.verbose(TAG, "this lesson : " + lesson.getName() + " has been added.");
        }

        // This runs for lessons that were already present too, so every bind gives the manager a
        // chance to fetch the next page.
        CoursePlaybackManager.getInstance().checkLoadNextPage(lesson);
    }
}
