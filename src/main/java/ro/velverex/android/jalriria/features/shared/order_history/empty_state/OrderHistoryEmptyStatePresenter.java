/*
 * Presenter for the empty-state fragment that adds nothing to the base presenter and returns no
 * data repository.
 */
package ro.velverex.android.jalriria.features.shared.order_history.empty_state;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import ro.velverex.android.jalriria.base.BasePresenter;

public class OrderHistoryEmptyStatePresenter
        extends BasePresenter
        implements OrderHistoryEmptyStateContract.Presenter {

    @Override
    public BaseDataRepository dataRepository() {
        return null;
    }
}
