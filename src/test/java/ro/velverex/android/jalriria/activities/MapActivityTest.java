/*
 * Robolectric tests that drive the map screen against a local backend server shared by the whole
 * class. Each test first replays the splash screen's data loading at a simulated device location,
 * then opens the screen and checks views, activity fields and the backend's ride log. Background
 * work is waited out by advancing the main looper and sleeping in turns. An order goes through
 * TaxiService, which the tests build and start by hand from the intent the activity asked the
 * system to start. The `map` and `service` controllers hold what a test opened so the after-hook
 * can close it, and small recursive helpers find views and collect their text.
 */
package ro.velverex.android.jalriria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ro.velverex.android.jalriria.Shown.shown;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.StartupSettingsRequest;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.core.TaxiService;
import ro.velverex.android.jalriria.dialogs.PlaceSelectDialog;
import ro.velverex.android.jalriria.features.shared.fleet_motd.FleetMotdActivity;
import ro.velverex.android.jalriria.features.shared.fleet_motd.FleetMotdFragment;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.features.shared.order_history.Ride;
import ro.velverex.android.jalriria.features.shared.splash.SplashContract;
import ro.velverex.android.jalriria.features.shared.splash.SplashDataRepository;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.utils.Util;
import ro.velverex.android.jalriria.widgets.LanguageListView;

/** The map screen behind the kill switch, after startup settings loaded as the splash loads them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapActivityTest {

    /**
     * One server for every test in the class, so entries in `Ride.serverLog()` pile up across
     * tests; tests read only what was logged after an offset they record.
     */
    private static BackendServer backend;

    /**
     * Runs once, before any test, so the server is listening and the app points at it before the
     * first screen is opened.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0, 0);
        backend.pointAppHere();
    }

    /**
     * Runs once after all tests have finished, which releases the server.
     */
    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Polls a shared counter up to 100 rounds. Each round advances the main looper by 100 ms and
     * sleeps 50 ms of real time so worker threads can deliver their callbacks. It stops early once
     * the counter reaches `count`, then asserts exact equality, so it fails both when too few
     * callbacks arrived and when one fired more than once. Example: with count 3 and two callbacks
     * so far, it keeps idling until the third arrives or the 100 rounds (10 s of looper time) are
     * used up.
     */
    private static void idleUntil(AtomicInteger done, int count) throws InterruptedException {
        for (int i = 0; i < 100 && done.get() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // `idleFor` only runs tasks on the main looper; the real sleep gives background
            // threads time to finish and post their results.
            Thread.sleep(50);
        }
        assertEquals(count, done.get());
    }

    /** The device at the given place; then the splash's steps in its order, each waited for, the fix through the fused location client. */
    private void startAt(double lat, double lng) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the fix is simulated and before anything asks for the
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix carries the current time, so it reads as a fresh fix rather than an old one.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Gives the app a fixed ANDROID_ID so every run reports the same device.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        DataManager.getServiceParams().setCleverThanksForTrying(false);
        // `commit()` writes synchronously, so the validated flag and phone number are already
        // stored when the splash steps and the screen read them; `apply()` would write later on
        // another thread.
        app.getSharedPreferences("settings", 0).edit().putBoolean("validated", true).putString("phone", "+40722123456").commit();

        // A single counter serves all five steps. Each listener increments it, and `idleUntil`
        // waits for the running totals 1 to 5 in turn, so a step starts only after the previous
        // step's callback has arrived.
        final AtomicInteger done = new AtomicInteger();
        SplashDataRepository splash = new SplashDataRepository();
        splash.initDataRepository(new SplashContract.DataRepositoryStringArrayListListener() {
            @Override
            public void onSuccess(java.util.ArrayList<String> permissions) {
                done.incrementAndGet();
            }
        });
        idleUntil(done, 1);
        splash.initDatabase(new SplashContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean ok) {
                done.incrementAndGet();
            }
        });
        idleUntil(done, 2);
        splash.getStartupSettings(new SplashContract.DataRepositoryStartupSettingsListener() {
            @Override
            public void onSuccess(ro.velverex.android.jalriria.api_mvp.response.StartupSettingsResponse response) {
                done.incrementAndGet();
            }
        });
        idleUntil(done, 3);
        // The splash API takes the SDK's own location model, so the device fix is copied into it
        // field by field.
        com.jalriria.sdk.features.places.apimodels.googleplaces.Location location = new com.jalriria.sdk.features.places.apimodels.googleplaces.Location();
        Location device = LocationServices.getFusedLocationProviderClient(app).getLastLocation().getResult();
        location.setLat(device.getLatitude());
        location.setLng(device.getLongitude());
        splash.updateLocation(location, new SplashContract.DataRepositoryObjectListener() {
            @Override
            public void onSuccess(Object o) {
                done.incrementAndGet();
            }
        });
        idleUntil(done, 4);
        splash.getLocationStartupSettings(new SplashContract.DataRepositoryLocationStartupSettingsResponseListener() {
            @Override
            public void onSuccess(ro.velverex.android.jalriria.api_mvp.response.LocationStartupSettingsResponse response) {
                done.incrementAndGet();
            }
        });
        idleUntil(done, 5);
    }

    /**
     * Held in fields so `closeScreenAndService` can close whatever the test opened. `open()`
     * overwrites `map`, so a test that opens a second screen closes the first one itself.
     */
    private ActivityController<MapActivity_> map;
    /**
     * Stays null in tests that never start an order; the after-hook checks for that.
     */
    private ServiceController<TaxiService> service;

    @After
    public void closeScreenAndService() {
        // The lifecycle is taken down in the same order Android uses: pause, then stop, then
        // destroy.
        map.pause().stop().destroy();
        if (service != null) service.destroy();
    }

    private MapActivity_ open() throws InterruptedException {
        // `setup()` takes the activity through create, start and resume and makes it visible. It
        // is followed by 30 idle rounds, which is 6 s of looper time, so the map, address lookup
        // and car positions can load.
        map = Robolectric.buildActivity(MapActivity_.class).setup();
        MapActivity_ activity = map.get();
        idle(30);
        return activity;
    }

    /**
     * Runs a fixed number of rounds with no exit condition. Each round advances the looper 200 ms
     * and sleeps 50 ms, so `idle(5)` moves the clock one second.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    /**
     * The view must exist and must be a TextView; otherwise this throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses order on a validated phone and lets the system start TaxiService, as Android would. */
    private void order(MapActivity_ activity) throws InterruptedException {
        // The click makes the activity ask the system to start a service. Robolectric records that
        // request instead of starting anything.
        shown(activity.findViewById(R.id.bOrderTaxi)).performClick();
        // Takes the recorded start request off the queue. The same intent is then used to build
        // the service and is passed to `onStartCommand` with start id 1, which is the call the
        // system would make after `create()`.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(TaxiService.class, started).create();
        service.get().onStartCommand(started, 0, 1);
        // Nothing is idled here. The half second gives the service's own threads time to run, and
        // callers idle or poll afterward for the results to reach the screen.
        Thread.sleep(500);
    }

    @Test
    public void theMapOpensAtTheDeviceWithItsAddressTheCarsAroundAndTheMessageOfTheDayOnce() throws Exception {
        // The expected address, the five cars and the message-of-the-day title all come from the
        // local backend's answers for this location.
        startAt(44.4268, 26.1025);
        MapActivity_ activity = open();

        assertEquals("Union Boulevard 1", text(activity, R.id.tvAddressFixed));
        assertEquals(View.GONE, activity.findViewById(R.id.noCoverZone).getVisibility());
        assertTrue(activity.findViewById(R.id.bOrderTaxi).isEnabled());
        assertEquals(5, activity.carMarkers.size());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.mp_message_of_the_day).getVisibility());
        assertEquals("Night rides", text(activity, R.id.motd_static_title));
        shown(activity.findViewById(R.id.motd_static_but)).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.mp_message_of_the_day).getVisibility());
        // Closes the first screen itself, because `open()` replaces the controller in `map`. The
        // reopened screen still keeps the message hidden, so the dismissal persists across a new
        // activity instance.
        map.pause().stop().destroy();
        assertEquals(View.GONE, open().findViewById(R.id.mp_message_of_the_day).getVisibility());
    }

    @Test
    public void panningIntoOtherCompaniesAsksForTheirCars() throws Exception {
        // Starts at a point where no cars are reported, so the five markers checked below can only
        // come from the request the camera move triggers.
        startAt(44.43, 26.43);
        MapActivity_ activity = open();
        assertEquals(0, activity.carMarkers.size());
        // The log grows over the whole class, so only the part after this length belongs to this
        // test's camera move.
        int logged = Ride.serverLog().length();

        ((MapView) activity.findViewById(R.id.map_view)).getMapAsync(googleMap ->
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(44.4268, 26.1025), 16f)));
        idle(30);
        assertTrue(Ride.serverLog().substring(logged).contains("getCarPositions.php -> 200"));
        assertEquals(5, activity.carMarkers.size());
    }

    @Test
    public void noCompanyServesThePickupSoNothingCanBeOrdered() throws Exception {
        // A location the backend serves no company for, so the screen shows the no-coverage view
        // and disables ordering.
        startAt(48.8566, 2.3522);
        MapActivity_ activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.noCoverZone).getVisibility());
        assertFalse(activity.findViewById(R.id.bOrderTaxi).isEnabled());
        // `doOrder()` is invoked directly, so the refusal path runs even though the order button
        // is disabled; the refusal appears as an alert whose message is the no-company string.
        activity.doOrder();
        assertEquals(activity.getString(R.string.no_company_in_range),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anOrderSearchesUntilTheUserCancelsIt() throws Exception {
        startAt(44.4268, 26.1025);
        MapActivity_ activity = open();

        int logged = Ride.serverLog().length();
        // `order()` starts the service by hand; the search panel then stays visible until the
        // cancel button is pressed.
        order(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutSearch4Cab).getVisibility());
        shown(activity.findViewById(R.id.cancelOrderWhileSearching)).performClick();
        idle(5);

        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutSearch4Cab).getVisibility());
        String log = Ride.serverLog().substring(logged);
        // The log slice is passed as the failure message, so a failed check shows what the server
        // actually recorded.
        assertTrue(log, log.contains("from account none: driver") && log.contains("cancelled by the client"));
    }

    /**
     * Polls a condition up to 1000 times, about 20 s of real sleep in all. Each poll runs the
     * looper's ready tasks with `idle()` rather than advancing it by a fixed step. It asserts the
     * condition at the end, so a timeout fails the test.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Collects, depth first, the text of every TextView under the view, each followed by "|". A
     * plain view that is neither a TextView nor a group adds nothing. Example: a group holding
     * TextViews "Taxi" and "10.00 RON" gives "Taxi|10.00 RON|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        // The `instanceof` check sits in the loop condition, so the loop simply never runs for a
        // view that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void theDriverFoundIsFollowedUntilTheRatingScreen() throws Exception {
        startAt(44.4268, 26.1025);
        MapActivity_ activity = open();

        shown(activity.findViewById(R.id.tvAddDestination)).performClick();
        // The destination search opens a PlaceSelectDialog, which becomes the latest dialog.
        PlaceSelectDialog dialog = (PlaceSelectDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("Academy");
        // Lets the search for the typed text reach the backend and fill the results list before
        // its first row is clicked.
        idle(10);
        RecyclerView results = dialog.findViewById(R.id.list);
        shown(results.getChildAt(0)).performClick();
        idle(10);
        assertEquals("University Square", text(activity, R.id.tvAddDestination));
        String fleets = texts(activity.findViewById(R.id.fleet));
        // The fleet panel must list both fleets with their prices for the chosen destination.
        assertTrue(fleets, fleets.contains("Taxi") && fleets.contains("10.00 RON") && fleets.contains("Go") && fleets.contains("12.00 RON"));
        assertTrue(texts(activity.findViewById(R.id.selectedPaymentMethod)).contains(activity.getString(R.string.pay_cash)));

        order(activity);
        // The tracking view is created only once a driver has been assigned, so its appearing
        // marks the switch from searching to tracking.
        idleUntil(() -> activity.trackingView != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tracking_header_top).getVisibility());
        String card = texts(activity.findViewById(R.id.tracking_header_top));
        assertTrue(card, card.contains("Taxi arrives in 2 min") && card.contains("Andrei P.") && card.contains("B 101 ALF"));
        assertTrue(texts(activity.trackingView).contains("University Square"));
        // LatLng compares by value, so the wait below ends as soon as the marker is moved to any
        // different coordinates.
        LatLng first = activity.driverMarker.getPosition();
        idleUntil(() -> !first.equals(activity.driverMarker.getPosition()));
        // The wait only peeks and leaves the started activity queued; the assertion then takes it
        // off the queue and checks that it is the rating screen.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("ro.velverex.android.jalriria.activities.InstantRatingActivity_",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void duringTheRideTheUserWritesCallsAndCancels() throws Exception {
        startAt(44.4268, 26.1025);
        MapActivity_ activity = open();
        int logged = Ride.serverLog().length();
        order(activity);
        idleUntil(() -> activity.trackingView != null);

        // Each panel step idles the looper for 400 ms so the panel just opened or closed has
        // settled before the next button must be shown.
        shown(activity.trackingView.findViewById(R.id.btnOpenChat)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((EditText) shown(activity.trackingView.findViewById(R.id.userChatMessage))).setText("I am at the gate");
        shown(activity.trackingView.findViewById(R.id.sendMessage)).performClick();
        shown(activity.trackingView.findViewById(R.id.btnCloseChat)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        shown(activity.trackingView.findViewById(R.id.flDriverImage)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        shown(activity.trackingView.findViewById(R.id.callDriver)).performClick();
        // The call button's dial intent is recorded rather than launched, and it is read back
        // here.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // Action and data are joined into one string so a mismatch shows both values at once.
        assertEquals(Intent.ACTION_DIAL + " tel:+40700000101", dial.getAction() + " " + dial.getData());
        shown(activity.trackingView.findViewById(R.id.modalCloseButton)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        shown(activity.trackingView.findViewById(R.id.btnOpenOptions)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        shown(activity.trackingView.findViewById(R.id.cancelOrder)).performClick();
        // The reason button is taken from the dialog the cancel press just opened.
        Button reason = ShadowDialog.getLatestDialog().findViewById(R.id.btnReasonOne);
        shadowOf(Looper.getMainLooper()).idle();
        shown(reason).performClick();
        idle(5);

        String log = Ride.serverLog().substring(logged);
        // The reason's label is read from the button itself, so the check does not depend on which
        // language its text is in.
        assertTrue(log, log.contains(": I am at the gate") && log.contains("cancelled by the client: " + reason.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bOrderTaxi).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tracking_header_top).getVisibility());
    }

    @Test
    public void withoutNetworkOrOrderSocketTheUserStaysOnTheMapAndIsTold() throws Exception {
        startAt(44.4268, 26.1025);
        MapActivity_ activity = open();
        // The current network is saved before it is cleared, so it can be put back for the second
        // half of the test.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Clicked without `order()`, because `order()` would build TaxiService from the next
        // started-service request.
        shown(activity.findViewById(R.id.bOrderTaxi)).performClick();
        assertEquals(activity.getString(R.string.no_internet_connection),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutSearch4Cab).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        int closedPort;
        // Port 0 lets the system choose a free port. Closing the socket at the end of the try
        // block leaves nothing listening on it, so connections to that port are refused.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        String port = System.getProperty("jalriria.server_port");
        // The port override applies only while this order is placed; the finally block puts the
        // previous value back so the remaining tests reach the real server.
        System.setProperty("jalriria.server_port", String.valueOf(closedPort));
        try {
            order(activity);
            idle(10);
        } finally {
            System.setProperty("jalriria.server_port", port);
        }
        assertEquals(activity.getString(R.string.title_connection_error),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutSearch4Cab).getVisibility());
    }

    /**
     * Returns the first view, depth first, that is a TextView whose text matches exactly, or null
     * when none matches. `contentEquals` compares characters, so styled text still matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row that shows the text, as a finger on the text would. */
    private static void tap(View root, String text) throws InterruptedException {
        View row = withText(root, text);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        shown(row).performClick();
        // Three idle rounds advance the looper 600 ms so the tap's effect, such as a section
        // expanding or a dialog opening, is in place.
        idle(3);
    }

    /** Opens the drawer with the map's menu button; its slide runs as frames are drawn, drawn here as a device draws them. */
    static void openDrawer(Activity activity) {
        shown(activity.findViewById(R.id.ivMenu)).performClick();
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the window must already have been laid out
        // with a non-zero size.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(frame);
        }
        // Expects the navigation view's direct parent to be the DrawerLayout, and checks that it
        // is open on the start side after the 20 frames, one second of looper time.
        assertTrue(((DrawerLayout) activity.findViewById(R.id.navigation_view).getParent()).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theLanguageChosenFromTheDrawerIsSentWithTheNextRequests() throws Exception {
        startAt(44.4268, 26.1025);
        MapActivity_ activity = open();
        // The default locale is saved here and restored in the finally block, so tests that run
        // later in the same JVM keep the locale they began with.
        Locale before = Locale.getDefault();
        try {
            View drawer = activity.findViewById(R.id.navigation_view);
            openDrawer(activity);
            // My account is tapped before Change language so the language item can be reached.
            tap(drawer, activity.getString(R.string.drawer_my_account));
            tap(drawer, activity.getString(R.string.changeLanguage));
            // The language dialog's content holds the LanguageListView as its first child.
            LanguageListView languages = (LanguageListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            // Makes the ListView create its rows now, without a real layout pass, so the rows can
            // be searched and counted.
            shadowOf(languages).populateItems();
            assertEquals(6, languages.getAdapter().getCount());
            View romanian = withText(languages, "Română");
            ImageView flag = ((View) romanian.getParent()).findViewById(R.id.language_flag);
            // The flag is checked through the resource id its drawable was created from, since the
            // image itself cannot be compared.
            assertEquals(R.drawable.ro, shadowOf(flag.getDrawable()).getCreatedFromResId());
            tap(languages, "Română");

            assertEquals("ro", DataRepository.getInstance().getCurrentLocale(activity));
            // A new startup-settings request carries the chosen language in its "lang" field,
            // which shows the choice reaches the next requests, not only the saved setting.
            assertEquals("ro", RequestGenerator.createRequest(StartupSettingsRequest.class).buildMap().get("lang"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Opens the screen the map started for a result, its intent carried in a parcel, and hands its result back, as Android would. */
    private static <T extends Activity> T openForResult(MapActivity_ map, Class<T> screen, java.util.function.Consumer<T> use) {
        // The map must have started exactly this screen for a result, and the last request
        // recorded is the one used.
        Intent started = shadowOf(map).getNextStartedActivityForResult().intent;
        Parcel parcel = Parcel.obtain();
        // The intent is written to a parcel and read back, so the screen receives a copy whose
        // extras went through the same flattening an intent undergoes between components.
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The original `started` intent is kept, because `receiveResult` finds the matching
        // request by that intent and its request code.
        T opened = Robolectric.buildActivity(screen, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        parcel.recycle();
        use.accept(opened);
        // The result code and data are whatever the opened screen set during `use`, handed back to
        // the map as if that screen had finished.
        shadowOf(map).receiveResult(started, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        return opened;
    }

    @Test
    public void whereTheMigrationIsOfferedTheGoFleetOpensItsMessagePageWhichLeadsToTheOffer() throws Exception {
        // A location where the backend offers the migration, which the first assertion confirms
        // before the Go fleet is tapped.
        startAt(46.7695, 23.5899);
        MapActivity_ activity = open();
        assertTrue(DataManager.getServiceParams().isFreeNowAvailable());
        // `withText` returns null when no view has the text, so this line also requires the Go
        // fleet to be listed.
        shown(withText(activity.findViewById(R.id.fleet), "Go"));
        tap(activity.findViewById(R.id.fleet), "Go");
        openForResult(activity, FleetMotdActivity.class, page -> {
            // The message page's web view must have loaded the backend's fleet message page.
            assertEquals(backend.baseUrl() + "fleets/motd.php", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            ((FleetMotdFragment) page.getSupportFragmentManager().getFragments().get(0)).youAreFreeNow();
        });
        assertEquals(activity.getString(R.string.migrate_account_data),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tap(activity.findViewById(R.id.fleet), "Taxi"); // the fleet the other tests order
    }

    @Test
    public void theMapsPickupIsSavedInMyAddressesAndPickedBackFromThere() throws Exception {
        // Signs in before the splash steps run, so My addresses belongs to an account and a saved
        // address can receive an id from the backend.
        Ride.signIn("saved@example.com");
        startAt(44.4268, 26.1025);
        MapActivity_ activity = open();
        View drawer = activity.findViewById(R.id.navigation_view);
        openDrawer(activity);
        tap(drawer, activity.getString(R.string.drawer_my_account));
        tap(drawer, activity.getString(R.string.drawer_my_addresses));
        // Pressing add on My addresses saves the map's current pickup, here the starting place.
        openForResult(activity, MyAddressesActivity_.class, addresses -> addresses.findViewById(R.id.bAddAddress).performClick());
        // Waits both for the single local entry and for its `server_id` to become non-zero, so the
        // later pick uses an address the backend has acknowledged.
        idleUntil(() -> DataManager.getClientParams().getMyAddressList().getSize() == 1
                && DataManager.getClientParams().getMyAddressList().getAll().get(0).server_id != 0);

        ((MapView) activity.findViewById(R.id.map_view)).getMapAsync(googleMap ->
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(44.4355, 26.1010), 16f)));
        idle(20);
        assertEquals("Academy Street 14", text(activity, R.id.tvAddressFixed));

        openDrawer(activity);
        tap(drawer, activity.getString(R.string.drawer_my_addresses));
        openForResult(activity, MyAddressesActivity_.class, addresses -> {
            ListView list = addresses.findViewById(R.id.addressList);
            // The rows are created without a layout pass so the first one can be clicked.
            shadowOf(list).populateItems();
            list.getChildAt(0).performClick();
        });
        idle(5);
        assertEquals("Union Boulevard 1", text(activity, R.id.tvAddressFixed));
        // The pickup coordinates are restored too, not just the label.
        assertEquals(44.4268, DataRepository.getInstance().startAddress.gps_lat, 1e-9);
    }

    @Test
    public void aSavedAddressShortcutOpensTheMapAndOrdersThere() throws Exception {
        startAt(44.4268, 26.1025);
        Application app = RuntimeEnvironment.getApplication();
        // The first field is the name the map shows as the pickup, and the coordinates are the
        // ones checked as the start address once the order is placed.
        Util.createShortcut(app, new OrderAddress("Museum", "Merchants Street", "3", "", "", "Bucharest", "", 44.4310, 26.1005, 0, 0));
        // Reads back the first pinned shortcut, so only this shortcut may be pinned at this point.
        Intent shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        int logged = Ride.serverLog().length();

        // The shortcut intent is copied and given this class explicitly, so the screen is built
        // from the shortcut's extras without changing the pinned shortcut.
        map = Robolectric.buildActivity(MapActivity_.class, new Intent(shortcut).setClass(app, MapActivity_.class)).setup();
        MapActivity_ activity = map.get();
        idle(10);
        // No order button is pressed: opening from the shortcut makes the screen request
        // TaxiService by itself, and the service is then started by hand as in `order()`.
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(TaxiService.class, started).create();
        service.get().onStartCommand(started, 0, 1);
        // The driver request in the log shows the order reached the backend.
        idleUntil(() -> Ride.serverLog().substring(logged).contains("from account"));

        assertEquals("Museum", text(activity, R.id.tvAddressFixed));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutSearch4Cab).getVisibility());
        assertEquals(44.4310, DataRepository.getInstance().startAddress.gps_lat, 1e-9);
        shown(activity.findViewById(R.id.cancelOrderWhileSearching)).performClick();
        // Cancels the search and waits for the backend to log the cancellation, so no order is
        // left running.
        idleUntil(() -> Ride.serverLog().substring(logged).contains("cancelled by the client"));
    }

    @Test
    public void thePickupDetailsAndOptionsEditedInTheirDialogShowOnTheMap() throws Exception {
        startAt(44.4268, 26.1025);
        MapActivity_ activity = open();
        shown(activity.findViewById(R.id.detailsLabel)).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // One idle round lets the dialog finish setting up before its fields are edited.
        idle(1);
        ((EditText) details.findViewById(R.id.tvAddDetails)).setText("Gate B");
        // The first option button is the one the pets icon on the map reflects.
        shown(details.findViewById(R.id.options_but1)).performClick();
        shown(details.findViewById(R.id.options_okButton)).performClick();
        idle(2);

        assertFalse(details.isShowing());
        assertEquals("Gate B", text(activity, R.id.tvAddressDetails));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPets).getVisibility());
    }

    @Test
    public void aSavedAddressIsPickedAsTheDestinationFromTheDialogsFirstRows() throws Exception {
        startAt(44.4268, 26.1025);
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the screen opens, and the repository's list is refreshed, so the
        // destination dialog lists this address in its saved rows.
        new OrderAddress("Office", "Victory Avenue", "120", "", "", "Bucharest", "", 44.4520, 26.0860, 0, 0).addToDatabase(app, false);
        DataRepository.getInstance().refreshAddressList(app);
        MapActivity_ activity = open();
        int logged = Ride.serverLog().length();

        shown(activity.findViewById(R.id.tvAddDestination)).performClick();
        RecyclerView saved = ShadowDialog.getLatestDialog().findViewById(R.id.defaults);
        // Lets the saved rows bind before the first is clicked.
        idle(3);
        shown(saved.getChildAt(0)).performClick();
        idle(10);

        assertEquals("Office", text(activity, R.id.tvAddDestination));
        // Choosing a destination asks for directions, and the backend logs that request.
        assertTrue(Ride.serverLog().substring(logged).contains("directions/json -> 200"));
    }
}
