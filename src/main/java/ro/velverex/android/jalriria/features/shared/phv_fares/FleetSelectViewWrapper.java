/*
 * Adapts FaresInfoFragment to FleetSelectContract.View so a FleetSelectPresenter can fill this
 * screen's added fee text; only the service fee callback does anything, while the cancellation
 * text and fleet list are ignored.
 */
package ro.velverex.android.jalriria.features.shared.phv_fares;

import com.jalriria.sdk.dp.mvp.BaseFragmentViewWrapper;

import org.jetbrains.annotations.NotNull;

import ro.velverex.android.jalriria.databinding.FragmentFaresInfoBinding;
import ro.velverex.android.jalriria.features.shared.fleet_selector.FleetSelectContract;
import ro.velverex.android.jalriria.models.FleetList;

class FleetSelectViewWrapper extends BaseFragmentViewWrapper<FaresInfoFragment> implements FleetSelectContract.View {
    public FleetSelectViewWrapper(@NotNull FaresInfoFragment fragment) {
        super(fragment);
    }

    @Override
    public void showServiceFeeText(String text) {
        ((FragmentFaresInfoBinding) getFragment().getBinding()).addedFee.setText(text);
    }

    @Override
    public void showCancelationText(String text) {

    }

    @Override
    public void showFleets(FleetList list) {

    }
}
