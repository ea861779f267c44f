/*
 * Full-screen tip overlay that dims everything with a colour mask, cuts a rounded transparent hole
 * over a highlight rectangle, shows tip text and swallows every touch. The constructor sizes an
 * offscreen bitmap to the real display and inflates a hidden tip container. show stores the
 * rectangle and text, places the tip through layoutTipView and invalidates, and onDraw then
 * repaints the mask with the hole. A click anywhere on the overlay goes to the
 * OnNextClickListener, if one is set.
 */
package com.huawei.educenter.service.newcomerguidance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.DisplayUtils;
import com.huawei.educenter.wear.R;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class GuideLayerView extends AbsoluteLayout implements View.OnClickListener {
	private final Context context;

    private final int maskColor;
    private final Paint maskPaint;
    /**
     * Used as both the x and the y corner radius of the hole.
     */
    private final int highlightRadius;
    /**
     * Null until show is called; if onDraw finds it null, it fills it from calculateHighlightRect
     * and keeps that value.
     */
    private RectF highlightRect;

    /**
     * Sized once from the real display metrics and reused for every frame.
     */
    private final Bitmap maskBitmap;
    private final Canvas maskCanvas;

    private final LinearLayout contentContainer;
    private final HwTextView contentText;
    private String tipText;
    private OnNextClickListener nextClickListener;

    private final int screenWidth;
    private final int screenHeight;


    /**
     * Left and right are centred on half of getScreenHeight, and top and bottom end at
     * getScreenWidth. Example: with heights of 800, widths of 480, and dpToPx giving 60 for 30 and
     * 48 for 24, the result is left 340, top 432, right 460 and bottom 480.
     */
    public static Rect calculateHighlightRect(Context context) {
        Rect rect = new Rect();
        rect.left = DisplayUtils.getScreenHeight(context) / 2 - DisplayUtils.dpToPx(context, 30);
        rect.top = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 24);
        rect.right = DisplayUtils.getScreenHeight(context) / 2 + DisplayUtils.dpToPx(context, 30);
        rect.bottom = DisplayUtils.getScreenWidth(context);
        return rect;
    }


    public GuideLayerView(Context context) {
        this(context, null);
    }

    public GuideLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        maskColor = context.getResources().getColor(R.color.guide_layer_bg_color);
        highlightRadius = getResources().getDimensionPixelOffset(R.dimen.guide_highlight_radius);
        maskPaint = new Paint();
        maskPaint.setColor(0xFFFFFFFF);
        // CLEAR sets every pixel it covers to transparent, so drawing with this paint cuts the
        // hole and the colour set above never shows.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        WindowManager localwm =
                (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display size, including system bar areas, so the mask
        // bitmap spans the whole physical screen.
        localwm.getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        maskBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as parent but not attached, so it receives AbsoluteLayout params
        // that layoutTipView later casts and edits; addView then attaches it.
        contentContainer = (LinearLayout) inflater.inflate(R.layout.guide_tip_layout, this, false);
        addView(contentContainer);
        contentText = contentContainer.findViewById(R.id.tv_guide_content);
        contentContainer.setVisibility(View.GONE);
        // ViewGroups skip onDraw by default, so without this call the mask would never be painted.
        setWillNotDraw(false);
        // Any click on the overlay itself reaches notifyNextClick through this lambda.
        setOnClickListener(v -> GuideLayerView.this.notifyNextClick(v));
    }


    private void notifyNextClick(View v) {
        if(nextClickListener != null){
            nextClickListener.onNextClick();
        }
    }


    /**
     * Measures the container at most screen-wide, uses the smaller of the measured width and the
     * screen width, and centres it horizontally. For example, a screenWidth of 1080 with a
     * measured width of 600 gives x = 240. y is half of screenHeight minus 98dp, so (2340 - 294) /
     * 2 = 1023 when dpToPx returns 294.
     */
    private void layoutTipView() {
        contentContainer.setVisibility(View.VISIBLE);
        contentText.setText(tipText);
        AbsoluteLayout.LayoutParams layoutParams =
                (AbsoluteLayout.LayoutParams) contentContainer.getLayoutParams();

        int width = (int) (1.0f * screenWidth);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentText.measure(heightSpec, heightSpec);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        contentContainer.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);

        layoutParams.width = Math.min(contentContainer.getMeasuredWidth(), width);
        layoutParams.x = (screenWidth - layoutParams.width) / 2;
        AppLog.info2("GuideLayerView", " layoutParams.x: " + layoutParams.x + " layoutParams.width: " + layoutParams.width + " mContentContainer.getMeasuredWidth(): " + contentContainer.getMeasuredWidth());
        layoutParams.y = (screenHeight - DisplayUtils.dpToPx(context, 98)) / 2;
        // The height is set to the full screen height, not the measured height, which is only
        // logged.
        layoutParams.height = screenHeight ;
        int measuredHeight = contentContainer.getMeasuredHeight();
        AppLog.info2("GuideLayerView", "mScreenHeight: " + screenHeight + "measuredHeight: " + measuredHeight);
        if (contentContainer.getVisibility() != View.GONE) {
            contentContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * The rect and text are stored first because layoutTipView reads tipText and the onDraw that
     * invalidate triggers reads highlightRect.
     */
    public void show(RectF highlightRect, String tipText) {
        this.highlightRect = highlightRect;
        this.tipText = tipText;
        layoutTipView();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children and click handling still receive the event, but returning true claims every
        // touch, so views beneath the overlay get none.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Same null-checked forwarding to the listener as notifyNextClick.
     */
    @Override
    public void onClick(View view) {
        if (nextClickListener != null) {
            nextClickListener.onNextClick();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is reused, so wiping it first keeps a translucent mask colour from stacking
        // up across frames and refills the pixels an earlier hole cleared.
        maskBitmap.eraseColor(Color.TRANSPARENT);
        maskCanvas.drawColor(maskColor);
        // Until show passes a rectangle, the hole falls back to calculateHighlightRect.
        if (highlightRect == null) {
            highlightRect = new RectF(calculateHighlightRect(context));
        }
        // Cutting the hole in the offscreen bitmap clears only mask pixels, so the content behind
        // the overlay shows through once the bitmap is drawn.
        maskCanvas.drawRoundRect(highlightRect, highlightRadius, highlightRadius,
                maskPaint);
        canvas.drawBitmap(maskBitmap, getLeft(), getTop(), null);
    }

    /**
     * Receives one call for each click on the overlay.
     */
    public interface OnNextClickListener {
        /**
         * 下一步点击事件回调
         */
        void onNextClick();
    }

    /**
     * 设置下一步点击事件
     */
    public void setOnNextClick(OnNextClickListener onNextClickListener) {
        // Replaces any earlier listener; once it is set to null, clicks are ignored.
        this.nextClickListener = onNextClickListener;
    }
}
