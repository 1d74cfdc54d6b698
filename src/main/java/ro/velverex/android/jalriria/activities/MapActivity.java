/*
 * Runs the home screen as a three-state machine (HOME, SEARCHING, TRACKING) over a Google map. In
 * HOME the camera centre is the pickup, and MapPresenter answers through the MapContract.View
 * callbacks with addresses, car clusters, fleets and routes. An order goes callACab, doOrder,
 * TaxiService.start, then onTaxiServiceStarted sends it; socket packets come back through
 * mainUIHandler, which onCreate installs on TaxiService, to onDriverFound, acceptDriver and
 * showTracking, and onSessionEnded closes the trip with the rating screen or a message. Views
 * exist only when onCreate did not stop for a repository restore, so later callbacks check binding
 * first.
 */
package ro.velverex.android.jalriria.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.jalriria.sdk.model.Place;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.CommandListener;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.StringUtils;
import net.zenvevik.android.widget.lists.ObservableList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.baseclasses.FragmentActivityBase;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.core.TaxiService;
import ro.velverex.android.jalriria.core.events.TaxiServiceStartEvent;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.databinding.ActivityMapBinding;
import ro.velverex.android.jalriria.databinding.MapPositionBinding;
import ro.velverex.android.jalriria.dialogs.AddressDetailsDialog;
import ro.velverex.android.jalriria.dialogs.CancelOrderDialog;
import ro.velverex.android.jalriria.dialogs.CustomAmountDialog;
import ro.velverex.android.jalriria.dialogs.EndTripDialog;
import ro.velverex.android.jalriria.dialogs.PlaceSelectDialog;
import ro.velverex.android.jalriria.dialogs.QuickChatDialog;
import ro.velverex.android.jalriria.features.shared.expense_codes.ExpenseCodesActivity;
import ro.velverex.android.jalriria.features.shared.expense_codes.ExpenseCodesValidator;
import ro.velverex.android.jalriria.features.shared.firebase_push.AcmeModel;
import ro.velverex.android.jalriria.features.shared.fleet_motd.FleetMotdActivity;
import ro.velverex.android.jalriria.features.shared.fleet_selector.FleetSelectInteractor;
import ro.velverex.android.jalriria.features.shared.map.DestinationModel;
import ro.velverex.android.jalriria.features.shared.map.MapContract;
import ro.velverex.android.jalriria.features.shared.map.MapPresenter;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuButton;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.NavigationDrawerActionListener;
import ro.velverex.android.jalriria.features.shared.order_history.OrderHistoryActivity;
import ro.velverex.android.jalriria.features.shared.phv_fares.PhvFaresActivity;
import ro.velverex.android.jalriria.features.shared.privacy_policy.PrivacyActivity;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivity;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsActivity;
import ro.velverex.android.jalriria.features.shared.validate_phone_number.ValidatePhoneActivity;
import ro.velverex.android.jalriria.marketing.MessageOfTheDayPresenter;
import ro.velverex.android.jalriria.model.LocationModel;
import ro.velverex.android.jalriria.models.ChatMessage;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.DriverPoi;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.models.FleetList;
import ro.velverex.android.jalriria.models.LanguageModel;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.models.OrderDetails;
import ro.velverex.android.jalriria.models.RoadTripModel;
import ro.velverex.android.jalriria.models.TrackingDataNotifier;
import ro.velverex.android.jalriria.payment.PaymentDetails;
import ro.velverex.android.jalriria.utils.AddressApiManager;
import ro.velverex.android.jalriria.utils.OrderUtils;
import ro.velverex.android.jalriria.widgets.DriverInfoWidget;
import ro.velverex.android.jalriria.widgets.LanguageListView;
import ro.velverex.android.jalriria.widgets.TrackingActionsWidget;

/**
 * The home screen: the map with the pickup reticle, the destination, fleet and payment pickers,
 * the order button and the navigation drawer. It owns TaxiService.mainUIHandler, so it also shows
 * the search for a car, the driver on the way and the trip until the rating screen.
 */
@EActivity
public class MapActivity extends FragmentActivityBase implements MapContract.View, FleetSelectInteractor,
        NavigationDrawerActionListener, DriverInfoWidget.DriverInfoWidgetActionListener {

    /**
     * Request codes for the screens started for a result; onActivityResult dispatches on them, so
     * each value has to stay distinct from the others.
     */
    private static final int REQUEST_PAYMENT_METHOD = 5;
    private static final int REQUEST_ROAD_TRIP_PAYMENT_METHOD = 6;
    private static final int REQUEST_FLAG = 7;
    private static final int REQUEST_FLEET_MOTD = 8;
    private static final int REQUEST_EXPENSE_CODE = 9;
    private static final int REQUEST_MY_ADDRESSES = 11;
    private static final int REQUEST_VALIDATE_PHONE = 10000;
    /**
     * Zoom used for each camera move to a point: the start position, my location, a favorite and a
     * chosen pickup.
     */
    private static final float MAP_ZOOM = 16f;

    /**
     * HOME shows the order panel and lets the camera pick the pickup; SEARCHING shows the spinner
     * while the order waits for a driver; TRACKING shows the driver widgets. Socket handlers check
     * it to drop packets that no longer fit the screen.
     */
    private enum ScreenState {HOME, SEARCHING, TRACKING}

    /**
     * Filled by MapActivity_ from the intent; with a non-empty notificationMessage the message is
     * shown once the views are ready.
     */
    @Extra
    boolean from_notification;

    /**
     * True when coming back to an order in progress; doAfterSetContentView then opens tracking or
     * searching instead of home.
     */
    @Extra
    boolean should_reconnect;

    @Extra
    String notificationMessage;

    @ViewById
    LinearLayout orderDetailsView;

    /**
     * Read by UserValidation: while true a validated code returns to the home screen instead of
     * placing the pending order.
     */
    public boolean change_user_data_layout = false;

    /**
     * Shown while a driver is assigned; the driver card's chat button dispatches to it through
     * DebugApplication.mapPositionFragment.
     */
    public TrackingActionsWidget trackingView;

    /**
     * Attached in onCreate and detached in onDestroy; its answers arrive in the MapContract.View
     * methods below.
     */
    MapPresenter mapPresenter = new MapPresenter();

    /**
     * activityBinding is the outer frame and binding the map_position content inside it; binding
     * stays null when onCreate returns early, which is why lifecycle and result methods test it.
     */
    private ActivityMapBinding activityBinding;
    private MapPositionBinding binding;
    /**
     * Null until getMapAsync delivers the map; the marker, polyline and camera code outside
     * onMapLoaded checks it before use.
     */
    private GoogleMap googleMap;
    /**
     * Pickup point on the map: set when the camera stops on HOME, or by a shortcut, a saved
     * address or the pickup dialog; doOrder copies it into startAddress.
     */
    private LatLng pickupLatLng;
    /**
     * The assigned car's pin: made on the first position, moved afterwards, removed by
     * showHomeScreen.
     */
    Marker driverMarker;
    /**
     * Route to the destination; replaced when a new route arrives and removed when the destination
     * is cleared.
     */
    private Polyline destinationPolyline;
    /**
     * Pins of nearby cars; emptied and rebuilt on each cluster update.
     */
    final List<Marker> carMarkers = new ArrayList<>();
    private DriverInfoWidget driverInfoWidget;
    /**
     * Kept so CHAT_QUICK_MESSAGE_SEND can close it after sending.
     */
    private QuickChatDialog quickChatDialog;
    /**
     * Kept so LANGUAGE_CHANGE can dismiss it once the locale is set.
     */
    private Dialog languageDialog;
    /**
     * Set for a shortcut start; the next onAddressAvailable clears it and places the order, so it
     * fires once.
     */
    private boolean orderInstantly;
    /**
     * Target of the favorites button; null while the button is hidden.
     */
    private OrderAddress nearestFavoriteAddress;
    private ScreenState screenState = ScreenState.HOME;

    /**
     * Every driver that answered the current order, in order of arrival; the one shown is at
     * currentDriverIndex.
     */
    private final ArrayList<Driver> driverResponses = new ArrayList<>();
    /**
     * -1 while no driver has been accepted for the current order; onDriverFound accepts index 0
     * only in that case.
     */
    private int currentDriverIndex = -1;

    /**
     * Receives what TaxiService reads from the order socket (packet types) and its own connection
     * states (7 refused, 666 dropped).
     */
    private final Handler mainUIHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so each handler below runs on the UI thread and may touch
        // views.
        @Override
        public void handleMessage(Message msg) {
            // A message without a JSONObject gets an empty one, so the handlers read their
            // defaults from opt calls instead of failing on null.
            JSONObject data = msg.obj instanceof JSONObject ? (JSONObject) msg.obj : new JSONObject();
            // Each packet type goes to its handler; the handlers check screenState themselves,
            // since packets for an order can still arrive after the screen has left it.
            switch (msg.what) {
                case DataRepository.TYPE_CANCEL_ORDER:
                    onSessionEnded(data);
                    break;
                case DataRepository.TYPE_CONFIRM_ORDER:
                    onDriverFound(data);
                    break;
                case DataRepository.TYPE_TRACK_CAR:
                    onDriverPosition(data);
                    break;
                case DataRepository.TYPE_CHAT:
                    onChatMessage(data);
                    break;
                case DataRepository.SERVICE_UNAVAILABLE:
                    onServiceUnavailable();
                    break;
                case DataRepository.TYPE_DRIVER_EVENT:
                    onDriverEvent(data);
                    break;
                case DataRepository.TYPE_END_TRIP:
                    onTripEnded(data);
                    break;
                // Destination or payment changes for the running trip: the tracking widget, if
                // shown, reads them again.
                case DataRepository.TYPE_DESTINATION_SET:
                    if (trackingView != null) trackingView.resetDestination();
                    break;
                case DataRepository.TYPE_PAYMENT_SET:
                    if (trackingView != null) trackingView.resetPaymentMethods();
                    break;
                case DataRepository.TYPE_ORDER_RESTORE:
                    onOrderRestored(data);
                    break;
                case TaxiService.SERVICE_DISCONNECTED_WITHOUT_NOTICE:
                    // The socket dropped without a session end: an order still running is picked
                    // up again, the server answers with its state.
                    if (screenState != ScreenState.HOME) {
                        // RECONNECT starts the service again; the server's reply with the order's
                        // state comes back as TYPE_ORDER_RESTORE and reaches onOrderRestored.
                        TaxiService.start(MapActivity.this, TaxiServiceStartEvent.EventType.RECONNECT);
                    }
                    break;
                // Unknown packet types are ignored.
                default:
                    break;
            }
        }
    };

    // ================================================================================
    // Life cycle
    // ================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository is being restored by a restart of the app; nothing is set up here.
        if (shouldInitRepo)
            return;
        // Lets other screens and the driver card reach this screen; onDestroy clears it only if it
        // still points here.
        DebugApplication.mapPositionFragment = this;
        // The notifier has to exist before showTracking builds widgets from its instance.
        TrackingDataNotifier.init(getApplicationContext());
        orderRepo.restoreTripOptions(this);

        // map_position goes into the activity_map frame before the content is set, so the views
        // MapActivity_ looks up exist when it is notified.
        activityBinding = ActivityMapBinding.inflate(getLayoutInflater());
        // Attached to the activity_map root at inflate time, so the map_position views sit inside
        // the frame before setContentView.
        binding = MapPositionBinding.inflate(getLayoutInflater(), (ViewGroup) activityBinding.getRoot(), true);
        setContentView(activityBinding.getRoot());
        // MapView needs each lifecycle step forwarded: onCreate here, then onResume, onPause and
        // onDestroy below.
        binding.mapView.onCreate(savedInstanceState);

        // Presenter first, then the handler so socket packets reach this screen, then the event
        // bus for TaxiServiceStartEvent; onDestroy undoes each of these.
        mapPresenter.attachView(this);
        mapPresenter.register();
        TaxiService.mainUIHandler = mainUIHandler;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null binding means onCreate stopped for a repository restore and nothing here was set
        // up.
        if (binding == null) return;
        binding.mapView.onResume();
        // Checked on each return to the screen; the check itself runs in the background.
        checkInternetConnection();
    }

    @Override
    protected void onPause() {
        if (binding != null) binding.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding == null) return;
        binding.mapView.onDestroy();
        // Detaches the fleet picker and drawer that doAfterSetContentView attached.
        binding.mapPositionBottom.fleet.detach();
        binding.navigationView.detach();
        mapPresenter.unregister();
        mapPresenter.detachView();
        EventBus.getDefault().unregister(this);
        // Cleared only if no newer MapActivity has installed its own handler meanwhile, so a newer
        // instance keeps receiving packets.
        if (TaxiService.mainUIHandler == mainUIHandler) {
            TaxiService.mainUIHandler = null;
        }
        if (DebugApplication.mapPositionFragment == this) {
            DebugApplication.mapPositionFragment = null;
        }
    }

    /**
     * A push tapped while the map runs (singleTask) comes here; MapActivity_ re-reads its extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);
        // The page opens only once the views exist.
        if (binding != null) openPushPage(intent);
    }

    /**
     * A push that points somewhere (AcmeModel.isUrl: a url, or a news id) carries the page in the
     * extras the notification put on this screen's intent; its page opens over the map, once.
     */
    private void openPushPage(Intent intent) {
        // A url extra opens the web page; otherwise a positive news id opens the news item. Either
        // screen gets all the extras.
        if (!StringUtils.isNullOrEmpty(intent.getStringExtra(AcmeModel.KEY_URL))) {
            startActivity(new Intent(this, WebViewActivity_.class).putExtras(intent.getExtras()));
        } else if (intent.getIntExtra(AcmeModel.KEY_NEWS_ID, 0) > 0) {
            startActivity(new Intent(this, NewsActivity_.class).putExtras(intent.getExtras()));
        }
        // Removed from the intent so reading it again does not open the page a second time.
        intent.removeExtra(AcmeModel.KEY_URL);
        intent.removeExtra(AcmeModel.KEY_NEWS_ID);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does the screen itself go
        // back.
        if (binding != null && binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            hideMenu();
            return;
        }
        super.onBackPressed();
    }

    @AfterViews
    public void doAfterSetContentView() {
        binding.navigationView.setActionListener(this);
        binding.mapPositionBottom.fleet.setInteractor(this);
        // Attached here and detached in onDestroy.
        binding.mapPositionBottom.fleet.attach();
        binding.mapPositionBottom.selectedPaymentMethod.prepareView();

        binding.mapPositionMenuHeaderTop.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        binding.mapPositionBottom.bOrderTaxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callACab();
            }
        });
        // The destination entries in both bottom panels open the same dialog.
        View.OnClickListener destinationClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDestinationDialog();
            }
        };
        binding.mapPositionBottom.tvAddDestination.setOnClickListener(destinationClick);
        binding.viewBottomOrder.enterDestinationContainer.setOnClickListener(destinationClick);
        binding.mapPositionBottom.tvAddressFixed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPickupDialog();
            }
        });
        // Opens the pickup details dialog; on any dismissal the trip options are saved and the
        // pickup panel is redrawn with the new details.
        View.OnClickListener detailsClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressDetailsDialog dialog = new AddressDetailsDialog(MapActivity.this, false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        orderRepo.saveTripOptions(MapActivity.this);
                        showPickupAddress();
                    }
                });
                dialog.show();
            }
        };
        binding.mapPositionBottom.detailsLabel.setOnClickListener(detailsClick);
        binding.mapPositionBottom.tvAddressDetails.setOnClickListener(detailsClick);
        binding.mapPositionBottom.ibFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the camera moves; the camera-idle callback then takes the new centre as the
                // pickup while on HOME.
                if (nearestFavoriteAddress != null) {
                    moveCamera(new LatLng(nearestFavoriteAddress.gps_lat, nearestFavoriteAddress.gps_lng));
                }
            }
        });

        // The map arrives asynchronously; until onMapLoaded runs, googleMap is null and camera
        // moves are skipped.
        binding.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                onMapLoaded(map);
            }
        });

        showPickupAddress();
        if (from_notification && !StringUtils.isNullOrEmpty(notificationMessage)) {
            showMessage(notificationMessage);
        }
        // A push that launched the screen opens its page here, as onNewIntent does for one
        // arriving later.
        openPushPage(getIntent());
        // Back from the order notification: the service still runs the order, the screen shows
        // where it stands.
        if (should_reconnect && RoadTripModel.getInstance().driver != null) {
            showTracking(RoadTripModel.getInstance().driver);
        } else if (should_reconnect && TaxiService.LAST_SENT_ORDER == TaxiService.SERVICE_ACTION_SEND_NEW_ORDER) {
            showSearching();
        } else {
            showHomeScreen();
        }
        // Shown whichever of the three screens opened.
        showMessageOfTheDay();
    }

    private void onMapLoaded(GoogleMap map) {
        googleMap = map;
        // Each time the camera stops, clusters are refreshed for the visible area; only on HOME
        // does the centre become the pickup, so panning during a search or trip leaves the order
        // alone.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                LatLng target = googleMap.getCameraPosition().target;
                mapPresenter.refreshClusters(googleMap.getProjection().getVisibleRegion().latLngBounds);
                if (screenState != ScreenState.HOME) return;
                pickupLatLng = target;
                mapPresenter.checkThreshold(target.latitude, target.longitude);
            }
        });
        mapPresenter.setAllowReverseGeocode(true);
        OrderAddress shortcut = shortcutAddress();
        if (shortcut != null) {
            // Started from a home-screen shortcut (Util.createShortcut): the order goes to its
            // address once the companies there are known (onAddressAvailable).
            orderInstantly = true;
            usePickup(shortcut);
            return;
        }
        // Without a shortcut the map starts on the device location, or the last pickup before any
        // fix, and the presenter is given that point.
        LatLng start = getDeviceLatLng();
        pickupLatLng = start;
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, MAP_ZOOM));
        mapPresenter.updateLocationAndAddress(start.latitude, start.longitude);
    }

    /**
     * The location the splash found; before any fix, the last pickup point.
     */
    private LatLng getDeviceLatLng() {
        Location location = orderRepo.realLocation;
        if (location != null) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        }
        return new LatLng(orderRepo.startAddress.gps_lat, orderRepo.startAddress.gps_lng);
    }

    private OrderAddress shortcutAddress() {
        // The flag is removed at once, so the shortcut order fires only for the first map load of
        // this intent.
        if (!getIntent().getBooleanExtra("order_instantly", false)) return null;
        getIntent().removeExtra("order_instantly");
        try {
            return OrderAddress.addressFromJSON(new JSONObject(getIntent().getStringExtra("address_data")));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * A saved address becomes the pickup as it is: the camera moves there without a new reverse
     * geocode.
     */
    private void usePickup(OrderAddress address) {
        if (address == null) return;
        orderRepo.startAddress = new OrderAddress(address);
        pickupLatLng = new LatLng(address.gps_lat, address.gps_lng);
        // Companies are computed for the point directly; the camera-idle callback that follows
        // also sets pickupLatLng to this centre.
        mapPresenter.computeAvailableCompanies(address.gps_lat, address.gps_lng);
        moveCamera(pickupLatLng);
        showPickupAddress();
    }

    private void moveCamera(LatLng latLng) {
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM));
        }
    }

    // ================================================================================
    // Clicks (wired by MapActivity_)
    // ================================================================================

    @Click(R.id.my_location)
    public void centerMap() {
        moveCamera(getDeviceLatLng());
    }

    @Click(R.id.show_taxi_list)
    public void openTaxiList() {
        startActivity(new Intent(this, TaxiCompaniesActivity.class));
    }

    @Click(R.id.flagSpinner)
    public void openFlagSelector() {
        // The chosen flag's prefix comes back in onActivityResult under REQUEST_FLAG.
        FlagListActivity_.intent(this).startForResult(REQUEST_FLAG);
    }

    @Click(R.id.cancelOrderWhileSearching)
    public void cancelOrderWhileSearching() {
        // Sends the cancel (type 2) and closes the socket.
        sendToService(TaxiService.SERVICE_ACTION_REJECT_ORDER, null);
        // The screen returns home at once, without waiting for the server; a session end arriving
        // later finds HOME and shows nothing more.
        showHomeScreen();
        showMessage(getString(R.string.order_canceled));
    }

    @Click(R.id.receiveCodeProblem)
    public void receiveCodeProblemClick() {
        Intent intent = new Intent(this, FeedbackActivity_.class);
        intent.putExtra("email", orderRepo.email);
        // The feedback form is filled with the account email and a message naming the problem and
        // the phone number.
        intent.putExtra("message", "[" + getString(R.string.receiveCodeProblem) + "] " + orderRepo.phone);
        startActivity(intent);
    }

    @Click(R.id.goToLogin)
    public void goToLoginActivity() {
        ProfileActivity.open(this);
    }

    @Click(R.id.btnLoginRegister)
    public void doLogin() {
        ProfileActivity.open(this);
    }

    @Click(R.id.ibOrder)
    public void callACab() {
        // The menu closes first, so the drawer's order entry works too; outside HOME an order is
        // already running and the tap is ignored.
        hideMenu();
        if (screenState != ScreenState.HOME) return;
        // A corporate payment that allows expense codes asks for one before the order goes out.
        if (ExpenseCodesValidator.shouldOpenExpenseCodes()) {
            ExpenseCodesActivity.openForResult(this, REQUEST_EXPENSE_CODE);
            return;
        }
        doOrder();
    }

    /**
     * Places the order: a validated phone, a company in range and a network are needed; then
     * TaxiService connects and, once started, is told to send the new order (type 1).
     */
    public void doOrder() {
        // Unvalidated phone: the validation screen opens, and its OK result calls doOrder again
        // from onActivityResult.
        if (!orderRepo.validated) {
            ValidatePhoneActivity.openForResult(this);
            return;
        }
        // No company in range: the button is disabled, the notice shows and nothing is sent.
        if (orderRepo.companies.isEmpty()) {
            showNoCoverage(true);
            showMessage(getString(R.string.no_company_in_range));
            return;
        }
        if (!DataRepository.checkInternetConnection(this)) {
            showMessage(getString(R.string.no_internet_connection));
            return;
        }
        // The map's pickup point is written into startAddress; before the map has reported a
        // centre, the stored coordinates stay.
        orderRepo.startAddress.gps_lat = pickupLatLng != null ? pickupLatLng.latitude : orderRepo.startAddress.gps_lat;
        orderRepo.startAddress.gps_lng = pickupLatLng != null ? pickupLatLng.longitude : orderRepo.startAddress.gps_lng;
        // Answers and trip data of an earlier order are dropped, so the first answer to this one
        // is accepted at index 0.
        driverResponses.clear();
        currentDriverIndex = -1;
        RoadTripModel.getInstance().reset();
        // SEARCHING is set before the service starts, because onTaxiServiceStarted sends the order
        // only in that state.
        showSearching();
        TaxiService.start(this, TaxiServiceStartEvent.EventType.NEW_ORDER);
    }

    /**
     * Tells the user when the device has no network; runs off the main thread (MapActivity_).
     */
    @Background
    public void checkInternetConnection() {
        if (!DataRepository.checkInternetConnection(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessage(getString(R.string.no_internet_connection));
                }
            });
        }
    }

    @Subscribe
    public void onTaxiServiceStarted(TaxiServiceStartEvent event) {
        // Only a NEW_ORDER start counts, and only while still searching: a cancel before the
        // service came up left the screen at HOME, so no order is sent.
        if (event.getEventType() == TaxiServiceStartEvent.EventType.NEW_ORDER && screenState == ScreenState.SEARCHING) {
            sendToService(TaxiService.SERVICE_ACTION_SEND_NEW_ORDER, null);
        }
    }

    // ================================================================================
    // Screens
    // ================================================================================

    public void showHomeScreen() {
        // Back to the order panel: search and tracking views hidden, tracking widgets and driver
        // pin dropped, and the coverage notice reapplied from the known companies.
        screenState = ScreenState.HOME;
        binding.relativeLayoutSearch4Cab.setVisibility(View.GONE);
        binding.loading.clearAnimation();
        binding.trackingHeaderTop.setVisibility(View.GONE);
        binding.trackingActionsWidget.removeAllViews();
        binding.trackingActionsWidget.setVisibility(View.GONE);
        binding.trackingHeaderTop.removeView(driverInfoWidget);
        // With trackingView null, the packet handlers that need a shown trip do nothing.
        trackingView = null;
        driverInfoWidget = null;
        if (driverMarker != null) {
            driverMarker.remove();
            driverMarker = null;
        }
        binding.mapPositionBottom.getRoot().setVisibility(View.VISIBLE);
        binding.viewBottomOrder.getRoot().setVisibility(View.VISIBLE);
        binding.relativeLayoutAddressTarget.setVisibility(View.VISIBLE);
        showNoCoverage(orderRepo.companies.isEmpty());
    }

    private void showSearching() {
        screenState = ScreenState.SEARCHING;
        binding.mapPositionBottom.getRoot().setVisibility(View.GONE);
        binding.viewBottomOrder.getRoot().setVisibility(View.GONE);
        binding.relativeLayoutSearch4Cab.setVisibility(View.VISIBLE);
        // One full turn every 1.5 s around the spinner's own centre, repeated until home or
        // tracking calls clearAnimation.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        binding.loading.startAnimation(rotate);
    }

    private void showTracking(Driver driver) {
        screenState = ScreenState.TRACKING;
        binding.relativeLayoutSearch4Cab.setVisibility(View.GONE);
        binding.loading.clearAnimation();
        binding.mapPositionBottom.getRoot().setVisibility(View.GONE);
        binding.viewBottomOrder.getRoot().setVisibility(View.GONE);
        binding.relativeLayoutAddressTarget.setVisibility(View.GONE);

        // Both shared models hold the driver, and the widgets and handlers read it from there.
        TrackingDataNotifier.getInstance().driver = driver;
        RoadTripModel.getInstance().driver = driver;
        // Built anew for each driver, so both widgets bind the driver being followed.
        binding.trackingActionsWidget.removeAllViews();
        binding.trackingHeaderTop.removeView(driverInfoWidget);
        trackingView = TrackingActionsWidget.make(this, TrackingDataNotifier.getInstance());
        binding.trackingActionsWidget.addView(trackingView);
        // A long press on the send-message button opens the quick-reply dialog, whose choice comes
        // back as CHAT_QUICK_MESSAGE_SEND.
        trackingView.findViewById(R.id.sendMessage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                quickChatDialog = new QuickChatDialog(MapActivity.this);
                quickChatDialog.setParent(MapActivity.this);
                quickChatDialog.show();
                return true;
            }
        });
        // This screen is the card's listener, so its info icon lands in onInfoIconPressed.
        driverInfoWidget = DriverInfoWidget.make(this, RoadTripModel.getInstance(), this);
        binding.trackingHeaderTop.addView(driverInfoWidget);
        binding.trackingActionsWidget.setVisibility(View.VISIBLE);
        binding.trackingHeaderTop.setVisibility(View.VISIBLE);
        // Pin at the driver's last known position; skipped while the map is not loaded.
        showDriverOnMap(new LatLng(driver.getLat(), driver.getLng()));
    }

    private void showDriverOnMap(LatLng position) {
        if (googleMap == null) return;
        // One pin per trip: created on the first position, then only moved.
        if (driverMarker == null) {
            driverMarker = googleMap.addMarker(new MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_pin)));
        } else {
            driverMarker.setPosition(position);
        }
    }

    private void showPickupAddress() {
        // The floating label over the reticle and the bottom panel both show the pickup; the
        // option icons follow the order repository's option flags.
        binding.tvAddressFloating.setText(orderRepo.startAddress.toDisplayString());
        binding.mapPositionBottom.tvAddressFixed.setText(orderRepo.startAddress.toDisplayString());
        binding.mapPositionBottom.tvAddressDetails.setText(orderRepo.startAddress.address_details);
        binding.mapPositionBottom.ivPets.setVisibility(orderRepo.options_animale ? View.VISIBLE : View.GONE);
        binding.mapPositionBottom.ivFan.setVisibility(orderRepo.options_ac ? View.VISIBLE : View.GONE);
        binding.mapPositionBottom.ivLuggage.setVisibility(orderRepo.options_bagaj ? View.VISIBLE : View.GONE);
        binding.mapPositionBottom.ivVignette.setVisibility(orderRepo.options_rovinieta ? View.VISIBLE : View.GONE);
    }

    /**
     * No company serves the pickup point: the order button is off and the notice shows.
     */
    private void showNoCoverage(boolean noCoverage) {
        // The notice and the order button always change together, so the button is never enabled
        // while the notice shows.
        binding.mapPositionBottom.noCoverZone.setVisibility(noCoverage ? View.VISIBLE : View.GONE);
        binding.mapPositionBottom.bOrderTaxi.setEnabled(!noCoverage);
    }

    private void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }

    private void openDestinationDialog() {
        final PlaceSelectDialog dialog = new PlaceSelectDialog(this);
        dialog.setDismissListener(new PlaceSelectDialog.DismissListener() {
            @Override
            public void onDismiss(Place place) {
                // A blank endAddress after the dialog closes counts as no destination, and the
                // order builder and presenter both drop it; otherwise both take the chosen place
                // and the stored address.
                if (StringUtils.isNullOrWhitespace(orderRepo.endAddress.toString())) {
                    DataManager.getOrderBuilder().setEndAddress(null);
                    mapPresenter.setDestination(null);
                } else {
                    DataManager.getOrderBuilder().setEndAddress(place);
                    mapPresenter.setDestination(orderRepo.endAddress);
                }
                mapPresenter.getDestination();
            }
        });
        // Opened near the pickup, or near the device location before the map has reported one.
        dialog.showFromDestinationFirst(PlaceSelectDialog.DESTINATION_DIALOG, pickupLatLng != null ? pickupLatLng : getDeviceLatLng());
    }

    private void openPickupDialog() {
        PlaceSelectDialog dialog = new PlaceSelectDialog(this);
        dialog.setDismissListener(new PlaceSelectDialog.DismissListener() {
            @Override
            public void onDismiss(Place place) {
                // Closed without a choice: the pickup stays.
                if (place == null) return;
                // The chosen place is the pickup as it is: the camera moves there without a new
                // reverse geocode.
                pickupLatLng = place.getLatLng();
                mapPresenter.dataRepository().updateCurrentLatLng(place.getLatitude(), place.getLongitude());
                moveCamera(pickupLatLng);
                mapPresenter.computeAvailableCompanies(place.getLatitude(), place.getLongitude());
                // The chosen place goes straight to onAddressAvailable, as a geocoded one would,
                // updating startAddress and the panel.
                onAddressAvailable(place);
            }
        });
        dialog.show(PlaceSelectDialog.PICKUP_DIALOG, pickupLatLng != null ? pickupLatLng : getDeviceLatLng());
    }

    // ================================================================================
    // New user (phone validation, UserValidation)
    // ================================================================================

    public void hideNewUserLayout() {
        // Closes the phone validation screen if it is running under REQUEST_VALIDATE_PHONE.
        finishActivity(REQUEST_VALIDATE_PHONE);
    }

    public void showNewUserValidateLayout() {
        ValidatePhoneActivity.openForResult(this);
    }

    public void hideNewUserValidateLayout() {
        finishActivity(REQUEST_VALIDATE_PHONE);
    }

    // ================================================================================
    // Order socket
    // ================================================================================

    private void sendToService(int action, JSONObject message) {
        // Commands travel to TaxiService as an intent event: the action code, plus an optional
        // JSON message as text in a "data" bundle.
        Intent intent = new Intent();
        intent.putExtra("action", action);
        if (message != null) {
            Bundle data = new Bundle();
            data.putString("message", message.toString());
            intent.putExtra("data", data);
        }
        TaxiService.sendMessageEvent(intent);
    }

    /**
     * Each packet carries its type and the current order_id; the extra field is added only when a
     * key is given. A JSON error is only logged, and then nothing is sent.
     */
    private void sendToServer(int type, String key, Object value) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", type);
            message.put("order_id", orderRepo.order_id);
            if (key != null) message.put(key, value);
            sendToService(TaxiService.SERVICE_ACTION_SENDMESSAGETOSERVER, message);
        } catch (JSONException e) {
            Logger.d(e.getMessage());
        }
    }

    private void onDriverFound(JSONObject data) {
        // Answers arriving after the search ended are ignored.
        if (screenState != ScreenState.SEARCHING) return;
        // The order id comes with the answer; without one the current id stays.
        orderRepo.order_id = data.optLong("order_id", orderRepo.order_id);
        driverResponses.add(new Driver(data));
        // Only the first answer is accepted; later ones wait in driverResponses for nextDriver.
        if (currentDriverIndex == -1) {
            acceptDriver(0);
        }
    }

    /**
     * Confirms the driver (type 3 with its uid) and follows it.
     */
    private void acceptDriver(int index) {
        currentDriverIndex = index;
        Driver driver = driverResponses.get(index);
        // This ETA is shown until position packets bring their own.
        RoadTripModel.getInstance().etaArrival = driver.getEtaInSeconds();
        Intent intent = new Intent();
        intent.putExtra("action", TaxiService.SERVICE_ACTION_CONFIRM_ORDER);
        intent.putExtra("driver_uid", driver.getUid());
        TaxiService.sendMessageEvent(intent);
        showTracking(driver);
    }

    public int getDriverResponseCount() {
        return driverResponses.size();
    }

    /**
     * Moves on to the next driver that answered, if any.
     */
    public void nextDriver() {
        // Example: three answers at index 0 go to 1, then 2, then nothing, since 3 is not below 3.
        if (currentDriverIndex + 1 < driverResponses.size()) {
            acceptDriver(currentDriverIndex + 1);
        }
    }

    private void onDriverPosition(JSONObject data) {
        // Positions still queued after a cancel find no driver to move.
        if (screenState != ScreenState.TRACKING || !data.has("lat") || !data.has("lng")) return;
        RoadTripModel roadTrip = RoadTripModel.getInstance();
        // lat and lng are required above; eta is updated only when the packet has it.
        roadTrip.taxiLat = data.optDouble("lat");
        roadTrip.taxiLng = data.optDouble("lng");
        if (data.has("eta")) roadTrip.etaArrival = data.optInt("eta");
        showDriverOnMap(new LatLng(roadTrip.taxiLat, roadTrip.taxiLng));
        // Listeners of the trip model get data_update and read the new position and ETA.
        roadTrip.notify("data_update");
    }

    private void onChatMessage(JSONObject data) {
        ChatMessage message = new ChatMessage(data.optString("message"), ChatMessage.From.DRIVER,
                orderRepo.order_id, orderRepo.order_id, data.optInt("system_message"));
        // Stored in the local database and added to the notifier's list; chat_received lets the
        // chat views refresh.
        message.insertIntoDb(this);
        TrackingDataNotifier.getInstance().chatMessages.add(message);
        TrackingDataNotifier.getInstance().notify("chat_received");
    }

    private void sendChatMessage(String text) {
        // The client's own message is stored and listed locally first, then sent as a chat packet;
        // unlike a received message, no notify follows.
        ChatMessage message = new ChatMessage(text, ChatMessage.From.CLIENT, orderRepo.order_id, orderRepo.order_id, 0);
        message.insertIntoDb(this);
        TrackingDataNotifier.getInstance().chatMessages.add(message);
        sendToServer(DataRepository.TYPE_CHAT, "message", text);
    }

    private void onDriverEvent(JSONObject data) {
        // Driver events matter only while a trip is shown.
        if (trackingView == null) return;
        String event = data.optString("event");
        if (event.equals("driver_arrived")) {
            trackingView.commandDispatched(new Command(null, "DRIVER_ARRIVED", null));
        } else if (event.equals("passenger_got_in_car")) {
            trackingView.commandDispatched(new Command(null, "PASSENGER_GOT_IN_CAR", null));
        } else if (event.equals("driver_set_destination")) {
            // The destination sits under data.destination; if either level is missing the
            // destination stays unchanged.
            JSONObject destination = data.optJSONObject("data") != null ? data.optJSONObject("data").optJSONObject("destination") : null;
            if (destination != null) {
                orderRepo.endAddress = orderRepo.endAddress.getDestinationFromJSON(destination);
                trackingView.resetDestination();
            }
        }
    }

    private void onTripEnded(JSONObject data) {
        // The end packet carries the fare: the order is recorded as ended with its payment
        // details, and the trip waits for payment. onSessionEnded reuses this record when its
        // server id and state match.
        OrderDetails orderDetails = new OrderDetails(RoadTripModel.getInstance().driver);
        orderDetails.setOrderState(OrderDetails.ORDER_STATE_ENDED);
        orderDetails.setEndDate(System.currentTimeMillis());
        try {
            orderDetails.setEndTripPaymentDetails(data);
        } catch (JSONException e) {
            Logger.d(e.getMessage());
        }
        orderRepo.lastOrderDetails = orderDetails;
        RoadTripModel.getInstance().type = RoadTripModel.Type.WAITING_FOR_PAYMENT;
        if (trackingView != null) {
            trackingView.resetPaymentMethods();
        }
    }

    /**
     * The server closed the order: a finished trip goes to the history and the rating opens;
     * otherwise (no car, cancelled) the user is told and the home screen shows.
     */
    private void onSessionEnded(JSONObject data) {
        // State and driver are read first, because showHomeScreen and reset clear them.
        ScreenState previous = screenState;
        Driver driver = RoadTripModel.getInstance().driver;
        showHomeScreen();
        RoadTripModel.getInstance().reset();
        // The rating needs a trip that was tracked, a driver and the status "ended".
        if (previous == ScreenState.TRACKING && driver != null && "ended".equals(data.optString("status"))) {
            OrderDetails orderDetails = orderRepo.lastOrderDetails;
            // The details built at trip end are reused unless missing, for another order or not
            // ended; a rebuild takes the payment from this packet instead.
            if (orderDetails == null || orderDetails.getServerId() != orderRepo.order_id
                    || orderDetails.getOrderState() != OrderDetails.ORDER_STATE_ENDED) {
                orderDetails = new OrderDetails(driver);
                orderDetails.setOrderState(OrderDetails.ORDER_STATE_ENDED);
                orderDetails.setEndDate(System.currentTimeMillis());
                orderDetails.setEndTripPaymentDetailsOnReconnect(data);
            }
            try {
                OrderUtils.addOrderToHistory(this, orderDetails);
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
            orderRepo.lastOrderDetails = orderDetails;
            InstantRatingActivity_.intent(this).lastOrderDetails(orderDetails).start();
        } else if (previous != ScreenState.HOME) {
            showMessage(data.optString("message", getString(R.string.order_canceled)));
        }
    }

    private void onServiceUnavailable() {
        // Already at HOME there is no order to drop, so no message is shown.
        if (screenState == ScreenState.HOME) return;
        showHomeScreen();
        showMessage(getString(R.string.title_connection_error));
    }

    /**
     * After a reconnect the server sends the order's state; a driver in it is followed again.
     */
    private void onOrderRestored(JSONObject data) {
        JSONObject driverJson = data.optJSONObject("driver");
        // Without a driver in the state nothing changes.
        if (driverJson == null) return;
        orderRepo.order_id = data.optLong("order_id", orderRepo.order_id);
        Driver driver = new Driver(driverJson);
        // The restored driver becomes the only answer at index 0, so nextDriver has none to move
        // to.
        driverResponses.clear();
        driverResponses.add(driver);
        currentDriverIndex = 0;
        showTracking(driver);
    }

    // ================================================================================
    // Commands from the tracking widgets and the quick chat dialog
    // ================================================================================

    @Override
    public void commandDispatched(Command command) {
        Driver driver = RoadTripModel.getInstance().driver;
        // Commands from the tracking widgets, the quick chat and the language list. A name not
        // handled here, and a call or terms command without the needed driver data, falls through
        // to the base class.
        if (command.checkName("SEND_CHAT_MESSAGE_TO_DRIVER")) {
            sendChatMessage((String) command.getPayload());
        } else if (command.checkName("LANGUAGE_CHANGE")) {
            orderRepo.setLocale(this, ((LanguageModel) command.getPayload()).locale);
            languageDialog.dismiss();
        } else if (command.checkName("CHAT_QUICK_MESSAGE_SEND")) {
            sendChatMessage((String) command.getPayload());
            if (quickChatDialog != null) quickChatDialog.dismiss();
        } else if (command.checkName("SEND_DEST")) {
            try {
                // The destination set in the tracking widget goes to the server for this order;
                // the server's confirmation comes back as TYPE_DESTINATION_SET.
                sendToServer(DataRepository.TYPE_DESTINATION_SET, "destination", orderRepo.endAddress.getJSONFromDestination());
            } catch (JSONException e) {
                Logger.d(e.getMessage());
            }
        } else if (command.checkName("SEND_PAYMENT")) {
            try {
                sendToServer(DataRepository.TYPE_PAYMENT_SET, "payment", PaymentDetails.getInstance().getPaymentDetailsJSON());
            } catch (JSONException e) {
                Logger.d(e.getMessage());
            }
        } else if (command.checkName("DRIVER_NOT_FOUND")) {
            sendToServer(DataRepository.TYPE_DRIVER_ARRIVAL_FAIL, null, null);
        } else if (command.checkName("PASSANGER_CANCEL_ORDER")) {
            // The reason chosen in the dialog goes into the cancel packet.
            new CancelOrderDialog(this, new CancelOrderDialog.OnCancelButtonPressedListener() {
                @Override
                public void cancelOrderPressed(String reason) {
                    cancelOrderInProgress(reason);
                }
            }).show();
        } else if (command.checkName("TRIP_ENDED")) {
            new EndTripDialog(this, new EndTripDialog.OnEndButtonPressedListener() {
                @Override
                public void endPressed(String bookingDesc) {
                    sendToServer(DataRepository.TYPE_END_TRIP, "message", bookingDesc);
                }
            }).show();
        } else if (command.checkName("CALL_DRIVER") && driver != null && !StringUtils.isNullOrEmpty(driver.getDriverTel())) {
            // ACTION_DIAL only opens the dialer with the number; the user places the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driver.getDriverTel())));
        } else if (command.checkName("CALL_DISPECER") && driver != null && !StringUtils.isNullOrEmpty(driver.getCompanyTel())) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driver.getCompanyTel())));
        } else if (command.checkName("TRIP_OMW")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // Shares the trip's tracking url as plain text through the system chooser.
            share.putExtra(Intent.EXTRA_TEXT, TrackingDataNotifier.getInstance().trackingUrl);
            startActivity(Intent.createChooser(share, getString(R.string.on_my_way)));
        } else if (command.checkName("TERMS_AND_CONDITIONS") && driver != null) {
            WebViewActivity_.intent(this).extra("url", driver.getVehicle().getFleet().getTncUrl()).start();
        } else {
            super.commandDispatched(command);
        }
    }

    private void cancelOrderInProgress(String reason) {
        try {
            JSONObject message = new JSONObject();
            // The service sends the cancel with its reason and then disconnects. The screen
            // returns home without waiting, so a session end that still arrives finds HOME and
            // shows nothing.
            message.put("type", DataRepository.TYPE_CANCEL_ORDER_IN_PROGRESS);
            message.put("order_id", orderRepo.order_id);
            message.put("reason", reason);
            sendToService(TaxiService.SERVICE_ACTION_SENDMESSAGETOSERVER_AND_DISCONNECT, message);
        } catch (JSONException e) {
            Logger.d(e.getMessage());
        }
        RoadTripModel.getInstance().reset();
        showHomeScreen();
    }

    public void showCustomAmountDialog() {
        new CustomAmountDialog(this, new CustomAmountDialog.OnAmountSelectedListener() {
            @Override
            public void amountSelected(double amount, DialogInterface dialogInterface) {
                // The amount goes out as a client payment packet for the current order; the dialog
                // closes only after a choice.
                sendToServer(DataRepository.TYPE_CLIENT_PAYMENT, "amount", amount);
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * The location's message of the day while under its view limit, else its campaign.
     */
    private void showMessageOfTheDay() {
        // The location's message and the campaign are loaded into the same view.
        MessageOfTheDayPresenter motd = new MessageOfTheDayPresenter(binding.mpMessageOfTheDay)
                .updateView(orderRepo.messageOfTheDay).updateView(orderRepo.campaign);
        if (!motd.showWithCounterCheck()) {
            motd.showCampaign();
        }
    }

    public void killMOTD() {
        binding.mpMessageOfTheDay.hide();
    }

    @Override
    public void onInfoIconPressed() {
        // Fares need a driver; with none the tap does nothing.
        if (RoadTripModel.getInstance().driver != null) {
            PhvFaresActivity.open(this, RoadTripModel.getInstance().driver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results can arrive after a restore stopped onCreate; without views none of them are
        // handled.
        if (binding == null) return;
        switch (requestCode) {
            case REQUEST_VALIDATE_PHONE:
                // The order goes on only if validation actually succeeded.
                if (resultCode == RESULT_OK && orderRepo.validated) {
                    doOrder();
                }
                break;
            case REQUEST_MY_ADDRESSES:
                // add_address saves the current pickup as a new address; otherwise the returned
                // address id becomes the pickup.
                if (resultCode != RESULT_OK || data == null) break;
                if (data.getBooleanExtra("add_address", false)) {
                    // The pickup on the map is saved as a new address and synced with the server.
                    new OrderAddress(orderRepo.startAddress).addToDatabase(this, false);
                    orderRepo.refreshAddressList(this);
                    AddressApiManager.updateAddress(false);
                } else {
                    usePickup(OrderAddress.findByIdOrCoordinates(data.getIntExtra("address_id", 0), Double.NaN, Double.NaN));
                }
                break;
            case REQUEST_EXPENSE_CODE:
                // An expense code was chosen: the order now goes out.
                if (resultCode == RESULT_OK) {
                    doOrder();
                }
                break;
            case REQUEST_PAYMENT_METHOD:
                // The payment method may have changed, so the panel reads it again.
                binding.mapPositionBottom.selectedPaymentMethod.prepareView();
                break;
            case REQUEST_ROAD_TRIP_PAYMENT_METHOD:
                // During a trip the new method is shown and sent to the server at once through
                // SEND_PAYMENT.
                if (trackingView != null) {
                    trackingView.resetPaymentMethods();
                    commandDispatched(new Command(null, "SEND_PAYMENT", null));
                }
                break;
            case REQUEST_FLAG:
                if (resultCode == RESULT_OK && data != null) {
                    orderRepo.prefix = data.getStringExtra("flag_prefix");
                }
                break;
            case REQUEST_FLEET_MOTD:
                // A fleet message that asks to move the account offers to do so; each button's
                // listener handles its choice.
                if (resultCode == RESULT_OK && data != null
                        && FleetMotdActivity.ACTION_FREENOW_MIGRATION.equals(data.getAction())) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.migrate_account_data)
                            .setNegativeButton(R.string.dialog_cancel, new FreeNowMigrationCancelListener(this))
                            .setPositiveButton(R.string.download_free_now, new FreeNowMigrationStartListener(this))
                            .show();
                }
                break;
        }
    }

    // ================================================================================
    // MapContract.View
    // ================================================================================

    @Override
    public void showLoading() {
        binding.locationProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.locationProgress.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void onReverseGeocodeStarted() {
        showLoading();
    }

    /**
     * A null place means the pickup did not move; an empty one that the companies were computed
     * without a new address.
     */
    @Override
    public void onAddressAvailable(Place place) {
        hideLoading();
        if (place == null) return;
        // startAddress takes the map's pickup coordinates.
        if (pickupLatLng != null) {
            orderRepo.startAddress.gps_lat = pickupLatLng.latitude;
            orderRepo.startAddress.gps_lng = pickupLatLng.longitude;
        }
        // Only a place with a street goes to the order builder; an empty place keeps the previous
        // start address.
        if (place.getStreet() != null) {
            DataManager.getOrderBuilder().setStartAddress(place);
        }
        showPickupAddress();
        // Coverage is re-evaluated only on HOME, where the order button is visible.
        if (screenState == ScreenState.HOME) {
            showNoCoverage(orderRepo.companies.isEmpty());
        }
        mapPresenter.getNearestFavoriteAddress();
        // Shortcut start: the order goes out with the first address and companies known; the flag
        // is cleared first so it fires once.
        if (orderInstantly) {
            orderInstantly = false;
            doOrder();
        }
    }

    @Override
    public void onClustersCleared() {
        for (Marker marker : carMarkers) {
            marker.remove();
        }
        carMarkers.clear();
    }

    @Override
    public void onClusterItemsAvailable(ArrayList<DriverPoi> positions) {
        if (googleMap == null) return;
        // Old pins are removed first, so each update replaces the set rather than adding to it.
        onClustersCleared();
        for (DriverPoi driverPoi : positions) {
            carMarkers.add(googleMap.addMarker(new MarkerOptions().position(driverPoi.latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_pin))));
        }
    }

    @Override
    public void onDriversSync(ArrayList<DriverPoi> positions, int maxFleets) {
        // The count goes into the menu header; pins are rebuilt for the visible area.
        binding.mapPositionMenuHeaderTop.tvNumDrivers.setText(String.valueOf(orderRepo.activeDriverCount));
        if (googleMap != null) {
            mapPresenter.refreshClusters(googleMap.getProjection().getVisibleRegion().latLngBounds);
        }
    }

    @Override
    public void refreshFleets(double latitude, double longitude) {
        // Gson fills LocationModel from the lat and lng properties by name.
        JsonObject location = new JsonObject();
        location.addProperty("lat", latitude);
        location.addProperty("lng", longitude);
        binding.mapPositionBottom.fleet.refreshFleets(new Gson().fromJson(location, LocationModel.class));
    }

    @Override
    public void refreshFleets(DestinationModel destinationModel) {
        binding.mapPositionBottom.fleet.refreshFleets(destinationModel);
    }

    @Override
    public void refreshFleets() {
        binding.mapPositionBottom.fleet.refreshFleets();
    }

    @Override
    public void onAddressDeleted() {
        mapPresenter.getNearestFavoriteAddress();
    }

    @Override
    public void onDestinationAvailable(OrderAddress orderAddress) {
        binding.mapPositionBottom.tvAddDestination.setText(orderAddress.toDisplayString());
        binding.viewBottomOrder.labelWhere.setText(orderAddress.toDisplayString());
        // Route from the pickup, or from the device location before the map has set one.
        LatLng from = pickupLatLng != null ? pickupLatLng : getDeviceLatLng();
        mapPresenter.getDirectionsToDestination(from.latitude, from.longitude);
    }

    @Override
    public void onDestinationCleared() {
        binding.mapPositionBottom.tvAddDestination.setText(R.string.set_destination);
        binding.viewBottomOrder.labelWhere.setText(R.string.set_destination);
        if (destinationPolyline != null) {
            destinationPolyline.remove();
            destinationPolyline = null;
        }
        // Without a destination the fare estimate is reset and the fleets are loaded again.
        binding.mapPositionBottom.fleet.resetEstimate();
        refreshFleets();
    }

    @Override
    public void onDestinationPolyLineAvailable(List<LatLng> positions) {
        if (googleMap == null || positions == null) return;
        // Only one route is shown: the old line goes before the new one is drawn.
        if (destinationPolyline != null) {
            destinationPolyline.remove();
        }
        PolylineOptions options = new PolylineOptions();
        for (LatLng position : positions) {
            options.add(position);
        }
        destinationPolyline = googleMap.addPolyline(options);
    }

    @Override
    public void updateQuickOrderButton(OrderAddress orderAddress) {
        // The favorites button shows while there is a nearest saved address to move to.
        nearestFavoriteAddress = orderAddress;
        binding.mapPositionBottom.ibFavorites.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideQuickOrderButton() {
        nearestFavoriteAddress = null;
        binding.mapPositionBottom.ibFavorites.setVisibility(View.GONE);
    }

    /**
     * The account data is on the clipboard; the other app's store page opens so it can read it.
     */
    @Override
    public void onDataToFreeNowMigrated() {
        try {
            // The market link opens the store page; if nothing can handle it, the error is only
            // logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=taxi.android.client")));
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    // ================================================================================
    // FleetSelectInteractor
    // ================================================================================

    @Override
    public void openDetailsScreen(Fleet fleet) {
        PhvFaresActivity.open(this, fleet);
    }

    @Override
    public void onFleetSelected(Fleet fleet) {
        binding.mapPositionBottom.selectedPaymentMethod.prepareView();
    }

    @Override
    public void onFleetPressed(Fleet fleet) {
        // Only fleets with showMotd 1 open their message; its result returns under
        // REQUEST_FLEET_MOTD.
        if (fleet.getShowMotd() == 1) {
            FleetMotdActivity.openForResult(this, REQUEST_FLEET_MOTD, fleet);
        }
    }

    @Override
    public void onFleetsAvailable(FleetList fleets) {
        if (screenState == ScreenState.HOME) {
            // No fleets or no companies both disable ordering.
            showNoCoverage(fleets.isEmpty() || orderRepo.companies.isEmpty());
        }
    }

    // ================================================================================
    // NavigationDrawerActionListener
    // ================================================================================

    @Override
    public void onMyAddressesPressed() {
        MyAddressesActivity_.intent(this).startForResult(REQUEST_MY_ADDRESSES);
    }

    @Override
    public void onPaymentMethodsPressed() {
        // The result under REQUEST_PAYMENT_METHOD makes the panel re-read the selected method.
        PaymentMethodsActivity_.intent(this).startForResult(REQUEST_PAYMENT_METHOD);
    }

    @Override
    public void onMyDriversPressed() {
        MyDriversActivity_.intent(this).start();
    }

    @Override
    public void onPrivacySettingsPressed() {
        PrivacyActivity.open(this, PrivacyActivity.ScreenType.SETTINGS);
    }

    @Override
    public void onPersonalDetailsPressed() {
        ProfileActivity.open(this);
    }

    @Override
    public void onOrderHistoryPressed() {
        OrderHistoryActivity.open(this);
    }

    @Override
    public void onSendFeedbackPressed() {
        FeedbackActivity_.intent(this).start();
    }

    @Override
    public void onCallACabPressed() {
        callACab();
    }

    @Override
    public void onTaxiCompaniesPressed() {
        openTaxiList();
    }

    @Override
    public void onNewsPressed() {
        NewsActivity_.intent(this).start();
    }

    @Override
    public void onAboutPressed() {
        TutorialActivity_.intent(this).start();
    }

    @Override
    public void onPrivacyPolicyPressed() {
        PrivacyActivity.open(this, PrivacyActivity.ScreenType.POLICY);
    }

    @Override
    public void onTermsAndConditionsPressed() {
        TermsActivity.open(this);
    }

    @Override
    public void onProfilePressed() {
        ProfileActivity.open(this);
    }

    @Override
    public void hideMenu() {
        binding.drawerLayout.closeDrawers();
    }

    /**
     * Lists the languages with their flags; the one tapped (LANGUAGE_CHANGE) becomes the app's locale.
     */
    @Override
    public void onChangeLanguagePressed() {
        LanguageListView languages = new LanguageListView(this, null);
        // The languages go in an observable list; this screen listens, so a tap arrives in
        // commandDispatched as LANGUAGE_CHANGE.
        languages.attachData(new ObservableList<>(LanguageModel.getAvailableLanguages().toArray(new LanguageModel[0])));
        languages.addListener((CommandListener) this);
        languageDialog = new Dialog(this);
        languageDialog.setContentView(languages);
        languageDialog.show();
    }

    @Override
    public void onLoginPressed() {
        ProfileActivity.open(this);
    }

    @Override
    public void onMenuButtonPressed(MenuButton button) {
        // Menu buttons open in the web view with their url, title, external flag and auth
        // parameter setting.
        WebViewActivity_.intent(this)
                .extra("url", button.getUrl())
                .extra("title", button.getTitle())
                .extra("external", button.getExternal())
                .extra("auth_params", button.getAppendParams())
                .start();
    }
}
