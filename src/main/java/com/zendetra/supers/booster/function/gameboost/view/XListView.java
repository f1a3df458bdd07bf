package com.zendetra.supers.booster.function.gameboost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.zendetra.supers.booster.R;

/**
 * List with pull-to-refresh at the top and pull-to-load-more at the bottom. Pulling stretches the
 * header or footer; released far enough, it calls the listener, and the stretch scrolls back.
 */
public class XListView extends ListView {

    /**
     * What the owner is told when the user asks for new or more rows.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    // A pull moves the header or footer by the finger's travel over this factor.
    private static final float OFFSET_RADIO = 1.8f;
    // The footer must be pulled this far (px) to load more.
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final int SCROLL_DURATION = 400;

    private float lastY = -1;
    private final Scroller scroller;
    private boolean scrollingBackHeader;
    private XListViewListener listener;

    private final XListViewHeader header;
    final android.view.View headerContent;
    int headerHeight;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;

    private final XListViewFooter footer;
    private boolean pullLoadEnabled;
    private boolean loadingMore;
    private boolean footerAdded = false;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());

        header = new XListViewHeader(context);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        addHeaderView(header);
        footer = new XListViewFooter(context);
        // The header's full height is known only after the first layout.
        header.getViewTreeObserver().addOnGlobalLayoutListener(new RowHeightListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so it stays the last row.
        if (!footerAdded && adapter != null) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable) {
            loadingMore = false;
            footer.showContent();
            footer.setState(0);
            footer.setOnClickListener(new RetryClickListener(this));
        } else {
            footer.hideContent();
            footer.setOnClickListener(null);
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setState(0);
        }
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    void startLoadMore() {
        loadingMore = true;
        footer.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        header.setVisiableHeight((int) delta + header.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing) {
            header.setState(header.getVisiableHeight() > headerHeight ? 1 : 0);
        }
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = header.getVisiableHeight();
        if (height == 0 || (refreshing && height <= headerHeight)) {
            return;
        }
        // While refreshing the header stays open at its full height.
        int finalHeight = refreshing && height > headerHeight ? headerHeight : 0;
        scrollingBackHeader = true;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loadingMore) {
            footer.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
        }
        footer.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollingBackHeader = false;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == getCount() - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (pullRefreshEnabled && header.getVisiableHeight() > headerHeight && !refreshing) {
                        refreshing = true;
                        header.setState(2);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == getCount() - 1) {
                    if (pullLoadEnabled && !loadingMore
                            && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollingBackHeader) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }
}
