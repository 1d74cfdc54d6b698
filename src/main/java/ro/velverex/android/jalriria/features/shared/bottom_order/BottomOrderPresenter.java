/*
 * Presenter bound to BottomOrderContract.View that adds nothing to BasePresenter.
 */
package ro.velverex.android.jalriria.features.shared.bottom_order;

import ro.velverex.android.jalriria.base.BasePresenter;

public class BottomOrderPresenter extends BasePresenter<BottomOrderContract.View> {

}
