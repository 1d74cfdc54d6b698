/*
 * Declares empty View, Presenter and DataRepository MVP interfaces, with the presenter typed to
 * BottomOrderDataRepository; none of them adds methods.
 */
package ro.velverex.android.jalriria.features.shared.bottom_order;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

public interface BottomOrderContract {

    interface View extends BaseViewContract {
    }

    interface Presenter extends BasePresenterContract<BottomOrderDataRepository> {
    }

    interface DataRepository extends BaseDataRepositoryContract {
    }
}
