/*
 * Shows the fare details of one Driver passed in its arguments and forwards the confirm and terms
 * taps to its host through PhvFaresFragmentListener. The lifecycle sets the order. onAttach builds
 * a second presenter for the service fee line, and onCreate hands the driver to the fares
 * presenter. onViewCreated then asks both presenters to fill the layout. Each fares value comes
 * back through one of the show methods below, which write straight into the data-bound views.
 */
package ro.velverex.android.jalriria.features.shared.phv_fares;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.utils.ImageUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentFaresInfoBinding;
import ro.velverex.android.jalriria.features.shared.fleet_selector.FleetSelectPresenter;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class FaresInfoFragment extends BaseFragment<FragmentFaresInfoBinding, FaresInfoPresenter, PhvFaresFragmentListener> implements FaresInfoContract.View {

    private static final String ARG_DRIVER = "driver";
    private FleetSelectPresenter fleetSelectPresenter;
    private FleetSelectViewWrapper fleetSelectViewWrapper;

    /**
     * The driver travels as a Parcelable argument, so the fragment can be rebuilt from its
     * arguments alone.
     */
    public static FaresInfoFragment newInstance(Driver driver) {
        FaresInfoFragment fragment = new FaresInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DRIVER, driver);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FaresInfoPresenter setPresenter() {
        return new FaresInfoPresenter();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_fares_info;
    }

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
    public void onAttach(Context context) {
        super.onAttach(context);

        // The wrapper lets FleetSelectPresenter write into this fragment's binding; it must exist
        // before onViewCreated calls getServiceFeeText.
        fleetSelectViewWrapper = new FleetSelectViewWrapper(this);
        fleetSelectPresenter = new FleetSelectPresenter();
        fleetSelectPresenter.attachView(fleetSelectViewWrapper);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        fleetSelectPresenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The driver has to reach the presenter here, before onViewCreated issues the fare
        // requests that read it.
        if (getArguments() != null) {
            getPresenter().setDriver((Driver) getArguments().getParcelable(ARG_DRIVER));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The repository answers synchronously, so each of these calls has already updated its
        // view before the next one runs.
        getPresenter().getBaseFare();
        getPresenter().getPricePerKm();
        getPresenter().getTimeFare();
        getPresenter().getTermsLink();
        getPresenter().getFleetName();
        getPresenter().getFleetIcon();
        getPresenter().getNonTaxiElements();

        // Fills the added fee text through the wrapper's showServiceFeeText.
        fleetSelectPresenter.getServiceFeeText();

        getBinding().confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onConfirmPressed();
            }
        });
    }

    @Override
    public void showBaseFare(String fare) {
        getBinding().baseFare.setText(fare);
    }

    @Override
    public void showPricePerKm(String pricePerKm) {
        getBinding().priceKm.setText(pricePerKm);
    }

    @Override
    public void showTimeFare(String fare) {
        getBinding().timeFare.setText(fare);
    }

    @Override
    public void showFleetName(String fleetName) {
        getBinding().fleetType.setText(fleetName);
    }

    @Override
    public void loadFleetIcon(String iconURL) {
        // Only reached with a non-empty URL, since the repository reports a missing icon through
        // onError.
        ImageUtils.picassoLoad(getContext(), iconURL, getBinding().carImage, R.drawable.car_placeholder);
    }

    @Override
    public void showNonTaxiInfo() {
        // Non-taxi fleets label the time rate as a time fare and show the phvFormula view;
        // showTaxiInfo relabels it as a waiting fare and hides that view.
        getBinding().labelTimeFare.setText(ResourceManager.string(R.string.label_time_fare));
        getBinding().phvFormula.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTaxiInfo() {
        getBinding().labelTimeFare.setText(ResourceManager.string(R.string.label_waiting_fare));
        getBinding().phvFormula.setVisibility(View.GONE);
    }

    @Override
    public void setTermsLink(final String url) {
        // A null or empty link hides the terms view; otherwise a tap passes the same URL to the
        // host, which opens it.
        if (url == null || url.length() == 0)
            getBinding().terms.setVisibility(View.GONE);
        else
            getBinding().terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getListener().onTermsPressed(url);
                }
            });
    }
}
