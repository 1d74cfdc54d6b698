/*
 * Drives the screens behind the map's drawer entries through Robolectric while a local
 * BackendServer answers their requests. One server is started before all tests of the class and
 * stopped after them, and each test begins from freshly initialised repository data. Tests seed
 * state either through the app's services, called synchronously on the test thread, or through the
 * repository. They then open a screen, press only controls that Shown confirms visible, and check
 * the screen, the repository and what the server returns. Asynchronous answers are awaited with
 * waitFor, which runs main-looper work between polls.
 */
package ro.velverex.android.jalriria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.laidOut;
import static ro.velverex.android.jalriria.Shown.shown;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import com.jalriria.sdk.model.Place;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.DriverPreferenceRequest;
import ro.velverex.android.jalriria.api_mvp.requests.GetAddressesRequest;
import ro.velverex.android.jalriria.api_mvp.requests.LocationStartupSettingsRequest;
import ro.velverex.android.jalriria.api_mvp.requests.LoginSyncRequest;
import ro.velverex.android.jalriria.api_mvp.requests.StartupSettingsRequest;
import ro.velverex.android.jalriria.api_mvp.response.LoginSyncResponse;
import ro.velverex.android.jalriria.api_mvp.requests.SyncAddressesRequest;
import ro.velverex.android.jalriria.api_mvp.services.AddressService;
import ro.velverex.android.jalriria.api_mvp.services.LoginService;
import ro.velverex.android.jalriria.api_mvp.services.SettingsService;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.features.shared.instant_rating.InstantRatingService;
import ro.velverex.android.jalriria.features.shared.map.MapContract;
import ro.velverex.android.jalriria.features.shared.map.MapDataRepository;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.NavigationDrawerAdapter;
import ro.velverex.android.jalriria.features.shared.order_history.Ride;
import ro.velverex.android.jalriria.features.shared.privacy_policy.BasePrivacyFragment;
import ro.velverex.android.jalriria.features.shared.privacy_policy.PrivacyActivity;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivity;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsActivity;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsFragment;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.utils.AddressApiManager;

/** The drawer's screens, opened as MapActivity's drawer entries open them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * Shared by every test of the class; only startBackend sets it and only stopBackend stops it.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0, 0);
        // Called right after the start so that the service calls made by the tests and by the
        // screens go to this server.
        backend.pointAppHere();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Runs before each test as the splash would; the ANDROID_ID is written first because
     * Robolectric's settings start without one and initData comes after it.
     */
    @Before
    public void initRepository() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        DataRepository.getInstance().initData(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 100 times, idling the main looper and then sleeping 50 ms, which gives a
     * condition about five seconds. Callbacks that network answers post to the main thread only
     * run during the idle. The final assertion fails the test if the condition still does not
     * hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup takes the activity through create, start, post-create, resume and visible, so its
     * views exist in a shown window; with no extras the screen sees a plain default intent.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void savedAddressesAreListedRenamedAndDeletedOnTheServerToo() throws Exception {
        Ride.signIn("addresses@example.com");
        new OrderAddress("Home", "Strada Lunga", "12", "", "", "Brasov", "", 45.65, 25.6, 0, 0)
                .addToDatabase(RuntimeEnvironment.getApplication(), false);
        // updateAddress sends the local address to the server in the background. The wait needs
        // both a single list entry and a non-zero server_id, which shows the server's answer has
        // been applied locally.
        AddressApiManager.updateAddress(false);
        waitFor(() -> DataManager.getClientParams().getMyAddressList().getSize() == 1
                && DataManager.getClientParams().getMyAddressList().getAll().get(0).server_id != 0);
        // Kept so it can be compared with the shortcut's data and later with the server's deleted
        // list.
        int serverId = DataManager.getClientParams().getMyAddressList().getAll().get(0).server_id;

        MyAddressesActivity activity = open(MyAddressesActivity_.class);
        ListView list = activity.findViewById(R.id.addressList);
        // Robolectric's ListView creates no child rows until populateItems, so getChildAt(0) below
        // would be null without it.
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        // Every action starts from a new long click on the row. laidOut idles the looper so the
        // freshly shown dialog is laid out before shown checks that its control has area.
        shown(list.getChildAt(0)).performLongClick();
        shown(laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.cbSaveShortcut))).performClick();
        // Ticking the shortcut box pins a shortcut whose intent carries the order-at-once flag and
        // the address as JSON; the JSON's server_id must be the id the server assigned.
        Intent shortcut = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        assertTrue(shortcut.getBooleanExtra("order_instantly", false));
        assertEquals(serverId, new JSONObject(shortcut.getStringExtra("address_data")).getInt("server_id"));

        shown(list.getChildAt(0)).performLongClick();
        shown(laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.bRenameAddress))).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etAddressName)).setText("");
        shown(laidOut(rename.findViewById(R.id.bRenameAddress))).performClick();
        // With an empty name the address is named from its fields: street, number and city joined
        // by spaces give the asserted text, and the constructor's empty fields add nothing.
        assertEquals("Strada Lunga 12 Brasov", DataManager.getClientParams().getMyAddressList().getAll().get(0).name);

        shown(list.getChildAt(0)).performLongClick();
        shown(laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.bdeleteAdress))).performClick();

        // The local list is empty at once after the delete, but the removal on the server is
        // awaited separately.
        assertEquals(0, DataManager.getClientParams().getMyAddressList().getSize());
        waitFor(() -> deletedOnServer(serverId));
    }

    /**
     * Asks the server, synchronously on the test thread, for the user's addresses with the GET
     * action, and answers whether serverId is in the reply's deleted list. Any exception, a null
     * body included, counts as not yet deleted, so waitFor keeps polling.
     */
    private static boolean deletedOnServer(int serverId) {
        GetAddressesRequest request = RequestGenerator.createRequest(GetAddressesRequest.class);
        request.setAction(SyncAddressesRequest.Action.GET);
        try {
            return ServiceGenerator.createUserService(AddressService.class).getAddresses(request.buildMap()).execute().body()
                    .getDeleted().contains(serverId);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void favouriteDriversComeFromTheServerAndOneIsRemovedThere() throws Exception {
        Ride.signIn("drivers@example.com");
        InstantRatingService service = ServiceGenerator.createUserService(InstantRatingService.class);
        // Driver 101 is made a favourite directly through the rating service. A login sync then
        // fetches the server's drivers and addresses and hands them to the repository, so the
        // screen starts from server data.
        DriverPreferenceRequest favourite = RequestGenerator.createRequest(DriverPreferenceRequest.class);
        favourite.setDriverUid(101);
        favourite.setDriverPreference(Driver.PREFERENCE_FAVORITE);
        service.syncPrefferedDrivers(favourite.buildMap()).execute();
        LoginSyncResponse sync = ServiceGenerator.createUserService(LoginService.class)
                .loginSync(RequestGenerator.createRequest(LoginSyncRequest.class).buildMap()).execute().body();
        DataRepository.getInstance().handleSyncLoginResponse(sync.getDrivers(), sync.getAddresses(), null, RuntimeEnvironment.getApplication());

        MyDriversActivity activity = open(MyDriversActivity_.class);
        ListView list = activity.findViewById(R.id.driversList);
        shadowOf(list).populateItems();
        // Exactly one row: the favourite set above.
        assertEquals(1, list.getAdapter().getCount());
        shown(list.getChildAt(0)).performLongClick();
        // The dialog's positive button removes the driver. The local list empties once the answer
        // arrives, and a new login sync must then return no drivers, which shows the removal
        // reached the server.
        shown(laidOut(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))).performClick();

        waitFor(() -> DataManager.getClientParams().getMyFavDrivers().getSize() == 0);
        assertTrue(ServiceGenerator.createUserService(LoginService.class)
                .loginSync(RequestGenerator.createRequest(LoginSyncRequest.class).buildMap()).execute().body().getDrivers().isEmpty());
    }

    @Test
    public void loggedOutTheDriversEntryLeadsToTheProfileScreen() {
        // With loggedIN false the drivers screen starts the profile screen and finishes instead of
        // showing a list.
        DataRepository.getInstance().loggedIN = false;
        MyDriversActivity activity = open(MyDriversActivity_.class);
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackRefusesAnEmptyMessageAndSendsAWrittenOne() throws Exception {
        FeedbackActivity activity = open(FeedbackActivity_.class);
        EditText email = activity.findViewById(R.id.emailTextView);
        EditText comment = activity.findViewById(R.id.commentTextView);
        email.setText("ana@example.com");
        // With an email but no comment, pressing send sets the error text on the comment field and
        // shows no dialog.
        shown(activity.findViewById(R.id.sendFeedback)).performClick();
        assertEquals(activity.getString(R.string.feedback_comment_error), comment.getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        comment.setText("The driver was very kind.");
        shown(activity.findViewById(R.id.sendFeedback)).performClick();
        // The success dialog appears only after the server answers, hence the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.feedback_success_sent),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anUntickedCompanyStaysUntickedWhenTheCompaniesAreComputedAgain() throws Exception {
        DataRepository repository = DataRepository.getInstance();
        // Loads the server's startup settings into the repository, then computes the companies
        // available at the given coordinates; with this server's data that gives two.
        repository.processStartupSettings(RuntimeEnvironment.getApplication(), ServiceGenerator.createUserService(SettingsService.class)
                .getStartupSettings(RequestGenerator.createRequest(StartupSettingsRequest.class).buildMap()).execute().body());
        repository.computeAvailableCompanies(RuntimeEnvironment.getApplication(), 44.4268, 26.1025);
        assertEquals(2, repository.companies.size());

        TaxiCompaniesActivity activity = open(TaxiCompaniesActivity.class);
        ListView list = activity.findViewById(R.id.taxicompany_list);
        shadowOf(list).populateItems();
        // The second row's select button and then OK leave that company unticked. Computing the
        // companies again must keep the first ticked and the second unticked.
        shown(list.getChildAt(1).findViewById(R.id.taxicompanylist_select_but)).performClick();
        shown(activity.findViewById(R.id.taxicompany_okButton)).performClick();

        repository.computeAvailableCompanies(RuntimeEnvironment.getApplication(), 44.4268, 26.1025);
        assertTrue(repository.companies.get(0).isSelected());
        assertFalse(repository.companies.get(1).isSelected());
    }

    @Test
    public void aMenuButtonPageLoadsWithTheDefaultParametersAndNoUrlClosesTheScreen() {
        // The page already has a query and auth_params is 1, so the default parameters must follow
        // an ampersand: the loaded URL starts with the page plus an ampersand, and it holds the
        // current locale as lang and a hash parameter.
        String page = backend.baseUrl() + "news/index.php?id=3";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity_.class,
                WebViewActivity_.intent(RuntimeEnvironment.getApplication()).extra("url", page).extra("auth_params", 1).get()).setup().get();
        String loaded = shadowOf((WebView) activity.findViewById(R.id.webViewTaxiDir)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page + "&") && loaded.contains("lang=" + DataRepository.getInstance().getCurrentLocale(activity)));
        assertTrue(loaded.contains("hash="));

        // Opened without a url extra, the screen finishes at once.
        assertTrue(open(WebViewActivity_.class).isFinishing());
    }

    @Test
    public void aDrawerMenuButtonShowsTheBackendsImageAndOpensItsPage() throws Exception {
        // The server's location startup settings are processed before the map opens, so the drawer
        // is built with them.
        DataRepository.getInstance().processLocationStartupSettings(RuntimeEnvironment.getApplication(), ServiceGenerator.createUserService(SettingsService.class)
                .getLocationStartupSettings(RequestGenerator.createRequest(LocationStartupSettingsRequest.class).buildMap()).execute().body());
        Picasso.with(RuntimeEnvironment.getApplication()).invalidate(backend.baseUrl() + "images/menu.png"); // not from an earlier test's cache
        // Only log text written after this point is searched, so an image request from an earlier
        // test cannot end the wait.
        int logged = Ride.serverLog().length();
        MapActivity_ map = open(MapActivity_.class);
        MapActivityTest.openDrawer(map);
        RecyclerView items = map.findViewById(R.id.items_list);
        waitFor(() -> Ride.serverLog().substring(logged).contains("GET /images/menu.png -> 200"));
        // The drawer list mixes row kinds; this walks the adapter positions to the first one bound
        // as a button row.
        int first = 0;
        while (!(items.findViewHolderForAdapterPosition(first) instanceof NavigationDrawerAdapter.ButtonViewHolder)) {
            first++;
        }
        shown(items.findViewHolderForAdapterPosition(first).itemView).performClick();
        // The click only records the started intent. It is built into a WebViewActivity here, and
        // its loaded URL must be exactly the button's page, with no parameters appended.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity_.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertEquals(backend.baseUrl() + "menu/index.php?page=offers", shadowOf((WebView) page.findViewById(R.id.webViewTaxiDir)).getLastLoadedUrl());
    }

    @Test
    public void termsLoadTheTermsPageWithTheDefaultParameters() {
        TermsActivity activity = open(TermsActivity.class);
        TermsFragment fragment = (TermsFragment) activity.getCurrentFragment();
        // The title must be the drawer entry's own label.
        assertEquals(activity.getString(R.string.drawer_terms_and_conditions), fragment.getBinding().title.getText().toString());
        String loaded = shadowOf(fragment.getBinding().webView).getLastLoadedUrl();
        // The repository keeps the fallback address of its first use (a static), so only the path is checked.
        assertTrue(loaded, loaded.contains("/client/terms/index.php?") && loaded.contains("&lang="));
    }

    @Test
    public void newsLoadInTheAppWithTheDefaultParametersAndExternalNewsOpenTheBrowserWithout() {
        // With news_id 3 and no external flag, the in-app web view loads the news address with the
        // id, then an ampersand, then the default parameters, lang among them.
        Intent news = NewsActivity_.intent(RuntimeEnvironment.getApplication()).get().putExtra("news_id", 3);
        NewsActivity inApp = Robolectric.buildActivity(NewsActivity_.class, news).setup().get();
        String loaded = shadowOf((WebView) inApp.findViewById(R.id.webViewTaxiDir)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://m.app-portal.example/news/?id=3&") && loaded.contains("lang="));

        // A copy of the same intent with external set to 1 sends a view intent to the browser
        // instead. Its URL ends right after the id's ampersand, so it carries no lang or other
        // parameter, and the screen finishes.
        NewsActivity external = Robolectric.buildActivity(NewsActivity_.class, new Intent(news).putExtra("external", 1)).setup().get();
        Intent browser = shadowOf(external).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://m.app-portal.example/news/?id=3&", browser.getAction() + " " + browser.getDataString());
        assertTrue(external.isFinishing());
    }

    @Test
    public void theCompaniesDirectoryPageIsAskedForThePickupsCountryAndCity() throws Exception {
        DataRepository.getInstance().processStartupSettings(RuntimeEnvironment.getApplication(), ServiceGenerator.createUserService(SettingsService.class)
                .getStartupSettings(RequestGenerator.createRequest(StartupSettingsRequest.class).buildMap()).execute().body());
        // The place for the coordinates is resolved through the map repository, and the listener
        // sets the flag once one is found. The directory screen is opened only after that, so it
        // uses this place.
        MapDataRepository map = new MapDataRepository();
        map.updateCurrentLatLng(44.4268, 26.1025);
        AtomicBoolean found = new AtomicBoolean();
        map.updateLocationAndAddress(new MapContract.DataRepositoryPlaceListener() {
            @Override
            public void onSuccess(Place place) {
                found.set(true);
            }
        });
        waitFor(found::get);
        TaxiCompaniesDirectory activity = open(TaxiCompaniesDirectory_.class);
        String loaded = shadowOf((WebView) activity.findViewById(R.id.webViewTaxiDir)).getLastLoadedUrl();
        // The directory page's URL must end with the resolved place's country and city names as
        // its last two parameters.
        assertTrue(loaded, loaded.contains("lang=") && loaded.endsWith("&country_name=Romania&city_name=Bucharest"));
    }

    @Test
    public void theTutorialShowsItsButtonsOnceTheLastOfItsFivePagesIsReached() {
        TutorialActivity activity = open(TutorialActivity_.class);
        ViewPager pager = activity.findViewById(R.id.tutorial_slider);
        // Five pages, so index 4 is the last. The button bar is not visible on the first page, and
        // jumping to the last page without animation must make it visible.
        assertEquals(5, pager.getAdapter().getCount());
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.tutorialButtons).getVisibility());
        pager.setCurrentItem(4, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tutorialButtons).getVisibility());
    }
}
