/*
 * Shows one past order: the driver card, the pickup and destination rows, the cash or receipt
 * details, a display-only map of the trip, and buttons for feedback, lost items and invoices. The
 * HistoryItem given to newInstance travels through the argument bundle into onCreate. There it is
 * handed to the presenter, and its driver and receipt amounts seed the driver-card and receipt
 * repositories. onViewCreated then requests each piece of data from the presenter. The show, hide
 * and set methods of the view contract only update widgets and are not called from within this
 * class. The map arrives asynchronously: showMap requests it, and setupMap stores it before asking
 * for map data, so both map-drawing methods depend on that order. Each lifecycle callback is
 * forwarded to the embedded MapView, and resume and pause also tell the listener that the screen
 * opened or closed.
 */
package ro.velverex.android.jalriria.features.shared.order_history.details;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.utils.ImageUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentOrderDetailsBinding;
import ro.velverex.android.jalriria.features.shared.receipt.ReceiptPresenter;
import ro.velverex.android.jalriria.model.HistoryAddress;
import ro.velverex.android.jalriria.model.HistoryItem;
import ro.velverex.android.jalriria.utils.Util;

public class OrderDetailsFragment extends BaseFragment<FragmentOrderDetailsBinding, OrderDetailsPresenter, OrderDetailsFragmentListener> implements OrderDetailsContract.View {
    /**
     * Bundle key under which newInstance stores the HistoryItem and onCreate reads it back.
     */
    private static final String ARG_DATA = "data";
    /**
     * Used only when the map shows the pickup point alone; a full trip is framed by bounds
     * instead.
     */
    private static final float DEFAULT_ZOOM = 16.5f;
    /**
     * Copied from the HistoryItem in onCreate and passed to every listener callback so the host
     * knows which order an action concerns; stays 0 when the fragment has no arguments.
     */
    private long orderId;
    /**
     * Null until setupMap runs on map readiness; centerMapToPickupAddress and boundToBox
     * dereference it, so they must only run after that.
     */
    private GoogleMap googleMap;
    /**
     * Separate presenter for the embedded receipt view, built in the instance initializer so it
     * exists before onCreate seeds its repository; attached in onViewCreated and detached in
     * onDetach.
     */
    private ReceiptPresenter receiptPresenter;

    {
        receiptPresenter = new ReceiptPresenter();
    }

    public OrderDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static OrderDetailsFragment newInstance(HistoryItem data) {
        // The data goes through the arguments bundle rather than a field because a recreated
        // fragment is built with the empty constructor and only gets its arguments back.
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Slides the content container up; started last in onViewCreated, after the widgets have been
     * set up.
     */
    private void animateView() {
        Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        getBinding().content.startAnimation(slideUp);
    }

    @Override
    public OrderDetailsPresenter setPresenter() {
        return new OrderDetailsPresenter();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_order_details;
    }

    @Override
    public void showLoading() {
        // No loading for this fragment
    }

    @Override
    public void hideLoading() {
        // No loading for this fragment
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is seeded, so the presenter and both repositories stay empty
        // and orderId stays 0.
        if (getArguments() != null) {
            HistoryItem data = getArguments().getParcelable(ARG_DATA);
            orderId = data.getOrderId();
            getPresenter().setData(data);
            // The repositories are filled here, before the view exists, so the requests made in
            // onViewCreated and the later showReceipt have data to read.
            getPresenter().getDriverCardDataRepository().setDriver(data.getData().getDriver());
            receiptPresenter.dataRepository().setData(data.getData().getReceiptAmounts());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView needs every host lifecycle call forwarded to it; pause also reports the screen
        // as closed, mirroring the open event in onResume.
        getBinding().tripView.mapView.onPause();
        getListener().onOrderDetailsFragmentClosed();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().tripView.mapView.onResume();
        getListener().onOrderDetailsFragmentOpened();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getBinding().tripView.mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getBinding().tripView.mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView write its own state into the same bundle, which comes back through the
        // mapView.onCreate call in onViewCreated.
        getBinding().tripView.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getBinding().tripView.mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getBinding().tripView.mapView.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receipt view must be attached here before showReceipt asks the receipt presenter to
        // process its data.
        receiptPresenter.attachView(getBinding().receiptView);
        getBinding().receiptView.setMinFareHasLinkFlag(true);
        // Each request targets one part of the screen: the driver card, trip rows, feedback
        // buttons, then the invoice button.
        getDriverData();
        getPresenter().getTripState();
        getPresenter().checkFeedbackButtonsState();
        getPresenter().checkInvoiceButtonState();
        // mapView.onCreate has to come before the forwarded onStart and onResume; onViewCreated
        // runs before both, so the order holds.
        getBinding().tripView.mapView.onCreate(savedInstanceState);
        // Each click handler only forwards the stored orderId; the host decides what to open.
        getBinding().findLostItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onFindLostItemPressed(orderId);
            }
        });
        getBinding().report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onFeedbackPressed(orderId);
            }
        });
        getBinding().invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onInvoicePressed(orderId);
            }
        });
        animateView();
    }

    /**
     * Turns the map into a static picture: all gestures, the location button, the toolbar and the
     * indoor picker are off and marker listeners cleared.
     */
    private void setupMap(GoogleMap googleMap) {
        //Disable all map gestures
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        googleMap.setOnMarkerClickListener(null);
        googleMap.setOnMarkerDragListener(null);
        // The map is stored before getMapData so that whichever map-drawing method follows finds
        // googleMap set.
        this.googleMap = googleMap;
        getPresenter().getMapData();
    }

    private void getDriverData() {
        getPresenter().getDriverPicture();
        getPresenter().getDriverName();
        getPresenter().getCarInfo();
    }

    @Override
    public void showEmptyState() {
    }

    /**
     * Makes the rating bar editable, the reverse of showRating.
     */
    @Override
    public void unlockRating() {
        getBinding().driverView.ratingBar.setIsIndicator(false);
        getBinding().driverView.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only touches by the user reach the listener; programmatic calls such as
                // setRating in showRating also fire this callback but with fromUser false.
                if (fromUser) {
                    getListener().onRatingChanged(rating, orderId);
                }
            }
        });
    }

    @Override
    public void showCarInfo(String carInfo) {
        getBinding().driverView.carInfo.setText(carInfo);
    }

    @Override
    public void showDriverName(String name) {
        getBinding().driverView.name.setText(name);
    }

    @Override
    public void showDriverPicture(String pictureUrl) {
        // A generic profile drawable is passed along with the URL and target view.
        ImageUtils.picassoLoad(getContext(), pictureUrl, getBinding().driverView.profilePicture, R.drawable.menu_generic_profile_pic3);
    }

    @Override
    public void showMap() {
        // setupMap runs only once the map is ready, so nothing can be drawn before this callback.
        getBinding().tripView.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                setupMap(googleMap);
            }
        });
    }

    @Override
    public void showCash(String currency) {
        // For cash orders the receipt card is hidden and replaced by the payment method card
        // showing the currency and the cash label.
        getBinding().receiptViewCard.setVisibility(View.GONE);
        getBinding().paymentMethodView.getRoot().setVisibility(View.VISIBLE);
        getBinding().paymentMethodView.currency.setText(currency);
        getBinding().paymentMethodView.method.setText(getString(R.string.cash));
    }

    @Override
    public void showStartAddress(String startAddress) {
        getBinding().tripView.pickupAddress.setText(startAddress);
    }

    @Override
    public void showPickupTime(String pickupTime) {
        getBinding().tripView.pickupTime.setText(pickupTime);
    }

    @Override
    public void showMinFareInfo(String message) {
        getBinding().tripView.infoMinFare.setVisibility(View.VISIBLE);
        getBinding().tripView.infoMinFare.setText(message);
    }

    @Override
    public void showTotal(String totalPrice) {
        getBinding().tripView.total.setVisibility(View.VISIBLE);
        getBinding().tripView.labelTotal.setVisibility(View.VISIBLE);
        getBinding().tripView.total.setText(totalPrice);
    }

    @Override
    public void showPaymentFailedState(String paymentFailedText) {
        getBinding().tripView.paymentFailedBackground.setVisibility(View.VISIBLE);
        getBinding().tripView.paymentFailed.setVisibility(View.VISIBLE);
        getBinding().tripView.paymentFailed.setText(paymentFailedText);
        // The total turns white to stand out on the payment-failed background shown just above.
        getBinding().tripView.total.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void hideRating() {
        getBinding().driverView.ratingBar.setVisibility(View.GONE);
    }

    @Override
    public void showRating(int rating) {
        getBinding().driverView.ratingBar.setRating(rating);
        // Set after the value so the shown rating is read-only; unlockRating switches it back to
        // editable.
        getBinding().driverView.ratingBar.setIsIndicator(true);
    }

    @Override
    public void hideMap() {
        getBinding().tripView.mapView.setVisibility(View.GONE);
    }

    @Override
    public void hideTotal() {
        getBinding().tripView.total.setVisibility(View.GONE);
        getBinding().tripView.labelTotal.setVisibility(View.GONE);
    }

    @Override
    public void showDestinationAddress(String address) {
        getBinding().tripView.destinationAddress.setVisibility(View.VISIBLE);
        getBinding().tripView.labelDestination.setVisibility(View.VISIBLE);
        getBinding().tripView.destinationBullet.setVisibility(View.VISIBLE);
        getBinding().tripView.destinationTime.setVisibility(View.VISIBLE);
        getBinding().tripView.destinationAddress.setText(address);
    }

    @Override
    public void centerMapToPickupAddress(HistoryAddress pickupAddress) {
        // The camera jumps straight to DEFAULT_ZOOM, and the marker is anchored at its centre
        // (0.5, 0.5) so the icon sits on the point and cannot be dragged.
        LatLng position = new LatLng(pickupAddress.getLatitude(), pickupAddress.getLongitude());
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, DEFAULT_ZOOM);
        googleMap.moveCamera(cameraUpdate);
        MarkerOptions markerOptions = new MarkerOptions().
                position(position).
                anchor(0.5f, 0.5f).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_marker)).
                draggable(false);
        googleMap.addMarker(markerOptions);
    }

    @Override
    public void setCancellationColor(int c) {
        getBinding().driverView.canceled.setTextColor(ContextCompat.getColor(getContext(), c));
    }

    @Override
    public void showCancellationReason(String cancelReason) {
        getBinding().driverView.canceled.setText(cancelReason);
        getBinding().driverView.canceled.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCancellationTime(String cancellationTime) {
        // A cancelled order reuses the destination row: the label shows the cancellation time and
        // destinationAddress shows the text from showCancellationText.
        getBinding().tripView.destinationBullet.setVisibility(View.VISIBLE);
        getBinding().tripView.addressLineLeft.setVisibility(View.VISIBLE);
        getBinding().tripView.labelDestination.setVisibility(View.VISIBLE);
        getBinding().tripView.labelDestination.setText(cancellationTime);
    }

    @Override
    public void showCancellationText(String cancellationText) {
        getBinding().tripView.destinationAddress.setText(cancellationText);
        getBinding().tripView.destinationAddress.setVisibility(View.VISIBLE);
        getBinding().tripView.destinationAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_info_default));
    }

    /**
     * A cancelled order shows where and when it was to pick the user up in its own pickup row.
     */
    @Override
    public void showCancellationPickupInfo(String pickupTime, String pickupAddress) {
        getBinding().tripView.pickupBulletCanceled.setVisibility(View.VISIBLE);
        getBinding().tripView.labelPickupCanceled.setVisibility(View.VISIBLE);
        getBinding().tripView.pickupTimeCancelled.setText(pickupTime);
        getBinding().tripView.pickupTimeCancelled.setVisibility(View.VISIBLE);
        getBinding().tripView.pickupAddressCanceled.setText(pickupAddress);
        getBinding().tripView.pickupAddressCanceled.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfirmBeforeCancelTime(String showConfirmBeforeCancelTime) {
        // The pickup row's label and address fields are reused to show the confirm-before-cancel
        // time and text.
        getBinding().tripView.labelPickup.setVisibility(View.VISIBLE);
        getBinding().tripView.labelPickup.setText(showConfirmBeforeCancelTime);
    }

    @Override
    public void showConfirmBeforeCancelText(String showConfirmBeforeCancelText) {
        getBinding().tripView.pickupAddress.setText(showConfirmBeforeCancelText);
        getBinding().tripView.pickupAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_info_default));
    }

    @Override
    public void showArrivalTime(String arrivalTime) {
        getBinding().tripView.destinationTime.setText(arrivalTime);
        getBinding().tripView.destinationTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void boundToBox(HistoryAddress pickupAddress, HistoryAddress destinationAddress, ArrayList<LatLng> routePoints) {
        LatLng pickup = new LatLng(pickupAddress.getLatitude(), pickupAddress.getLongitude());
        LatLng destination = new LatLng(destinationAddress.getLatitude(), destinationAddress.getLongitude());
        LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
        latLngBounds.include(pickup);
        final int padding = Util.dpToPx(16);
        PolylineOptions polylineOptions = new PolylineOptions();
        for (LatLng route : routePoints) {
            latLngBounds.include(route);
            polylineOptions.add(route);
        }
        latLngBounds.include(destination);
        final LatLngBounds bounds = latLngBounds.build();
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
            }
        });
        // Both markers are centre-anchored like the single pickup marker, each with its own icon.
        MarkerOptions pickupMarkerOptions = new MarkerOptions().
                position(pickup).
                anchor(0.5f, 0.5f).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_marker));
        MarkerOptions destinationMarkerOptions = new MarkerOptions().
                position(destination).
                anchor(0.5f, 0.5f).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_marker));
        googleMap.addMarker(pickupMarkerOptions);
        googleMap.addMarker(destinationMarkerOptions);
        googleMap.addPolyline(polylineOptions);
        // Drawing a full trip also reveals the destination row and the connecting line on the
        // left.
        getBinding().tripView.destinationAddress.setVisibility(View.VISIBLE);
        getBinding().tripView.destinationBullet.setVisibility(View.VISIBLE);
        getBinding().tripView.destinationTime.setVisibility(View.VISIBLE);
        getBinding().tripView.labelDestination.setVisibility(View.VISIBLE);
        getBinding().tripView.addressLineLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDestination() {
        // addressLineLeft is left as it is, unlike the other destination widgets.
        getBinding().tripView.destinationTime.setVisibility(View.GONE);
        getBinding().tripView.destinationAddress.setVisibility(View.GONE);
        getBinding().tripView.destinationBullet.setVisibility(View.GONE);
        getBinding().tripView.labelDestination.setVisibility(View.GONE);
    }

    @Override
    public void showReceipt() {
        // The card is made visible first; its contents come from the receipt presenter attached in
        // onViewCreated.
        getBinding().receiptViewCard.setVisibility(View.VISIBLE);
        receiptPresenter.processReceiptData();
    }

    @Override
    public void showFleetType(int drawable, String strokeColor, String textColor, String fleetType) {
        // The drawable is tinted by multiplying with strokeColor, so white parts take the colour
        // exactly. Both colours go through Color.parseColor, which accepts forms such as "#RRGGBB"
        // or "#AARRGGBB" and throws IllegalArgumentException on anything it cannot parse.
        Drawable background = ContextCompat.getDrawable(getContext(), drawable);
        background.setColorFilter(Color.parseColor(strokeColor), PorterDuff.Mode.MULTIPLY);
        getBinding().tripView.fleetType.setText(fleetType);
        getBinding().tripView.fleetType.setTextColor(Color.parseColor(textColor));
        // setBackground exists from API 16 (JELLY_BEAN); older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getBinding().tripView.fleetType.setBackground(background);
        } else {
            getBinding().tripView.fleetType.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setFeedbackButtonsVisibility(boolean isVisible) {
        // Report and find-lost-item always share one visibility; GONE removes them from the layout
        // rather than leaving a gap.
        getBinding().report.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        getBinding().findLostItem.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setInvoiceButtonVisibility(boolean isVisible) {
        getBinding().invoice.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the attach in onViewCreated so the receipt presenter drops its view reference.
        receiptPresenter.detachView();
    }
}
