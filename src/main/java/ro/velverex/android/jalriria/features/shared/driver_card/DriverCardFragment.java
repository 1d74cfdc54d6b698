package ro.velverex.android.jalriria.features.shared.driver_card;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.dp.mvp.BaseFragmentListener;
import com.jalriria.sdk.utils.ImageUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentDriverCardBinding;
import ro.velverex.android.jalriria.features.shared.phv_fares.PhvFaresActivity;
import ro.velverex.android.jalriria.models.Driver;

/**
 * One driver's offer in the pager of answering drivers: arrival time, fleet badge, rating, name,
 * car, the fields the driver's company shows, and the fares, whose info icon opens the fares
 * screen.
 */
public class DriverCardFragment extends BaseFragment<FragmentDriverCardBinding, DriverCardPresenter, BaseFragmentListener> implements DriverCardPresenter.View {

    /**
     * Key of the Parcelable driver in the fragment's arguments.
     */
    private static final String ARG_DRIVER = "driver";

    /**
     * The driver goes in the arguments, so the page is rebuilt with it when recreated.
     */
    public static DriverCardFragment newInstance(Driver driver) {
        DriverCardFragment fragment = new DriverCardFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DRIVER, driver);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // An argument without a driver leaves the repository without one, and the card shows
            // its empty state.
            getPresenter().setDriver(getArguments().<Driver>getParcelable(ARG_DRIVER));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both repository calls answer before they return, so the views are filled by the end of
        // onViewCreated.
        getPresenter().getDriver();
        getPresenter().getFleetType();
    }

    @Override
    public void showDriver(final Driver driver) {
        getBinding().arrivingIn.setText(String.valueOf(driver.getEta()));

        // A rating of zero means the driver has none yet.
        int ratingVisibility = driver.getAvgRating() > 0 ? View.VISIBLE : View.GONE;
        // Rating and star share one visibility, so the star never shows without a number.
        getBinding().rating.setVisibility(ratingVisibility);
        getBinding().ratingStar.setVisibility(ratingVisibility);
        getBinding().rating.setText(driver.getRatingString());

        getBinding().icFav.setVisibility(Driver.PREFERENCE_FAVORITE.equals(driver.getPreference()) ? View.VISIBLE : View.GONE);
        getBinding().icPro.setVisibility(driver.isPro() ? View.VISIBLE : View.GONE);
        // A positive merchant id is what marks the driver as taking in-app card payment.
        getBinding().icCard.setVisibility(driver.getMerchantId() > 0 ? View.VISIBLE : View.GONE);

        getBinding().name.setText(driver.getDriverName());
        // Without tracking the driver stays anonymous.
        getBinding().name.setVisibility(driver.isTrackingEnabled() ? View.VISIBLE : View.GONE);

        getBinding().carModel.setText(driver.getCarModel());
        ImageUtils.picassoLoad(getContext(), driver.getVehicle() == null ? null : driver.getVehicle().getImgUrl(),
                getBinding().car, R.drawable.car_placeholder);
        ImageUtils.picassoLoadRounded(getContext(), driver.getProfilePicUrl(), getBinding().profilePicture,
                R.drawable.menu_generic_profile_pic3);

        showInfoRow(driver);
        showFares(driver);
    }

    /**
     * One label and value per field the driver's company shows and the driver has filled in.
     */
    private void showInfoRow(Driver driver) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Cleared first so that showing a driver again does not add the rows twice.
        getBinding().infoRow.removeAllViews();
        for (String field : Driver.getValidValuesFieldsList(driver)) {
            View item = inflater.inflate(R.layout.card_info_item, getBinding().infoRow, false);
            ((TextView) item.findViewById(R.id.card_field)).setText(driver.getInfoCardField(getContext(), field));
            ((TextView) item.findViewById(R.id.card_value)).setText(driver.getInfoCardValue(field));
            getBinding().infoRow.addView(item);
        }
    }

    /**
     * The distance fare and the time fare, e.g. "2.5 RON/KM · 0.5 RON/MIN"; the dot shows only
     * between two fares, and the row only when there is a fare.
     */
    private void showFares(final Driver driver) {
        String fee = driver.getFareString();
        // The time fare is read only when the driver's vehicle has a fleet; otherwise it counts as
        // no fare.
        String feePerTime = driver.getVehicle() == null || driver.getVehicle().getFleet() == null ? "" : driver.getTimeFareString();
        getBinding().fee.setText(fee);
        getBinding().feePerTime.setText(feePerTime);
        // For example, "2.5 RON/KM" with an empty time fare shows the distance fare and the info
        // icon, but no dot.
        getBinding().fee.setVisibility(fee.isEmpty() ? View.GONE : View.VISIBLE);
        getBinding().feePerTime.setVisibility(feePerTime.isEmpty() ? View.GONE : View.VISIBLE);
        getBinding().dot.setVisibility(fee.isEmpty() || feePerTime.isEmpty() ? View.GONE : View.VISIBLE);
        // The info icon shows when at least one fare is present.
        getBinding().phvInfo.setVisibility(fee.isEmpty() && feePerTime.isEmpty() ? View.GONE : View.VISIBLE);

        // Set even when the icon is hidden; a hidden view takes no taps.
        getBinding().phvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhvFaresActivity.open(getContext(), driver);
            }
        });
    }

    /**
     * The fleet's name on its badge, tinted with the fleet's colour as on the tracking card.
     */
    @Override
    public void showFleetType(int drawable, String strokeColor, String textColor, String fleetName) {
        getBinding().fleetType.setText(fleetName);
        try {
            // mutate keeps the colour filter from tinting every other user of the same drawable
            // resource.
            Drawable background = ContextCompat.getDrawable(getContext(), drawable).mutate();
            // MULTIPLY tints the badge with the fleet colour and keeps its shape.
            background.setColorFilter(Color.parseColor(strokeColor), PorterDuff.Mode.MULTIPLY);
            getBinding().fleetType.setBackground(background);
            getBinding().fleetType.setTextColor(Color.parseColor(textColor));
        } catch (IllegalArgumentException e) {
            // A colour the server sent that does not parse leaves the badge's default look.
            e.printStackTrace();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_driver_card;
    }

    @Override
    public DriverCardPresenter setPresenter() {
        return new DriverCardPresenter();
    }

    /**
     * Loading hooks stay empty because the data is already on the device and arrives at once.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Without a driver the card shows nothing but its frame.
     */
    @Override
    public void showEmptyState() {
        // INVISIBLE keeps the arrival view's space, so the empty card keeps its size.
        getBinding().arrivingView.setVisibility(View.INVISIBLE);
        getBinding().phvInfo.setVisibility(View.GONE);
    }
}
