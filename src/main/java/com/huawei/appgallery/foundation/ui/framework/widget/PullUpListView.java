/*
 * Any adapter that is set gets wrapped in a WrapAdapter, which shows the header views, then the
 * caller's items, then the footer views in one vertical list. The view owns the header and footer
 * lists, so adding one refreshes the current wrapper, and every count and position the view
 * reports includes them. Changes the inner adapter announces are passed on with their positions
 * shifted by the number of headers. Subclasses hook in through initFooterView and share
 * loadingState and pullListener.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list with header and footer views around its adapter's items. Positions (first and
 * last visible, count) include the headers and footers.
 */
public class PullUpListView extends RecyclerView {
    /**
     * Header i gets view type -1000 - i, so the inner adapter's own view types must stay out of
     * this range and out of the footer range below -2000.
     */
    private static final int HEADER_TYPE = -1000;

    /**
     * Footer j, counted after the inner items, gets -2000 - j. With two footers the types are
     * -2000 and -2001.
     */
    private static final int FOOTER_TYPE = -2000;

    /**
     * Shared with subclasses; nothing in this class reads or sets it.
     */
    protected final LoadingState loadingState = new LoadingState();

    protected OnPullListener pullListener;

    private final List<View> headers = new ArrayList<>();

    private final List<View> footers = new ArrayList<>();

    /**
     * Told when the list is pulled past its first or its last item.
     */
    public interface OnPullListener {
        void onPullDownAtTop();

        void onPullUpAtBottom();
    }

    /**
     * Whether the next page is being loaded.
     */
    public static class LoadingState {
        private boolean loading;

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }
    }

    public PullUpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullUpListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from both constructors before any adapter exists, so a footer added in initFooterView
     * is already listed when the first adapter is wrapped.
     */
    protected void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        initFooterView();
    }

    /**
     * Adds the list's own footer; the base list has none.
     */
    protected void initFooterView() {
    }

    public void enableOverScroll(boolean enable) {
        setOverScrollMode(enable ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    public void setPullListener(OnPullListener listener) {
        this.pullListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Stores the wrapper, so getAdapter later returns the WrapAdapter rather than the caller's
        // adapter. Null clears the list without wrapping anything.
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // Calls notifyDataSetChanged because every later position shifts by one. With no adapter
        // set it does nothing, and the view appears once an adapter is set.
        refresh();
    }

    public void addFooterView(View view) {
        footers.add(view);
        refresh();
    }

    private void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public int getCount() {
        // One header, ten items and one footer give 12.
        return getAdapter() == null ? 0 : getAdapter().getItemCount();
    }

    public int getFirstVisiblePosition() {
        // With two headers, the first real item is at position 2. Returns NO_POSITION (-1) when
        // nothing is laid out.
        return getChildCount() == 0 ? NO_POSITION : getChildAdapterPosition(getChildAt(0));
    }

    public int getLastVisiblePosition() {
        return getChildCount() == 0 ? NO_POSITION : getChildAdapterPosition(getChildAt(getChildCount() - 1));
    }

    /**
     * True when the list shows its top and can not scroll further up.
     */
    protected boolean canPullDown() {
        // canScrollVertically(-1) is false at the top, so this is true there, and also whenever
        // the content is shorter than the list.
        return !canScrollVertically(-1);
    }

    /**
     * True when the list shows its end and can not scroll further down.
     */
    protected boolean canPullUp() {
        return !canScrollVertically(1);
    }

    /**
     * Puts the header and footer views before and after the items of the wrapped adapter.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Registered once per wrapper. For example, with two headers, an insert at inner
            // position 0 is reported at position 2; a move is reported as a full change.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        // With two headers, three items and one footer: positions 0 and 1 give -1000 and -1001,
        // positions 2 to 4 give the inner types of items 0 to 2, and position 5 gives -2000.
        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return HEADER_TYPE - position;
            }
            int itemPosition = position - headers.size();
            if (itemPosition < inner.getItemCount()) {
                return inner.getItemViewType(itemPosition);
            }
            return FOOTER_TYPE - (itemPosition - inner.getItemCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Header types run from -1000 down to -1999, and HEADER_TYPE - viewType gives the
            // index back: -1001 means header 1.
            if (viewType <= HEADER_TYPE && viewType > FOOTER_TYPE) {
                return new ViewHolder(headers.get(HEADER_TYPE - viewType)) {
                };
            }
            // Footer types run from -2000 down to -2000 - (footers - 1); any other type goes to
            // the inner adapter.
            if (viewType <= FOOTER_TYPE && viewType > FOOTER_TYPE - footers.size()) {
                return new ViewHolder(footers.get(FOOTER_TYPE - viewType)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer views come ready-made, so only inner positions are bound, shifted
            // back by the header count.
            int itemPosition = position - headers.size();
            if (itemPosition >= 0 && itemPosition < inner.getItemCount()) {
                inner.onBindViewHolder(holder, itemPosition);
            }
        }
    }
}
