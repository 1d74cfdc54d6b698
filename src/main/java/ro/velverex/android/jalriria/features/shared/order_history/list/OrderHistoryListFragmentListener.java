/*
 * Callbacks the list fragment makes to its host: an empty list, each resume, row taps, next-page
 * requests carrying the fragment for addData, and confirmed deletions.
 */
package ro.velverex.android.jalriria.features.shared.order_history.list;

import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

import ro.velverex.android.jalriria.model.HistoryItem;

public interface OrderHistoryListFragmentListener extends BaseFragmentListener{
    void onListEmpty();

    void onListFragmentOpened();

    void onHistoryItemSelected(HistoryItem item);

    void onLoadMore(OrderHistoryListFragment fragment);

    void onDelete(HistoryItem item);
}
