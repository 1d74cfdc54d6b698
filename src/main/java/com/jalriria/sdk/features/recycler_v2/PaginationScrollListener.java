/*
 * Asks for the next page while the user scrolls down. Once the last visible position nears the end
 * of the adapter's list, it sets a loading flag and calls onLoadMore. No further request fires
 * until the caller clears the flag with setLoading(false).
 */
package com.jalriria.sdk.features.recycler_v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class PaginationScrollListener<T extends RecyclerView.LayoutManager> extends RecyclerView.OnScrollListener {

    private boolean loading;
    private int threshold = 4;
    private int pageSize = 20;
    private Context context;
    private int startIndex = 0;
    private BaseBindingAdapter adapter;

    public PaginationScrollListener(BaseBindingAdapter adapter) {
        this.adapter = adapter;
    }

    //region Pagination logic

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        context = recyclerView.getContext();
        int totalItemCount = adapter.getItemCount();

        if (dy > 0 && !loading) {
            // Lists shorter than pageSize minus threshold, 16 by default, never trigger a load.
            if (totalItemCount < (pageSize - threshold)) {
                return;
            }

            int lastVisibleItem = getLastVisibleItemPosition((T) recyclerView.getLayoutManager());

            // With 40 items and a threshold of 4, loading starts once position 36 is visible.
            if (lastVisibleItem >= (adapter.getItemCount() - threshold)) {
                setLoading(true);
                onLoadMore();
            }
        }
    }

    public abstract void onLoadMore();

    public abstract int getLastVisibleItemPosition(T layoutManager);

    //endregion

    public void overrideDefaultValues(int threshold, int pageSize) {
        this.threshold = threshold;
        this.pageSize = pageSize;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
