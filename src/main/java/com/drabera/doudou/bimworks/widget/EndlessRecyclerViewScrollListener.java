/*
 * onScrolled drives a small state machine over the fields. It notices when the item count grows (a
 * page arrived) or shrinks (the list was reset). When the last visible item comes within
 * visibleThreshold of the end, it bumps currentPage, calls onLoadMore and waits with loading set.
 * Callers steer it with setHasMore, setLoadMoreEnabled, setLoading and the page setters.
 */
package com.drabera.doudou.bimworks.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the list is scrolled to within a few items of its end. Pages count
 * from the starting page (1 unless set), so the first scroll-triggered load asks for page 2.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The number of items left before the end that triggers a load. It is multiplied by the span
     * count for staggered grids, since each row holds that many items.
     */
    private int visibleThreshold = 5;
    private int startingPageIndex = 1;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first page, loaded by the caller, is awaited before any scroll asks for
     * more.
     */
    private boolean loading = true;
    private boolean hasMore = true;
    private boolean loadMoreEnabled = true;

    private final RecyclerView.LayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            visibleThreshold *= ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
    }

    private int getLastVisibleItemPosition() {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Takes the largest last-visible position across the spans.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = 0;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Other layout managers report 0, so loads fire only while the list holds fewer items than
        // the threshold.
        return 0;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // With loading disabled or no more pages, no state is updated.
        if (!loadMoreEnabled || !hasMore) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        // The list shrank (for instance it was cleared): start over.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            // Only an empty list waits again for a first page; a shrunken non-empty one keeps its
            // loading state.
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // Items arrived: the page asked for has loaded.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Trace: after a first page of 20 items, loading is false and previousTotalItemCount is
        // 20. When item 16 shows, 16 + 5 > 20, so page 2 is asked for with 20 items, and loading
        // stays set until the count grows.
        if (!loading && getLastVisibleItemPosition() + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    /**
     * Returns to the first-page state, for a list reloaded from scratch.
     */
    public void resetState() {
        currentPage = startingPageIndex;
        previousTotalItemCount = 0;
        loading = true;
    }

    /**
     * Same as resetState.
     */
    public void reset() {
        resetState();
    }

    /**
     * A page that adds no items leaves loading true, so no further page is asked for until this or
     * resetState clears it.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Same as setHasMore.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        setHasMore(canLoadMore);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Sets both the page a reset returns to and the current page.
     */
    public void setStartPage(int startPage) {
        this.startingPageIndex = startPage;
        this.currentPage = startPage;
    }

    /**
     * This and the next two setters only call setStartPage.
     */
    public void setStartPageIndex(int startPage) {
        setStartPage(startPage);
    }

    public void setStartingPage(int startPage) {
        setStartPage(startPage);
    }

    public void setStartingPageIndex(int startPage) {
        setStartPage(startPage);
    }

    /**
     * Loads the given page; the items it adds end the loading state.
     */
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
