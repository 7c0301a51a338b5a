// Stand-in for the XRecyclerView library (not served by any registry): a RecyclerView with pull-to-refresh and load-more, written from the app's calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView that asks its {@link LoadingListener} for new data: pulling the list down at its
 * top beyond the header height refreshes, and reaching the last item while load-more is on loads
 * more. The states are drawn as a text header above the first item and a text footer below the
 * last one (an item decoration, so the app's adapter and its positions stay untouched).
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Receives the two requests; the owner answers each with refreshComplete or loadMoreComplete.
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    /** Current height of the pull header, in pixels: follows the finger, then stays while refreshing. */
    private float mPullHeight;
    private float mLastY;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = dp(50);
        mFooterHeight = dp(40);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        addItemDecoration(new StateDecoration());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            // Unlike XRecyclerView, which asks for more only when a scroll comes to rest, this
            // stub also asks while the list scrolls down.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /**
     * Turning load-more on means the owner has more pages again, so it also clears the no-more
     * footer.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (enabled) {
            mNoMore = false;
        }
        invalidateItemDecorations();
    }

    /**
     * Ends a load-more and, while set, shows "没有更多了" below the last item and loads no more.
     */
    public void setNoMore(boolean noMore) {
        mLoadingMore = false;
        mNoMore = noMore;
        invalidateItemDecorations();
    }

    /**
     * Starts a refresh as if the list had been pulled down: shows the header and calls onRefresh.
     */
    public void refresh() {
        if (mPullRefreshEnabled && mLoadingListener != null && !mRefreshing) {
            startRefresh();
        }
    }

    /** Ends a refresh; the refreshed list starts paging again, so no-more is cleared too. */
    public void refreshComplete() {
        mRefreshing = false;
        mPullHeight = 0;
        mNoMore = false;
        invalidateItemDecorations();
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        invalidateItemDecorations();
    }

    private void startRefresh() {
        mRefreshing = true;
        mPullHeight = mHeaderHeight;
        invalidateItemDecorations();
        scrollToPosition(0);
        mLoadingListener.onRefresh();
    }

    /** Loads more once the last item is on screen, unless off, busy or at the end. */
    private void checkLoadMore() {
        if (mLoadingListener == null || !mLoadingMoreEnabled || mLoadingMore || mRefreshing || mNoMore) {
            return;
        }
        Adapter adapter = getAdapter();
        int childCount = getChildCount();
        if (adapter == null || adapter.getItemCount() == 0 || childCount == 0) {
            return;
        }
        int lastVisible = getChildAdapterPosition(getChildAt(childCount - 1));
        // Here a list whose items all fit on screen also loads more; XRecyclerView asks only once
        // the items outnumber the visible ones.
        if (lastVisible == adapter.getItemCount() - 1) {
            mLoadingMore = true;
            invalidateItemDecorations();
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The down event may go to an item; it is seen here so a later pull measures from it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                boolean canPull = mPullRefreshEnabled && mLoadingListener != null && !mRefreshing
                        && !mLoadingMore && !canScrollVertically(-1) && appBarOpen();
                if (canPull && (dy > 0 || mPullHeight > 0)) {
                    // The header follows the finger at half its speed.
                    mPullHeight = Math.max(0, mPullHeight + dy / 2);
                    invalidateItemDecorations();
                    if (mPullHeight > 0) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing && mPullHeight > 0) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPullHeight >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        mPullHeight = 0;
                        invalidateItemDecorations();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * In a CoordinatorLayout, an AppBarLayout above the list scrolls away with it; pulling down
     * first brings it back, and only then refreshes.
     */
    private boolean appBarOpen() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof AppBarLayout && parent.getChildAt(i).getTop() < 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Makes room above the first item for the pull header and below the last one for the footer. */
    private class StateDecoration extends ItemDecoration {

        private boolean hasFooter() {
            return mLoadingMore || mNoMore;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.set(0, 0, 0, 0);
            if (position == 0) {
                outRect.top = (int) mPullHeight;
            }
            if (position != NO_POSITION && position == state.getItemCount() - 1 && hasFooter()) {
                outRect.bottom = mFooterHeight;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            int count = parent.getChildCount();
            float centerX = parent.getWidth() / 2f;
            float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            if (mPullHeight > 0) {
                String text = mRefreshing ? "正在刷新..." : (mPullHeight >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
                float bottom = mPullHeight;
                if (count > 0 && parent.getChildAdapterPosition(parent.getChildAt(0)) == 0) {
                    bottom = parent.getChildAt(0).getTop();
                }
                c.drawText(text, centerX, bottom - mPullHeight / 2 - textOffset, mTextPaint);
            }
            if (hasFooter() && count > 0) {
                View last = parent.getChildAt(count - 1);
                if (parent.getChildAdapterPosition(last) == state.getItemCount() - 1) {
                    String text = mLoadingMore ? "正在加载..." : "没有更多了";
                    c.drawText(text, centerX, last.getBottom() + mFooterHeight / 2f - textOffset, mTextPaint);
                }
            }
        }
    }
}
