/*
 * Full-size frame that hosts a page instance: load attaches itself to the instance first, then
 * either rebinds an instance that is already bound or puts up a centred ProgressBar and starts
 * bootstrapping. hideLoading takes the bar down again, and the container never holds more than one
 * bar at a time.
 */
package com.huawei.educenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Container a page instance shows its page in, with a progress indicator until it is bound. */
public class LoadingView extends FrameLayout {
    private View progress;

    public LoadingView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the page instance here: a bound instance is restored, any other one is loaded. */
    public void load(PageInstance instance) {
        // Attach before rebind or bootstrap, so that both calls below already find this container
        // set on the instance.
        instance.attachContainer(this);
        if (instance.isBound()) {
            instance.rebind();
        } else {
            showLoading();
            instance.bootstrap();
        }
    }

    public void showLoading() {
        if (progress == null) {
            progress = new ProgressBar(getContext());
            addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void hideLoading() {
        if (progress != null) {
            removeView(progress);
            progress = null;
        }
    }
}
