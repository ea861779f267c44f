/*
 * Cycles a list of strings through a TextSwitcher. reset shows the first text. When there are at
 * least two texts, it also installs slide-and-fade animations and schedules the first switch 3000
 * ms later. Each switch then reposts itself 6000 ms after the previous one. stop cancels the
 * pending switch and start restarts the schedule. release drops the handler, the list and the
 * switcher, so later start and showNext calls return without doing anything.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;

import java.util.List;

public class TextCarousel {

    private static final String TAG = "ku2";
    private final long switchIntervalMs = 3000L;
    private TextSwitcher textSwitcher;
    private List<String> texts;
    private int currentIndex;
    private Handler handler;
    private Runnable switchRunnable;

    public TextCarousel(TextSwitcher textSwitcher, List<String> texts) {
        this.textSwitcher = textSwitcher;
        this.texts = texts;
        // A no-argument Handler uses the constructing thread's Looper, so the switches run on that
        // thread.
        handler = new Handler();
        switchRunnable = () -> showNext();
    }

    private void applyAnimations() {

        // Before layout the height can be 0, so the switcher is measured with unspecified specs
        // (0, 0) to get a height for the slide distance.
        int textSwitcherHeight = textSwitcher.getHeight();
        if (textSwitcherHeight <= 0) {
            textSwitcher.measure(0, 0);
            textSwitcherHeight = textSwitcher.getMeasuredHeight();
        }

            AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);

            // Incoming text slides up from one full height below into place while fading in. For a
            // 40 px switcher it moves from y=40 to y=0. Outgoing text slides from 0 to -40 while
            // fading out.
            TranslateAnimation marqueeIn =
                new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, textSwitcherHeight,
                    Animation.ABSOLUTE, 0.0f);

            AnimationSet animationSetIn = new AnimationSet(true);
            animationSetIn.addAnimation(alphaIn);
            animationSetIn.addAnimation(marqueeIn);

            // Both animation sets last 2000 ms, which is shorter than the 3000 ms and 6000 ms
            // delays, so each transition finishes before the next switch.
            animationSetIn.setDuration(2000);

            AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);

            TranslateAnimation marqueeOut =
                new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, -textSwitcherHeight);

            AnimationSet animationSetOut = new AnimationSet(true);
            animationSetOut.addAnimation(alphaOut);
            animationSetOut.addAnimation(marqueeOut);

            animationSetOut.setDuration(2000);

            textSwitcher.setInAnimation(animationSetIn);
            textSwitcher.setOutAnimation(animationSetOut);
    }

    private void showNext() {
        if (CollectionUtils.isListEmpty(texts) || handler == null || textSwitcher == null
            || switchRunnable == null) {

            AppLog.verbose(TAG, "nextView: object is null, return");
            return;
        }

        // The index wraps around: with three texts it runs 1, 2, 0, 1.
        currentIndex = (currentIndex + 1) % texts.size();
        textSwitcher.setText(texts.get(currentIndex));

        // Reposting keeps the cycle going until stop or release removes the callback.
        handler.postDelayed(switchRunnable, 6000L);
    }

    public void reset() {
        // The index is reset even when nothing is shown, so the next switch moves to the second
        // text.
        currentIndex = 0;
        if (CollectionUtils.isListEmpty(texts)) {
            AppLog.warn2(TAG, "stringList is null or empty");
            return;
        }

        if (textSwitcher == null) {
            AppLog.warn2(TAG, "textSwitcher is null");
            return;
        }

        // The list is non-empty here.
        textSwitcher.setText(texts.get(0));

        // A single text stays static, with no animations and no scheduled switches.
        if (texts.size() < 2) {
            return;
        }
        applyAnimations();
        start();
    }

    public void release() {
        // Stop and remove callbacks from the handler
        if (handler != null && switchRunnable != null) {
            handler.removeCallbacks(switchRunnable);
            // With these references cleared, showNext and start return early from then on.
            handler = null;
            switchRunnable = null;
        }

        // Clear texts list
        if (!CollectionUtils.isListEmpty(texts)) {
            // This clears the caller's own list, because the constructor stores the reference it
            // was given.
            texts.clear();
            texts = null;
        }

        // Clear other references
        textSwitcher = null;
    }

    public void start() {
        AppLog.verbose(TAG, "start");
        // Calling stop first removes any pending switch, so repeated start calls do not queue two
        // cycles.
        stop();
        if (handler != null && switchRunnable != null) {
            handler.postDelayed(switchRunnable, 3000L);
        }
    }

    public void stop() {
        if (handler != null && switchRunnable != null) {
            handler.removeCallbacks(switchRunnable);
        }
    }
}
