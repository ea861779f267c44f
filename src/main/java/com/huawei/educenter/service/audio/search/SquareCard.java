/*
 * Renders one course tile with a cover image, a name that is highlighted when the course has
 * highlight text, and a free or member badge, and opens the course detail page when the tile is
 * tapped. bindData keeps a copy of the course, and onCardClick later reads that copy for the
 * detail id, so a tap before any successful bind does nothing.
 */
package com.huawei.educenter.service.audio.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.appmarket.framework.widget.uxwidget.roundedimageview.RoundedImageView;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.ImageRequest;
import com.huawei.educenter.Module;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.ResultListener;
import com.huawei.educenter.framework.quickcard.action.TextProcessAction;
import com.huawei.educenter.service.playbackpage.carddata.Course;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class SquareCard extends BaseCard<Course> {
    private static final String LOG_TAG = "SquareCard";

    private View itemView;

    private RoundedImageView coverImage;

    private Course course;

    private HwTextView levelTextView;

    private HwTextView nameTextView;

    /**
     * The detail id is used as the URI with no prefix, unlike the "audiosearch|" URIs built by
     * SearchPageCard, and the package name comes from the view's context.
     */
    private void onCardClick(View view) {
        if (view.getContext() == null || course == null) {
            AppLogger.verbose(LOG_TAG, "jumpDetailActivity: course = null");
            return;
        }
        String uri = course.getDetailId();
        AppDetailActivityProtocol detailActivityProtocol = new AppDetailActivityProtocol();
        AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
        request.setUri(uri);
        request.setPkgName(view.getContext().getPackageName());
        detailActivityProtocol.setRequest(request);
        ActivityRequest activityRequest = new ActivityRequest("appdetail.activity",
            detailActivityProtocol);
        FragmentFactory.getInstance().startActivity(view.getContext(), activityRequest);
        AppLogger.verbose(LOG_TAG, "jumpDetailActivity: startActivity");
    }

    @Override
    protected View createView(FLContext hxFlexibleContext, ViewGroup parentView) {
        itemView = LayoutInflater.from(hxFlexibleContext.getContext())
                .inflate(R.layout.square_card, null);
        coverImage = itemView.findViewById(R.id.image);
        levelTextView = itemView.findViewById(R.id.level_text);
        nameTextView = itemView.findViewById(R.id.name);
        return itemView;
    }

    @Override
    protected void bindEvents(FLContext hxFlexibleContext) {
        super.bindEvents(hxFlexibleContext);
        // The listener covers the whole tile, so a tap anywhere on it reaches onCardClick through
        // ClickDebouncer.
        itemView.setOnClickListener(new ClickDebouncer(this::onCardClick));
    }

    @Override
    protected void bindData(FLContext hxFlexibleContext, FLDataGroup cardData, Course course) {
        // A null course leaves the previous contents and the stored copy in place.
        if (course == null) {
            AppLogger.warn2(LOG_TAG, "setData:course = null, return");
            return;
        }
        // A copy made with Course's copy constructor is kept for the click handler.
        this.course = new Course(course);
        Module imageModule = RemoteServiceClient.getConnection().lookup("ImageLoader");
        ResultListener imageClient = imageModule.create(ResultListener.class);
        // The image loader is looked up on every bind; a failed load shows the default course
        // icon.
        imageClient.onLoaded(course.getImageUrl(),
            new ImageRequest.Builder()
                .setErrorResId(R.drawable.ic_course_icon_load_default)
                .setImageView(coverImage)
                .build());

        if (TextUtils.isEmpty(course.getCourseHighLight())) {
            nameTextView.setText(course.getName());
        } else {
            TextProcessAction.setHeightLightText(nameTextView, course.getCourseHighLight());
        }

        float rate;
        String text;
        // Badge width is a fraction of the picture width, 0.4 for free courses and 0.7 for member
        // courses, cut to an int: a 100 px picture gives 40 or 70 px. The height is always
        // ui_14_dp.
        if (course.isFree) {
            rate = 0.4F;
            text = hxFlexibleContext.getContext().getString(R.string.free);
        } else {
            rate = 0.7F;
            text = hxFlexibleContext.getContext().getString(R.string.kids_member);
        }
        int levelTextViewWidth = (int) (hxFlexibleContext.getContext().getResources().getDimensionPixelSize(R.dimen.square_pic_width) * rate);
        int levelTextViewHeight = hxFlexibleContext.getContext().getResources().getDimensionPixelSize(R.dimen.ui_14_dp);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(levelTextViewWidth, levelTextViewHeight);
        levelTextView.setLayoutParams(layoutParams);
        levelTextView.setText(text);
    }
}
