/*
 * Mirrors audio playback state on an ImageView that is held only weakly. On prepare it shows and
 * starts an animated volume drawable. On completion or error it swaps back to a static volume
 * icon. When the view has already been collected, each callback logs a warning instead of touching
 * it.
 */
package com.huawei.educenter;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.huawei.educenter.wear.R;

import java.lang.ref.WeakReference;

public class AudioPlayCallback implements AudioPlayer.Listener {
    public static final String TAG = "mw1";
    /**
     * A weak reference does not keep the view reachable, so every use goes through getImageView
     * and must allow for null.
     */
    private final WeakReference<ImageView> imageViewRef;

    public AudioPlayCallback(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
    }

    public ImageView getImageView() {
        if (this.imageViewRef.get() != null) {
            return this.imageViewRef.get();
        }
        return null;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Setting the static icon also replaces any animation drawable that onPrepared put on the
        // view.
        if (getImageView() != null) {
            getImageView().setImageResource(R.drawable.ic_audio_player_volume_blue3);
        } else {
            AppLog.warn2(TAG, "PlayCallBack onCompletion view or drawable has been released.");
        }
    }

    @Override
    public void onError(MediaPlayer mediaPlayer, int i, int i2) {
        if (getImageView() != null) {
            getImageView().setImageResource(R.drawable.ic_audio_player_volume_blue3);
        } else {
            AppLog.warn2(TAG, "PlayCallBack onError view or drawable has been released.");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Resources resources = AppContextHolder2.getInstance().getContext().getResources();
        if (resources != null) {
            Drawable drawable = resources.getDrawable(R.drawable.ic_audio_player_volume_list);
            // The drawable is loaded before the view is checked, so a non-animation resource and a
            // released view both end here with the same message.
            if (!(drawable instanceof AnimationDrawable) || getImageView() == null) {
                AppLog.warn2(TAG, "PlayCallBack onPrepared view has been released.");
                return;
            }
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.setAutoMirrored(true);
            // The bounds come from the drawable's own minimum size and are set before the drawable
            // is attached and started.
            animationDrawable.setBounds(0, 0, animationDrawable.getMinimumWidth(), animationDrawable.getMinimumHeight());
            getImageView().setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
    }
}
