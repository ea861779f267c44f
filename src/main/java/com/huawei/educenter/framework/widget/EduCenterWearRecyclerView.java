/*
 * Turns a vertical RecyclerView into a pull-to-refresh list whose first row is a collapsible
 * header. setAdapter wraps a ContentAdapter in a HeaderAdapter, which puts a 1dp header row at
 * position 0 and shifts content positions by the header count. A WearLinearLayoutManager, hooked
 * in by the posted run(), reports the scroll distance it could not consume. The view turns that
 * distance into messages for HeaderHandler, which grows or shrinks the header's layout height with
 * damping. When the finger lifts with the header at or past refreshThreshold, loading starts
 * through LoadDataListener and the header animates to 60dp. isLoadingData then blocks further
 * pulls until stopLoading runs or the header is back at exactly 1dp.
 */
package com.huawei.educenter.framework.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.BaseAdapter;
import com.huawei.educenter.ItemBinder;
import androidx.lifecycle.Observer;
import com.huawei.educenter.DisplayUtils;
import com.huawei.educenter.FlexibleViewHolder;
import androidx.lifecycle.LifecycleOwner;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.OverScrollListener;
import com.huawei.educenter.ScreenUtils;
import com.huawei.educenter.wear.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 可快速拖到刷新的recyclerview
 *
 */
public class EduCenterWearRecyclerView extends RecyclerView implements Runnable
{
	/**
	 * Called by startLoading after isLoadingData is already set, so the listener sees the view in
	 * its loading state.
	 */
	public interface LoadDataListener
	{
		void onLoadData(EduCenterWearRecyclerView recyclerview);
	}

	/**
	 * Applies header height changes on the handler's thread and holds the view weakly, so queued
	 * messages keep no strong reference to it.
	 */
	private static class HeaderHandler extends Handler
	{
		WeakReference<EduCenterWearRecyclerView> viewRef;

		public HeaderHandler(EduCenterWearRecyclerView view)
		{
			viewRef = new WeakReference<>(view);
		}

		public void setRecyclerView(EduCenterWearRecyclerView view)
		{
			viewRef = new WeakReference<>(view);
		}

		/**
		 * Two kinds of message share what 0: with obj set, arg1 is the header row's negative top
		 * and is added to the height, shrinking it by the overhang; with obj null, arg1 is an
		 * unconsumed scroll dy and is subtracted, so a pull past the top (dy < 0) grows the
		 * header.
		 */
		private void updateHeaderHeight(Message message)
		{
			if (viewRef == null)
			{
				AppLog.debug2("WearRecyclerView", "recyclerViewWeakReference is null");
				return;
			}
			EduCenterWearRecyclerView recyclerViewWeakReference = viewRef.get();
			if (recyclerViewWeakReference == null)
			{
				AppLog.debug2("WearRecyclerView", "recyclerView is null");
				return;
			}
			if (recyclerViewWeakReference.headerView == null)
			{
				AppLog.debug2("WearRecyclerView", "recyclerViewWeakReference.get().headerView is null");
				return;
			}
			if (recyclerViewWeakReference.headerView.getLayoutParams() == null)
			{
				AppLog.debug2("WearRecyclerView", "recyclerViewWeakReference.get().headerView.getLayoutParams() is null");
				return;

			}
			ViewGroup.LayoutParams layoutParams;
			if (message.obj != null)
			{
				recyclerViewWeakReference.headerView.getLayoutParams().height += message.arg1;
				View v = (View) message.obj;
				v.layout(v.getLeft(), 0, v.getRight(), v.getBottom());
			}
			else
			{
				recyclerViewWeakReference.pullOffset = recyclerViewWeakReference.headerView.getLayoutParams().height - recyclerViewWeakReference.headerMinHeight;
				// The share of dy applied depends on how far the header is already pulled within
				// the range from headerMinHeight to refreshThreshold: the first third takes all of
				// it, the second third half, the rest two thirds after integer division. With
				// headerMinHeight 3 and refreshThreshold 180 the bands split at 59 and 118, and dy
				// -10 adds 10, 5 or 6 px (-10 / 3 = -3, times 2).
				if (recyclerViewWeakReference.pullOffset < (recyclerViewWeakReference.refreshThreshold - recyclerViewWeakReference.headerMinHeight) / 3)
				{
					layoutParams = recyclerViewWeakReference.headerView.getLayoutParams();
					layoutParams.height -= message.arg1;
				}
				else if (recyclerViewWeakReference.pullOffset <= (recyclerViewWeakReference.refreshThreshold - recyclerViewWeakReference.headerMinHeight) / 3 * 2)
				{
					layoutParams = recyclerViewWeakReference.headerView.getLayoutParams();
					// The compound assignment narrows the double back to int, so height 100 with
					// dy -7 becomes 103 (100 + 3.5, truncated).
					layoutParams.height -= (message.arg1 / 3.0 * 1.5);
				}
				else
				{
					layoutParams = recyclerViewWeakReference.headerView.getLayoutParams();
					layoutParams.height -= message.arg1 / 3 * 2;
				}
			}
			// The layout params were changed in place, so a layout pass is needed before the new
			// height shows.
			recyclerViewWeakReference.headerView.requestLayout();
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Only what 0 is handled; both senders in this class use it.
			if (msg.what == 0)
			{
				updateHeaderHeight(msg);
			}
		}
	}

	/**
	 * Moves at displayMetrics.density / 8 milliseconds per pixel (0.25 ms per pixel at density 2)
	 * and snaps the target to the start, since -1 is SNAP_TO_START.
	 */
	public static class SlowSnapScroller extends LinearSmoothScroller
	{
		public SlowSnapScroller(Context context)
		{
			super(context);
		}

		@Override
		protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
		{
			return displayMetrics.density / 8;
		}

		@Override
		protected int getVerticalSnapPreference()
		{
			return -1;
		}
	}

	//默认高度   wear值为1dp
	private final static int HEADER_DEFAULT_HEIGHT = 1;
	//强制刷新高度   wear值60dp
	private final static int HEADER_FORCED_REFRESH_HEIGHT = 60;
	//刷新距离系数
	private static final float REFRESH_RATIO = 60f;
	/**
	 * Application context, used for dp conversion, screen width and inflating the header.
	 */
	private Context appContext;
	private View headerView;
	private final Observer<Boolean> headerEnableObserver;
	private final Handler handler = new HeaderHandler(this);
	/**
	 * Collapsed header height in pixels; it stays -1 until setHeaderView runs, which setAdapter
	 * calls.
	 */
	private int headerMinHeight = -1;
	/**
	 * Header height a lift must reach to start loading. It starts as headerMinHeight *
	 * REFRESH_RATIO, and for refreshType 0 each lift replaces it with 60 or 100.
	 */
	private int refreshThreshold = -1;
	/**
	 * Distance the header is pulled beyond headerMinHeight, recomputed for each scroll message to
	 * pick a damping band.
	 */
	private int pullOffset = -1;
	/**
	 * Start point of the current drag. The pair 0,0 means no start is recorded; up, cancel and
	 * outside restore it.
	 */
	private float downX;
	private float downY;
	private boolean isLoadingData = false;
	private boolean isHeaderEnable = true;
	/**
	 * Only type 0 has special handling here: it changes the loading tip text and the lift
	 * threshold, and it steps topPageNum down on refresh.
	 */
	private int refreshType = -1;
	/**
	 * setCurrentPageNum resets all three page counters, and a type 0 refresh lowers topPageNum by
	 * one while it is above 0.
	 */
	private int currentPageNum = 0;
	private int topPageNum = 0;
	private int bottomPageNum = 0;
	private LoadDataListener loadDataListener;
	private final OverScrollListener scrollListener;
	/**
	 * Rows shown before the content. The list is shared by reference with HeaderAdapter, which
	 * uses its size as the position offset.
	 */
	private final ArrayList<View> headerViews = new ArrayList<>();

	public EduCenterWearRecyclerView(Context context)
	{
		this(context, null);
	}

	public EduCenterWearRecyclerView(Context context, AttributeSet attributeSet)
	{
		this(context, attributeSet, 0);
	}

	public EduCenterWearRecyclerView(Context context, AttributeSet attributeSet, int defStyle)
	{
		super(context, attributeSet, defStyle);
		// Receives the dy the layout manager could not consume; a negative value means a pull
		// beyond the top.
		scrollListener = dy -> {
			AppLog.info2(
				"WearRecyclerView",
				"dy = " + dy + ", isEnable : " + isHeaderEnable + " isLoadingData:" + isLoadingData
					+ " headerView.height:" + headerView.getLayoutParams().height);
			// A header back at exactly 1dp in pixels means any refresh is over, so a new pull is
			// allowed even without stopLoading.
			if (headerView.getLayoutParams().height == DisplayUtils.dpToPx(appContext, HEADER_DEFAULT_HEIGHT))
			{
				isLoadingData = false;
			}
			if (isHeaderEnable && !isLoadingData)
			{
				// Grows only while below refreshThreshold and shrinks only while above
				// headerMinHeight; a single damped step can still overshoot either bound.
				boolean pullDown = dy < 0 && headerView.getLayoutParams().height < refreshThreshold;
				boolean pullUp = dy > 0 && headerView.getLayoutParams().height > headerMinHeight;
				if (pullDown || pullUp)
				{
					handler.obtainMessage(0, dy, 0, null).sendToTarget();
					// Checks at once whether the header row now sticks out above the top, and
					// queues a trim if it does.
					onScrollChanged(0, 0, 0, 0);
				}
			}
		};
		// Lets other screens switch pull handling on or off through the LiveEventBus key
		// action_recycleview_headerview_is_enable.
		headerEnableObserver = new Observer<Boolean>()
		{
			@Override
			public void onChanged(Boolean aBoolean)
			{
				AppLog.info2("WearRecyclerView", "isEnable: " + aBoolean);
				isHeaderEnable = aBoolean;
			}
		};
		init(context);
	}

	private void startLoadingAnim()
	{
		AppCompatImageView imageAnimLoadingView = headerView.findViewById(R.id.anim_iv);

		// stopLoadingAnim clears the drawable, so it is set again before each start.
		if (imageAnimLoadingView.getDrawable() == null)
		{
			imageAnimLoadingView.setImageResource(R.drawable.anim_loading_white);
		}

		((AnimationDrawable) imageAnimLoadingView.getDrawable()).start();
		AppLog.verbose("WearRecyclerView", "startLoadingAnim: start ");
	}

	private void stopLoadingAnim()
	{
		AppCompatImageView imageAnimLoadingView = headerView.findViewById(R.id.anim_iv);
		// Stops only when no part of the image is visible on screen; while the header still shows,
		// the animation keeps running.
		if (imageAnimLoadingView.getDrawable() != null && !imageAnimLoadingView.getLocalVisibleRect(new Rect()))
		{
			((AnimationDrawable) imageAnimLoadingView.getDrawable()).stop();
			// Clearing the drawable makes the next startLoadingAnim set it again.
			imageAnimLoadingView.setImageResource(0);
			AppLog.verbose("WearRecyclerView", "stopLoadingAnim: stop ");
		}
	}

	private void init(Context context)
	{
		appContext = context.getApplicationContext();
		// run() hooks the scroll listener into the layout manager when this posted call runs, so
		// the layout manager must be set by then.
		post(this);
		setOverScrollMode(OVER_SCROLL_NEVER);
		// The context must be a LifecycleOwner, otherwise the cast throws.
		LiveEventBus.get("action_recycleview_headerview_is_enable", Boolean.class).observe((LifecycleOwner) context, headerEnableObserver);
	}

	private boolean isVerticalDrag(float moveX, float moveY)
	{
		// A drag counts as vertical when its vertical travel beats the horizontal and exceeds 16
		// px: from (0,0) to (10,20) it is vertical, to (10,15) it is not.
		return Math.abs(moveY - downY) > Math.abs(moveX - downX) && Math.abs(moveY - downY) > 16;
	}

	public void startLoading()
	{
		// The flag is set before the callback, so a listener that calls stopLoading at once leaves
		// it false.
		isLoadingData = true;
		if (loadDataListener != null)
		{
			loadDataListener.onLoadData(this);
		}
	}

	public void stopLoading()
	{
		isLoadingData = false;
		stopLoadingAnim();
	}

	public int getBottomPageNum()
	{
		return bottomPageNum;
	}

	public int getCurrentPageNum()
	{
		return currentPageNum;
	}

	public int getRefreshType()
	{
		return refreshType;
	}

	public int getTopPageNum()
	{
		return topPageNum;
	}

	public void animateHeaderHeight(int height)
	{
		// Animates from the current layout height to the target over 300 ms and writes each frame
		// into the layout params.
		ValueAnimator animator = ValueAnimator.ofInt(headerView.getLayoutParams().height, height);
		animator.setDuration(300);
		animator.addUpdateListener((ValueAnimator animation) -> {
			headerView.getLayoutParams().height = (int) animation.getAnimatedValue();
			headerView.requestLayout();
		});
		animator.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animator)
			{
				AppLog.verbose("WearRecyclerView", "headerImageHint: onAnimationStart");
				// The spinner starts with every header animation, including a collapse to
				// headerMinHeight.
				startLoadingAnim();
			}

			@Override
			public void onAnimationEnd(Animator animator)
			{
				AppLog.verbose("WearRecyclerView", "headerImageHint: onAnimationEnd");
				// stopLoadingAnim stops the spinner only if it is off screen when the animation
				// ends.
				stopLoadingAnim();
			}

			@Override
			public void onAnimationCancel(Animator animator)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animator)
			{
			}
		});
		animator.start();
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY)
	{
		super.onScrollChanged(x, y, oldX, oldY);
		AppLog.info2("WearRecyclerView", "onScrollChanged " + isHeaderEnable);
		if (isHeaderEnable && headerView != null)
		{
			// headerView sits inside the RelativeLayout row built in setAdapter, so its parent is
			// the row whose top is checked.
			View headerChild = (View) headerView.getParent();
			if (headerChild.getTop() < 0 && headerView.getLayoutParams().height > headerMinHeight)
			{
				// When the header row is scrolled above the top, a message cuts its height by the
				// overhang and pins the row at top 0.
				handler.obtainMessage(0, headerChild.getTop(), 0, headerChild).sendToTarget();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent)
	{
		switch (motionEvent.getAction())
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				//可下拉刷新的情况，处理回弹
			case MotionEvent.ACTION_OUTSIDE:
				// Clearing the start point lets the next move record a new one.
				downX = 0f;
				downY = 0f;
				AppLog.info2(
						"WearRecyclerView", "onTouchEvent " + motionEvent.getAction() + " headerView.height:"
								+ headerView.getLayoutParams().height + ", isLoadingData = " + isLoadingData + " ,topPageNum = "
								+ getTopPageNum());
				// A header taller than its minimum means this lift ends a pull, and the event is
				// consumed instead of reaching RecyclerView.
				if (headerView.getLayoutParams().height > headerMinHeight)
				{
					// For type 0, each lift replaces the threshold: screens wider than 240 px need
					// 100, others 60, and the value is compared directly with the header's height
					// in pixels.
					if (getRefreshType() == 0)
					{
						//手表设备根据屏幕尺寸调整拖拽距离
						refreshThreshold = ScreenUtils.getScreenWidth(appContext) > 240 ? HEADER_FORCED_REFRESH_HEIGHT + 40
								: HEADER_FORCED_REFRESH_HEIGHT;
					}
					if (headerView.getLayoutParams().height >= refreshThreshold)
					{
						if (loadDataListener != null && !isLoadingData)
						{
							// A type 0 refresh steps topPageNum down by one before loading, but
							// never below 0.
							if (getRefreshType() == 0 && getTopPageNum() > 0)
							{
								setTopPageNum(getTopPageNum() - 1);
							}
							startLoading();
							// The header holds at 60dp while loading, and the scroll listener
							// ignores pulls until isLoadingData clears.
							animateHeaderHeight(DisplayUtils.dpToPx(appContext, HEADER_FORCED_REFRESH_HEIGHT));
						}
					}
					// The event is consumed even below the threshold, and this path starts no
					// collapse animation.
					return true;
				}
				else
				{
					// A lift with the header collapsed still animates it to headerMinHeight before
					// normal handling.
					animateHeaderHeight(headerMinHeight);
					return super.onTouchEvent(motionEvent);
				}
			case MotionEvent.ACTION_MOVE:
				// The first move of a gesture records the start point, since ACTION_DOWN does not
				// set it.
				if (downX == 0f && downY == 0f)
				{
					downX = motionEvent.getX();
					downY = motionEvent.getY();
				}
				// When the finger moves up and the list can scroll no further down, the move is
				// swallowed.
				if (isVerticalDrag(motionEvent.getX(), motionEvent.getY()) && motionEvent.getY() - downY < 0)
				{
					if (!canScrollVertically(1))
					{
						return true;
					}
				}
				// Every other move starts a new collapse animation to headerMinHeight and is
				// handled normally.
				animateHeaderHeight(headerMinHeight);
				return super.onTouchEvent(motionEvent);
			default:
				// ACTION_DOWN and other actions also start a collapse animation to headerMinHeight
				// before normal handling.
				animateHeaderHeight(headerMinHeight);
				return super.onTouchEvent(motionEvent);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		// Points the handler's weak reference at this view each time its window becomes visible.
		if (visibility == View.VISIBLE)
		{
			((HeaderHandler) handler).setRecyclerView(this);
		}
	}

	@Override
	public void run()
	{
		LayoutManager layoutManager = getLayoutManager();
		// Only a WearLinearLayoutManager reports unconsumed scroll; with any other layout manager
		// the header never grows.
		if (layoutManager instanceof WearLinearLayoutManager)
		{
			((WearLinearLayoutManager) layoutManager).setScrollListener(scrollListener);
		}
	}

	@Override
	public void setAdapter(Adapter adapter)
	{
		// Builds a header row when none exists yet, or when headerView is null while the header is
		// enabled; each build inserts a new row at index 0.
		if (headerViews.isEmpty() || (headerView == null && isHeaderEnable))
		{
			RelativeLayout layout = new RelativeLayout(appContext);
			layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// The header is inflated without a parent and then added at 1dp, so setHeaderView
			// finds no measured height and takes the layout params height as headerMinHeight.
			headerView = LayoutInflater.from(appContext).inflate(R.layout.wear_down_refresh_layout, null);
			layout.removeAllViews();
			layout.addView(headerView, LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(appContext, HEADER_DEFAULT_HEIGHT));
			setHeaderView(headerView);
			headerViews.add(0, layout);
		}
		// Only a ContentAdapter is wrapped, and its data source is kept; any other adapter is set
		// as is and shows no header row.
		super.setAdapter(adapter instanceof ContentAdapter
				? new HeaderAdapter(headerViews, ((ContentAdapter) adapter).getDataSource(), (BaseAdapter) adapter) : adapter);
	}

	public void setBottomPageNum(int pageNum)
	{
		bottomPageNum = pageNum;
	}

	public void setCurrentPageNum(int pageNum)
	{
		currentPageNum = pageNum;
		// The top and bottom pages restart from the new current page.
		setTopPageNum(pageNum);
		setBottomPageNum(pageNum);
	}

	public void setHeaderView(View headerContentView)
	{
		this.headerView = headerContentView;
		// A view not yet laid out reports 0 and falls back to its layout params height; a laid-out
		// view writes its measured height back into the params.
		headerMinHeight = headerView.getHeight();
		if (headerMinHeight <= 0)
		{
			headerMinHeight = headerView.getLayoutParams().height;
		}
		else
		{
			headerView.getLayoutParams().height = headerMinHeight;
		}
		// With a 1dp header at density 3, headerMinHeight is 3 and refreshThreshold is 180.
		refreshThreshold = (int) (headerMinHeight * REFRESH_RATIO);
	}

	public void setHeaderViewEnable(boolean isEnabled)
	{
		isHeaderEnable = isEnabled;
	}

	public void setLoadDataListener(LoadDataListener onLoadDataListener)
	{
		loadDataListener = onLoadDataListener;
	}

	public void setRefresh(boolean status)
	{
		if (status)
		{
			startLoading();
		}
		else
		{
			stopLoading();
		}
	}

	public void setRefreshType(int type)
	{
		refreshType = type;
		// The tip text is set only if the header already exists, so calling this before setAdapter
		// changes only the type.
		if (getRefreshType() == 0 && headerView != null)
		{
			TextView loadingTips = headerView.findViewById(R.id.header_loading_tips);
			loadingTips.setText(R.string.loadmore_card_status_loadding);
		}
	}

	public void setTopPageNum(int pageNum)
	{
		topPageNum = pageNum;
	}

	public static class ContentAdapter extends BaseAdapter
	{
		/**
		 * Kept so setAdapter can build a HeaderAdapter over the same source.
		 */
		private final com.huawei.flexiblelayout.data.FLDataSource dataSource;

		public ContentAdapter(com.huawei.flexiblelayout.data.FLDataSource dataSource)
		{
			super(dataSource);
			this.dataSource = dataSource;
		}

		public com.huawei.flexiblelayout.data.FLDataSource getDataSource()
		{
			return dataSource;
		}
	}

	public static class HeaderAdapter extends BaseAdapter
	{
		private final com.huawei.flexiblelayout.data.FLDataSource dataSource;
		private final BaseAdapter contentAdapter;
		private final ArrayList<View> headerViews;
		/**
		 * Wrapper made for the last registered observer; unregister removes this wrapper whatever
		 * observer is passed.
		 */
		private AdapterDataObserver dataObserver;

		public HeaderAdapter(ArrayList<View> headerViews, com.huawei.flexiblelayout.data.FLDataSource dataSource, BaseAdapter adapter)
		{
			super(dataSource);
			this.dataSource = dataSource;
			this.contentAdapter = adapter;
			this.headerViews = headerViews == null ? new ArrayList<>() : headerViews;
		}

		@Override
		public int getItemCount()
		{
			if (contentAdapter != null)
			{
				// Header rows come first: with one header and 10 content items the count is 11,
				// and content item 0 sits at position 1.
				return getHeaderCount() + contentAdapter.getItemCount();
			}
			return getHeaderCount();
		}

		@Override
		public long getItemId(int position)
		{
			int headerCount = getHeaderCount();
			if (contentAdapter != null && position >= headerCount && position - headerCount < contentAdapter.getItemCount())
			{
				return contentAdapter.getItemId(position - headerCount);
			}
			// Header and out-of-range positions get -1, the value of RecyclerView.NO_ID.
			return -1;
		}

		@Override
		public int getItemViewType(int position)
		{
			int headerCount = getHeaderCount();
			// -1 marks a header row and -2 a position past the content; content types come from
			// contentAdapter with the header offset removed.
			if (position < headerCount)
			{
				return -1;
			}
			if (contentAdapter == null || position - headerCount >= contentAdapter.getItemCount())
			{
				return -2;
			}
			else
			{
				return contentAdapter.getItemViewType(position - headerCount);
			}
		}

		@Override
		public void onBindViewHolder(FlexibleViewHolder viewHolder, int position)
		{
			int headerCount = getHeaderCount();
			// Header rows are not bound, because their view is fixed.
			if (position >= headerCount && contentAdapter != null && position - headerCount < contentAdapter.getItemCount())
			{
				contentAdapter.onBindViewHolder(viewHolder, position - headerCount);
			}
		}

		@Override
		public FlexibleViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType)
		{
			// Every header position gets a holder for headerViews.get(0), so only the first header
			// view is shown; other types, -2 included, go to contentAdapter.
			if (itemType == -1)
			{
				return new HeaderViewHolder(null, this.headerViews.get(0), null);
			}
			else
			{
				return contentAdapter.onCreateViewHolder(viewGroup, itemType);
			}
		}

		public int getHeaderCount()
		{
			if (headerViews == null)
			{
				return 0;
			}
			return headerViews.size();
		}

		@Override
		public void registerAdapterDataObserver(AdapterDataObserver observer)
		{
			// Each registration replaces dataObserver with a wrapper around the new observer.
			dataObserver = new AdapterDataObserver()
			{
				@Override
				public void onChanged()
				{
					observer.onChanged();
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount)
				{
					observer.onItemRangeChanged(positionStart, itemCount);
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount, Object payload)
				{
					// Only this payload form adds the header offset, so with one header a change
					// at 2 reaches RecyclerView as 3; the other callbacks pass positions
					// unchanged.
					observer.onItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
				}

				@Override
				public void onItemRangeInserted(int positionStart, int itemCount)
				{
					observer.onItemRangeInserted(positionStart, itemCount);
				}

				@Override
				public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
				{
					observer.onItemRangeMoved(fromPosition, toPosition, itemCount);
				}

				@Override
				public void onItemRangeRemoved(int positionStart, int itemCount)
				{
					observer.onItemRangeRemoved(positionStart, itemCount);
				}
			};
			super.registerAdapterDataObserver(dataObserver);
		}

		@Override
		public void unregisterAdapterDataObserver(AdapterDataObserver observer)
		{
			if (dataObserver != null)
			{
				super.unregisterAdapterDataObserver(dataObserver);
			}
		}

		private static class HeaderViewHolder extends FlexibleViewHolder
		{
			/**
			 * Wraps a header view with no flexible-layout context or binder; this adapter never
			 * binds header holders.
			 */
			public HeaderViewHolder(com.huawei.flexiblelayout.FLContext flexibleLayout, View view, ItemBinder cardBinder)
			{
				super(flexibleLayout, view, cardBinder);
			}
		}
	}
}
