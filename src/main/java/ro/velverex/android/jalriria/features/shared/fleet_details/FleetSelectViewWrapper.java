/*
 * Adapts FleetDetailsFragment to the fleet-selector view contract by writing the cancellation text
 * into the binding's phvFormula view and the service-fee text into its addedFee view.
 */
package ro.velverex.android.jalriria.features.shared.fleet_details;

import com.jalriria.sdk.dp.mvp.BaseFragmentViewWrapper;

import org.jetbrains.annotations.NotNull;

import ro.velverex.android.jalriria.features.shared.fleet_selector.FleetSelectContract;
import ro.velverex.android.jalriria.models.FleetList;

class FleetSelectViewWrapper extends BaseFragmentViewWrapper<FleetDetailsFragment> implements FleetSelectContract.View {

	/**
	 * The wrapped fragment supplies the binding that each show method writes into.
	 */
	public FleetSelectViewWrapper(@NotNull FleetDetailsFragment fragment) {
		super(fragment);
	}

	@Override
	public void showCancelationText(String cancellationText) {
		getFragment().getBinding().phvFormula.setText(cancellationText);
	}

	@Override
	public void showFleets(FleetList fleets) {

	}

	@Override
	public void showServiceFeeText(String serviceFeesText) {

		getFragment().getBinding().addedFee.setText(serviceFeesText);
	}
}
