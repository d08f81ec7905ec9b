/*
 * Drives paging for a RecyclerView. On each scroll callback, if the listener is enabled, not every
 * item has loaded and no load is running, it calls onLoadMore once the first visible position
 * comes within five items of the end of the unseen items. The constructor registers the listener
 * on the given RecyclerView itself. Subclasses report loading and completion state through the
 * abstract methods.
 */
package com.syverex.SmoreApp.helpers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean isEnabled = true;
    private final LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, boolean isEnabled) {
        this.mLinearLayoutManager = linearLayoutManager;
        recyclerView.addOnScrollListener(this);
        this.isEnabled = isEnabled;
    }

    public abstract void onLoadMore();
    public abstract boolean isLoading();
    public abstract boolean hasLoadedAllItems();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (!isEnabled) return;
        if (hasLoadedAllItems()) return;

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = getFirstVisibleItem();

        if (!isLoading()) {
            int visibilityThreshold = 5;
            // For example, with 40 items, 8 visible children and first visible position 27, 40-8 =
            // 32 ≤ 27+5, so a load starts. At position 26, 32 ≤ 31 is false.
            if ((totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibilityThreshold)) {
                onLoadMore();
            }
        }
    }

    /**
     * Returns -1, RecyclerView's NO_POSITION value, when there is no layout manager.
     */
    private int getFirstVisibleItem() {
        if (mLinearLayoutManager != null) {
            return mLinearLayoutManager.findFirstVisibleItemPosition();
        }
        return -1;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }
}
