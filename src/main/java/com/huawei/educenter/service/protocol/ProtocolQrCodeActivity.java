/*
 * Shows a QR code for the IMAGE_URL_KEY string from the launching intent, drawn 150 dp square with
 * 20 dp padding, both converted to pixels for this screen.
 */
package com.huawei.educenter.service.protocol;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.appmarket.framework.widget.uxwidget.roundedimageview.RoundedImageView;
import com.huawei.educenter.DisplayUtils;
import com.huawei.educenter.QrCodeImageCreator;
import com.huawei.educenter.wear.R;
import com.huawei.secure.android.common.intent.SafeIntent;

public class ProtocolQrCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_qr_code);

        SafeIntent intent = new SafeIntent(getIntent());
        String imageUrl = intent.getStringExtra("IMAGE_URL_KEY");

        // A missing or empty value leaves the layout showing with no image rather than closing the
        // activity.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        RoundedImageView iv_qrcode = (RoundedImageView) findViewById(R.id.iv_qrcode);
        int padding = DisplayUtils.dpToPx(this, 20);
        Bitmap qrImage = QrCodeImageCreator.createQrImage(imageUrl, DisplayUtils.dpToPx(this, 150),
                DisplayUtils.dpToPx(this, 150), padding);
        iv_qrcode.setImageBitmap(qrImage);
    }
}
