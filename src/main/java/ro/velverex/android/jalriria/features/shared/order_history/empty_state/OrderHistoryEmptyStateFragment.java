/*
 * Inflates the order history empty layout and pairs it with a new OrderHistoryEmptyStatePresenter
 * through the base fragment's setLayoutId and setPresenter hooks. newInstance sets no arguments.
 * The view callbacks for the empty state and for loading do nothing, so the screen shows only what
 * the layout itself contains.
 */
package ro.velverex.android.jalriria.features.shared.order_history.empty_state;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentOrderHistoryEmptyBinding;

public class OrderHistoryEmptyStateFragment
        extends BaseFragment<FragmentOrderHistoryEmptyBinding, OrderHistoryEmptyStatePresenter, BaseFragmentListener>
        implements OrderHistoryEmptyStateContract.View {

    public static OrderHistoryEmptyStateFragment newInstance() {
        return new OrderHistoryEmptyStateFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_order_history_empty;
    }

    @Override
    public OrderHistoryEmptyStatePresenter setPresenter() {
        return new OrderHistoryEmptyStatePresenter();
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
