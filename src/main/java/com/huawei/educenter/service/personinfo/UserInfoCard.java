/*
 * Card that shows the user's portrait and name. createView inflates the layout, sets a placeholder
 * icon and starts a user-detail load whose UserDetailCallback fills the views after a successful
 * reply. applyUserInfo chooses the name text and hands the portrait URL to the image loader looked
 * up through RemoteServiceClient. bindData is empty, so the card's content comes only from that
 * load and not from the card data.
 */
package com.huawei.educenter.service.personinfo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appmarket.framework.widget.uxwidget.roundedimageview.RoundedImageView;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.ImageRequest;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.ResultListener;
import com.huawei.educenter.UserDetailInfoLoader;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class UserInfoCard extends BaseCard<FLCardData> {

    /**
     * Called from the callback's listener and passes everything straight on to applyUserInfo.
     */
    private void bindUserInfo(RoundedImageView profileImage, HwTextView profileName,
            String loginUserName, String nickName,
            String portraitUrl
    ) {
        applyUserInfo(profileImage, profileName, loginUserName, nickName, portraitUrl);
    }

    /**
     * Shows the nickname when it is non-empty, otherwise the login name, otherwise hides the view.
     * For example, a nickname of "" with a login name of "abc" displays "abc"; TextUtils.isEmpty
     * treats null as empty.
     */
    private void bindNickname(HwTextView profileName, String loginUserName, String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            profileName.setText(nickName);
            profileName.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(loginUserName)) {
            profileName.setText(loginUserName);
            profileName.setVisibility(View.VISIBLE);
        } else {
            profileName.setVisibility(View.GONE);
        }
    }

    private void applyUserInfo(RoundedImageView profileImage, HwTextView profileName,
            String loginUserName, String nickName,
            String portraitUrl) {
        bindNickname(profileName, loginUserName, nickName);

        // If create returns null, no image request is made and the placeholder set in createView
        // stays.
        ResultListener resultListener = RemoteServiceClient.getConnection().lookup("ImageLoader").create(ResultListener.class);
        if (resultListener != null) {
            // The request names ic_default_portrait as its error resource.
            resultListener.onLoaded(portraitUrl, (new ImageRequest.Builder()).setImageView(profileImage).setErrorResId(R.drawable.ic_default_portrait).build());
        }
    }

    @Override
    protected void bindData(FLContext context, FLDataGroup cardData,
            FLCardData child) {
    }

    @Override
    protected View createView(FLContext context, ViewGroup parent) {
        View convertView = LayoutInflater.from(context.getContext()).inflate(R.layout.user_info_card, parent, false);
        RoundedImageView profileView = convertView.findViewById(R.id.image_user_portrait);
        HwTextView profileName = convertView.findViewById(R.id.tv_user_nickname);
        // Placeholder shown until the portrait load replaces it.
        profileView.setImageResource(R.drawable.ic_course_icon_default);

        // Each created view gets its own callback and load, and that callback's listener holds
        // this view's image and text views.
        UserDetailCallback userDetailCallback = new UserDetailCallback();
        userDetailCallback.setListener((loginUserName, nickname, image) -> bindUserInfo(profileView, profileName, loginUserName, nickname, image));
        UserDetailInfoLoader.getInstance().load(userDetailCallback);
        return convertView;
    }


}
