/*
 * Declares empty View and Presenter contracts for the order history empty-state screen; neither
 * adds anything to its base contract.
 */
package ro.velverex.android.jalriria.features.shared.order_history.empty_state;

import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

public interface OrderHistoryEmptyStateContract {

    interface View extends BaseViewContract {
    }

    interface Presenter extends BasePresenterContract {
    }

}
