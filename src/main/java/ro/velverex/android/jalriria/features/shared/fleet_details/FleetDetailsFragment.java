/*
 * Shows one fleet's fare details by reusing the fares info layout with its rows relabelled.
 * newInstance stores the Fleet in the arguments, onCreate passes it to the presenter, and
 * onViewCreated then asks for each value. The View methods below fill each row, or hide it when
 * its value is null. Because onCreate runs before onViewCreated in the fragment lifecycle, the
 * fleet is set before any value is requested. The confirm button is forwarded to
 * PhvFaresFragmentListener, and the terms row is always hidden.
 */
package ro.velverex.android.jalriria.features.shared.fleet_details;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.utils.ImageUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentFaresInfoBinding;
import ro.velverex.android.jalriria.features.shared.phv_fares.PhvFaresFragmentListener;
import ro.velverex.android.jalriria.models.Fleet;

public class FleetDetailsFragment extends BaseFragment<FragmentFaresInfoBinding, FleetDetailsPresenter, PhvFaresFragmentListener>
        implements FleetDetailsContract.View {


    private static final String ARG_FLEET = "fleet";


    /**
     * Fleet travels as a Parcelable in the arguments and is read back under the same ARG_FLEET key
     * in onCreate.
     */
    public static FleetDetailsFragment newInstance(Fleet fleet) {
        FleetDetailsFragment fragment = new FleetDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FLEET, fleet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getPresenter().setFleet((Fleet) getArguments().getParcelable(ARG_FLEET));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().getFleetName();
        getPresenter().getFleetIcon();
        getPresenter().getMinFare();
        getPresenter().getFareText();
        getPresenter().getCancellationFee();
        getPresenter().getFleetSubtitle();
        getPresenter().getServiceFee();
        getPresenter().getCancellationText();

        // Confirm is not handled here; the click goes to the listener that BaseFragment supplies.
        getBinding().confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onConfirmPressed();
            }
        });
        // The shared layout's terms link is not used on this screen, and setTermsLink below does
        // nothing.
        getBinding().terms.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_fares_info;

    }

    @Override
    public FleetDetailsPresenter setPresenter() {
        return new FleetDetailsPresenter();
    }


    /**
     * Loading, empty-state, base fare, price per km, time fare and taxi callbacks are left empty,
     * so those calls change nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void setTermsLink(String terms) {

    }

    @Override
    public void showFleetName(String fleetName) {
        getBinding().fleetType.setText(fleetName);
    }

    @Override
    public void loadFleetIcon(String fleetIcon) {
        ImageUtils.picassoLoad(getContext(), fleetIcon, getBinding().carImage, R.drawable.car_placeholder);
    }

    /**
     * Reuses the layout's time fare row: its label is set to the cancellation fee text, and a null
     * fee hides the label, the value and the separator together.
     */
    @Override
    public void showCancellationFee(String cancellationFee) {
        if (cancellationFee == null) {
            getBinding().labelTimeFare.setVisibility(View.GONE);
            getBinding().middleSeparator3.setVisibility(View.GONE);
            getBinding().timeFare.setVisibility(View.GONE);
            return;
        }
        getBinding().labelTimeFare.setVisibility(View.VISIBLE);
        getBinding().labelTimeFare.setText(R.string.cancelation_fee);
        getBinding().middleSeparator3.setVisibility(View.VISIBLE);
        getBinding().timeFare.setVisibility(View.VISIBLE);
        getBinding().timeFare.setText(cancellationFee);
    }

    @Override
    public void showBaseFare(String baseFare) {

    }

    @Override
    public void showFareText(String s) {
        // Reuses the base fare row for the estimated fare, and the formula line for explanatory
        // text; null hides both, the label and their separator.
        if (s == null) {
            getBinding().labelBaseFare.setVisibility(View.GONE);
            getBinding().baseFare.setVisibility(View.GONE);
            getBinding().middleSeparator1.setVisibility(View.GONE);
            getBinding().phvFormula.setVisibility(View.GONE);
            return;
        }

        getBinding().labelBaseFare.setText(R.string.estimated_fare);
        getBinding().middleSeparator1.setVisibility(View.VISIBLE);
        getBinding().baseFare.setVisibility(View.VISIBLE);
        getBinding().baseFare.setText(s);
        getBinding().phvFormula.setVisibility(View.VISIBLE);
        getBinding().phvFormula.setText(R.string.estimated_fare_context);
    }

    @Override
    public void showPricePerKm(String pricePerKm) {

    }

    @Override
    public void showTimeFare(String timeFare) {

    }

    /**
     * Reuses the price-per-km row for the minimum fare; a null value hides the label, the value
     * and the separator.
     */
    @Override
    public void showMinFare(String minFare) {
        if (minFare == null) {
            getBinding().priceKm.setVisibility(View.GONE);
            getBinding().middleSeparator2.setVisibility(View.GONE);
            getBinding().labelPriceKm.setVisibility(View.GONE);
            return;
        }
        getBinding().priceKm.setVisibility(View.VISIBLE);
        getBinding().labelPriceKm.setVisibility(View.VISIBLE);
        getBinding().middleSeparator2.setVisibility(View.VISIBLE);
        getBinding().priceKm.setText(minFare);
        getBinding().labelPriceKm.setText(R.string.min_fare);
    }

    @Override
    public void showFleetSubtitle(String status) {
        // Made visible even when status is null, in which case the description shows empty text.
        getBinding().description.setVisibility(View.VISIBLE);
        getBinding().description.setText(status);
    }

    @Override
    public void showServiceFee(String serviceFee) {
        // Null or empty text hides the row. Otherwise only the text is set and visibility stays as
        // it was, so a row hidden by an earlier call stays hidden.
        if (serviceFee == null || serviceFee.length() == 0) {
            getBinding().addedFee.setVisibility(View.GONE);
        } else {
            getBinding().addedFee.setText(serviceFee);
        }
    }

    @Override
    public void showCancellationText(String cancellationText) {
        // This row is made visible again whenever text is present.
        if (cancellationText == null || cancellationText.length() == 0) {
            getBinding().context2.setVisibility(View.GONE);
        } else {
            getBinding().context2.setVisibility(View.VISIBLE);
            getBinding().context2.setText(cancellationText);
        }
    }

    @Override
    public void showTaxiInfo() {
    }

    @Override
    public void showNonTaxiInfo() {
    }


}
