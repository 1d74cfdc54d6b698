/*
 * Keeps the app's shared client state in one DataRepository object, created by initInstance and
 * read through getInstance, with static fields for search and geocoding settings. initData must
 * run first. It fills account fields from the "settings" preferences and secure storage, resolves
 * the device id, puts cash in as the first payment method and then sets isRepoInited, which
 * restartAppIfDataIsNotInited checks before sending the user back to the splash screen. Startup
 * responses from the server, as typed objects or as older JSON, then go to the process methods.
 * These write payment, search, company and car data into this object, into DataManager parameters,
 * into SharedPreferences and into the content provider tables for addresses and preferred drivers.
 * computeAvailableCompanies and the refresh methods later read those stored copies back to rebuild
 * in-memory lists. Several getters return values from lastOrderDetails instead of the global ones
 * while that order is in progress.
 */
package ro.velverex.android.jalriria.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalriria.sdk.model.Place;
import com.jalriria.sdk.utils.LogicUtils;
import com.jalriria.sdk.utils.MapUtils;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.zenvevik.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.MapActivity;
import ro.velverex.android.jalriria.api_mvp.response.CitiesObject;
import ro.velverex.android.jalriria.api_mvp.response.LocationStartupSettingsResponse;
import ro.velverex.android.jalriria.api_mvp.response.PaymentMethodsObject;
import ro.velverex.android.jalriria.api_mvp.response.StartupSettingsResponse;
import ro.velverex.android.jalriria.core.foursquare.FoursquareAPI;
import ro.velverex.android.jalriria.core.reversegeocoding.ReverseGeocodeBingMaps;
import ro.velverex.android.jalriria.core.reversegeocoding.ReverseGeocodeClever;
import ro.velverex.android.jalriria.core.reversegeocoding.ReverseGeocodeGoogleMaps;
import ro.velverex.android.jalriria.core.reversegeocoding.ReverseGeocodeMapzen;
import ro.velverex.android.jalriria.core.reversegeocoding.ReverseGeocodeOpenStreetMap;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.db.CleverSQLiteOpenHelper;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.features.shared.onboarding.OnboardingPresenter;
import ro.velverex.android.jalriria.features.shared.privacy_policy.PrivacyPolicyPresenter;
import ro.velverex.android.jalriria.features.shared.splash.SplashActivity;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsPresenter;
import ro.velverex.android.jalriria.marketing.CampaignModel;
import ro.velverex.android.jalriria.marketing.MessageOfTheDayModel;
import ro.velverex.android.jalriria.model.LocationModel;
import ro.velverex.android.jalriria.model.MenuButton;
import ro.velverex.android.jalriria.model.SettingsModel;
import ro.velverex.android.jalriria.models.AutocompleteLocations;
import ro.velverex.android.jalriria.models.ButtonProperties;
import ro.velverex.android.jalriria.models.Car;
import ro.velverex.android.jalriria.models.CarPositions;
import ro.velverex.android.jalriria.models.City;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.DriverPoi;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.models.OrderDetails;
import ro.velverex.android.jalriria.models.PaymentOptions;
import ro.velverex.android.jalriria.models.TaxiCompany;
import ro.velverex.android.jalriria.models.Voucher;
import ro.velverex.android.jalriria.payment.Card;
import ro.velverex.android.jalriria.payment.Corporation;
import ro.velverex.android.jalriria.payment.PaymentDetails;
import ro.velverex.android.jalriria.payment.PaymentMethod;
import ro.velverex.android.jalriria.shared_utils.CampaignHelper;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;
import ro.velverex.android.jalriria.utils.AnalyticsHelper;
import ro.velverex.android.jalriria.utils.DriverUtils;
import ro.velverex.android.jalriria.utils.OrderUtils;
import ro.velverex.android.jalriria.utils.SecurityPrefs;
import ro.velverex.android.jalriria.utils.Util;

/**
 * Statics hold settings shared by every instance, such as the search and geocoder values, while
 * instance fields hold the session, account and payment state of the object registered in
 * instance.
 */
public class DataRepository {
    public static final String ERROR_CODE_TNC = "ERR_TNC_NOT_ACCEPTED";
    public static final boolean STAGED_ROLLOUT = false;
    public static final boolean ENABLE_DESTINATION_PICK = false;
    public static CleverSQLiteOpenHelper dbHelper;
    public static Handler mainUiHandler;
    /**
     * These defaults hold until processLocationSearch reads an "autocomplete" block. That method
     * falls back to 1000, 60 and 4 for missing keys, so its range default (60) differs from the
     * initial 40 here.
     */
    public static int autocompleteDelay = 1000;
    public static int autocompleteFavAdrDisplayNo = 4; // number of fav
    // addresses displayed
    public static int autocompleteMaxRangeKm = 40;
    /**
     * Both stay empty until processLocationSearch finds an "autocomplete" object, and are then
     * read from the top level of the location search JSON, not from inside that object.
     */
    public static String autocompleteUrl = "";
    public static String autocompleteKey = "";
    private static DataRepository instance;
    /**
     * Set from the typed location startup response as received; the JSON path stores the timestamp
     * times 1000 in DataManager app params instead and leaves this field alone.
     */
    public long serverTime;
    public MessageOfTheDayModel messageOfTheDay;
    public CampaignModel campaign;
    public Location realLocation;
    /**
     * Blank addresses are created by initData; both are null before it runs.
     */
    public OrderAddress startAddress;
    public OrderAddress endAddress;
    /**
     * Replaced by a new list on each car positions update, which is filled while holding that new
     * list's own lock.
     */
    public ArrayList<DriverPoi> driverPois;
    /**
     * Message type codes. Some values are shared: 2 names both reject and cancel, and 3 names both
     * confirm and acknowledge, so code that switches on the number treats each pair the same way.
     */
    public final static int TYPE_GENERAL = 0;
    public final static int TYPE_NEW_ORDER_REQUEST = 1;
    public final static int TYPE_REJECT_ORDER = 2;
    public final static int TYPE_CANCEL_ORDER = 2;
    public final static int TYPE_CONFIRM_ORDER = 3;
    public final static int TYPE_ACKNOWLEDGE_ORDER = 3;
    public final static int TYPE_TRACK_CAR = 4;
    public final static int TYPE_CHAT = 5;
    public final static int TYPE_DRIVER_ARRIVAL_FAIL = 6;
    public final static int TYPE_PASSENGER_GOT_IN_CAR = 7;
    public final static int TYPE_CANCEL_ORDER_IN_PROGRESS = 8;
    public final static int TYPE_DRIVER_EVENT = 9;
    public final static int TYPE_END_TRIP = 10;
    public final static int TYPE_ACCEPT_DRIVER_CONFIRMATION = 11;
    public final static int TYPE_DESTINATION_SET = 12;
    public final static int TYPE_DESTINATION_FORCE = 13;
    public final static int TYPE_PAYMENT_SET = 14;
    public final static int TYPE_ORDER_RESTORE = 15; // restore order status


    public final static int TYPE_CLIENT_PAYMENT = 16;

    public final static int TYPE_PHV_INFO = 17;
    public static final int SERVICE_UNAVAILABLE = 7;


    /**
     * Request source codes, numbered 1 to 4 and then 8; they are plain non-final statics.
     */
    public static int SOURCE_ANDROID = 1;
    public static int SOURCE_IPHONE = 2;
    public static int SOURCE_WEB = 3;
    public static int SOURCE_PHONE = 4;
    public static int SOURCE_BB10 = 8;

    public boolean wasLocationStartupSettingsCalled = false;
    public boolean hasLocationStartupSettings = false;
    /**
     * True when the server reports a version code above the installed one read in initData; for
     * example server 57 against installed 55 gives true, and equal codes give false.
     */
    public boolean shouldDownloadNewVersion = false;

    public boolean forceDestination;
    /**
     * While this order reports isInProgress, the timeout, fee-cancellation, driver-wait and
     * new-card getters return its values instead of the global fields. The startup handlers catch
     * the NullPointerException raised when it is null.
     */
    public OrderDetails lastOrderDetails;

    /**
     * Both default to 120 seconds and are replaced by payment options. Read them through the
     * getters, which prefer an in-progress order's values.
     */
    public int timeoutClientAmountSeconds = 120;
    public int timeoutDriverAmountSeconds = 120;
    public boolean enableTryNewCardPayment = false;
    /**
     * Holds -1 when the server sends no default tip; clearPaymentMethods also resets it to -1.
     */
    public int defaultSelectedTip = -1;
    /**
     * Null until initData, which puts a default cash method at index 0. clearPaymentMethods and
     * both processPaymentMethods versions rely on that first entry being cash and add cards and
     * corporations after it.
     */
    public List<PaymentMethod> paymentMethods = null;
    public List<Voucher> vouchers = null;
    /**
     * Name of the default method from the server. It is forced back to "cash" when the cash entry
     * is still flagged default after processing.
     */
    public String defaultPaymentMethod = "cash";

    /**
     * Order of the geocoders. initData sets a fixed default list, and processLocationSearch
     * replaces it when the server sends "geocoder.fallback_order". Running initData after the
     * startup settings would restore the default.
     */
    public static JSONArray fallbackJSONArray;

    public long target_cid = 0;
    public long order_id = 0;

    /**
     * Read from the last order in the startup response; false when that flag is absent.
     */
    public boolean canRate = false;

    /**
     * JSON object keyed by phone number, with each value holding "validated" and "code". initData
     * loads it from the "accounts" preference and saveSettings writes it back; the account methods
     * change only this copy in memory. It stays null before initData, or if the stored string
     * fails to parse.
     */
    public JSONObject accounts = null;

    /**
     * Values of the account last loaded by getAccount; they are also kept as plain preferences.
     */
    public String code = "";
    public boolean validated = false;

    /**
     * 64 bit mask
     */
    public long companyMask = 0;
    /**
     * Rebuilt by computeAvailableCompanies for a given position. getCompaniesIds and
     * getSelectedCompaniesNumber read the selected flags of these objects.
     */
    public List<TaxiCompany> companies = new ArrayList<TaxiCompany>();

    // account details
    public String account_id = "";
    /**
     * login_token is kept only in secure storage: saveSettings and logout write it there and never
     * into "settings".
     */
    public String login_token = "";

    /**
     * Set as the last step of initData, so it turns true only after every earlier step completed
     * without throwing.
     */
    private boolean isRepoInited = false;

    public String firstName = "";
    public String lastName = "";
    public String fullName = "";
    public String picture = "";
    public String phone = "";
    public String tel = "";
    public String prefix = "";
    public String email = "";
    public String zipCode = "";
    public String countryName = "";
    public String countryCode = "";

    // address variables
    public int number = 1;
    public long selectedAddressId = 0;

    // order options
    public boolean options_fumator = false;
    public boolean options_ac = false;
    public boolean options_animale = false;
    public boolean options_bagaj = false;
    public boolean options_rovinieta = false;
    /**
     * Set in initData when no device id was found in either the plain preferences or secure
     * storage.
     */
    private boolean cleanInstall = false;

    /**
     * num_options_selected is recomputed from the five flags in restoreTripOptions, and
     * num_options matches that number of flags.
     */
    public int num_options_selected = 0;
    public int num_options = 5;
    /**
     * Filled from the "cancelation_fee" payment options and read through the getters, which prefer
     * an in-progress order's values.
     */
    public int maxFeeCancelationTime;
    public int maxDriverWaitClientTime;

    public boolean loggedIN = false;
    public String fbID = "0";

    // Place search

    public ArrayList<AutocompleteLocations> autocompleteLocations = new ArrayList<AutocompleteLocations>();

    /**
     * Each processLocationStartupSettings call appends to this list and to autocompleteLocations,
     * and nothing in this class clears them, so repeated calls add up entries.
     */
    public ArrayList<Place> autocompletePlaces = new ArrayList<Place>();
    /**
     * Replaced as a whole when menu buttons arrive; left as it is otherwise.
     */
    public ArrayList<ButtonProperties> buttonsProperties = new ArrayList<ButtonProperties>();

    /**
     * The count the server reports with car positions, not the size of driverPois.
     */
    public int activeDriverCount = 0;
    /**
     * Only the typed car positions path sets this field; the JSON path writes the flag to
     * DataManager app params instead.
     */
    public boolean clusteringEnabled = true;

    public int last_motd_id = 0;
    public int motd_no_views = 0;
    /**
     * Private, so instances come only from initInstance.
     */
    private DataRepository() {

    }

    public static void analyticsTrackEvent(final String eventName) {
        AnalyticsHelper.sendEvent(eventName);
    }

    /**
     * Returns true whenever the system reports an active network; the connected state of that
     * network is not checked.
     */
    public static boolean checkInternetConnection(final Context context) {
        final ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // ARE WE CONNECTED TO THE NET
        if (conMgr.getActiveNetworkInfo() != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns null until initInstance has run.
     */
    public static DataRepository getInstance() {
        return instance;
    }

    /**
     * @param input input string
     * @return only numeric values from a string
     */
    public static String getOnlyNumerics(final String input) {
        // Null input gives null. Digits are kept, and a "*" or "+" is kept only when a digit
        // follows it; every other character is dropped. For example "+40 (721) 555*12" gives
        // "+40721555*12", "+ 40" gives "40" because a space follows the plus, and a trailing "*"
        // is dropped.
        if (input == null) {
            return null;
        }
        final StringBuffer strBuff = new StringBuffer();
        char c;

        for (int i = 0; i < input.length(); i++) {
            c = input.charAt(i);
            if (Character.isDigit(c)) {
                strBuff.append(c);
            } else if (c == '*' || c == '+') {
                // The i + 1 bound check stops a sign at the end of the string from reading past
                // it.
                if (i + 1 < input.length() && Character.isDigit(input.charAt(i + 1))) {
				/*
				 * only append char if it's "*" or "+" and the next char is a
				 * digit
				 */
                    strBuff.append(c);
                }
            }
        }
        return strBuff.toString();
    }

    /**
     * Replaces any existing instance with a new one whose fields are all at their defaults,
     * isRepoInited false included, so initData must run again afterwards.
     */
    public static DataRepository initInstance() {
        instance = new DataRepository();
        return instance;
    }

    /**
     * Appends one entry for each non-null location. A null list adds nothing, and nothing is
     * removed here.
     */
    private void processAutocompleteLocations(final ArrayList<LocationModel> locationList) {
        if (locationList != null) {
            for (final LocationModel location : locationList) {
                if (location != null) {
                    autocompleteLocations.add(new AutocompleteLocations(location));
                }
            }
        }
    }

    /**
     * Same as the typed version, for JSON; entries that are not objects are skipped because
     * optJSONObject returns null for them.
     */
    private void processAutocompleteLocations(final JSONArray jsonArr) {
        if (jsonArr != null) {
            JSONObject jsonObj;
            for (int i = 0; i < jsonArr.length(); i++) {
                jsonObj = jsonArr.optJSONObject(i);
                if (jsonObj != null) {
                    autocompleteLocations.add(new AutocompleteLocations(jsonObj));
                }
            }
        }
    }

    /**
     * Each LocationModel is turned into JSON with Gson and parsed back into a Place by
     * placeFromLocationModel. The loop holds the input list's lock, and the inner size check
     * repeats the bound test before each get.
     */
    private void processAutocompletePlaces(final ArrayList<LocationModel> locationList) {
        if (locationList != null) {
            synchronized (locationList) {
                LocationModel location;
                for (int i = 0; i < locationList.size(); i++) {
                    if (i < locationList.size()) {
                        location = locationList.get(i);
                        if (location != null) {
                            autocompletePlaces.add(Place.placeFromLocationModel(new Gson().toJson(location)));
                        }
                    }

                }
            }
        }
    }

    /**
     * Builds one Place for each JSON object with placeFromJsonObject and skips entries that are
     * not objects.
     */
    private void processAutocompletePlaces(final JSONArray jsonArr) {
        if (jsonArr != null) {
            JSONObject jsonObj;
            for (int i = 0; i < jsonArr.length(); i++) {
                jsonObj = jsonArr.optJSONObject(i);
                if (jsonObj != null) {
                    autocompletePlaces.add(Place.placeFromJsonObject(jsonObj));
                }
            }
        }
    }

    /**
     * Requires "count" and "cars". A missing "count" throws before driverPois changes, while a bad
     * "cars" entry throws after the list was replaced and leaves it partly filled. Each car's "a"
     * becomes the latitude and "n" the longitude of the LatLng. Clustering defaults to false and
     * goes to DataManager app params, not to clusteringEnabled.
     */
    @Deprecated
    private void processCarPositions(final JSONObject carPosObject) throws JSONException {
        DataManager.getAppParams().setClusteringEnabled(carPosObject.optBoolean("clustering", false));
        activeDriverCount = carPosObject.getInt("count");
        driverPois = new ArrayList<>();
        synchronized (driverPois) {
            final JSONArray array = carPosObject.getJSONArray("cars");
            for (int i = 0; i < array.length(); i++) {
                final JSONObject c = array.getJSONObject(i);
                driverPois.add(new DriverPoi(new LatLng(c.getDouble("a"), c.getDouble("n"))));
            }
        }
    }

    /**
     * The clustering flag goes to clusteringEnabled and the cluster item limit to DataManager. The
     * list is presized to the reported count only as a capacity; its size is the number of cars
     * actually added.
     */
    private void processCarPositions(final CarPositions carPositions) {
        clusteringEnabled = carPositions.isClustering();
        activeDriverCount = carPositions.getCount();
        DataManager.getAppParams().setMaxClusterItems(carPositions.getMaxClusterItems());
        driverPois = new ArrayList<>(carPositions.getCount());
        synchronized (driverPois) {
            for (Car car : carPositions.getCars()) {
                driverPois.add(new DriverPoi(new LatLng(car.getA(), car.getN())));
            }
        }
    }

    /**
     * Applies search settings from the server to static provider fields and to DataManager's
     * places search params. Each block is optional, and a missing object leaves that provider's
     * settings as they were. Geocoder and Foursquare keys fall back to their current values, while
     * autocomplete keys fall back to fixed defaults.
     */
    private void processLocationSearch(final JSONObject locationSearchJSON) {
        final JSONObject autocompleteJSON = locationSearchJSON.optJSONObject("autocomplete");
        final JSONObject foursquareJSON = locationSearchJSON.optJSONObject("foursquare");
        final JSONArray providersJson = locationSearchJSON.optJSONArray("google");

        final JSONArray providersToUseJSON = locationSearchJSON.optJSONArray("search_fallback_order");
        final JSONObject jsonObject = locationSearchJSON.optJSONObject("geocoder");
        // "geocoder" maps each provider name to its settings. Only clever and mapzen also take
        // "max_distance".
        if (jsonObject != null) {
            final JSONObject cleverJSON = jsonObject.optJSONObject("clever");
            if (cleverJSON != null) {
                ReverseGeocodeClever.url = cleverJSON.optString("reverse_geocoding_url", ReverseGeocodeClever.url);
                ReverseGeocodeClever.API_KEY = cleverJSON.optString("api_key", ReverseGeocodeClever.API_KEY);
                ReverseGeocodeClever.max_distance = cleverJSON.optDouble("max_distance", ReverseGeocodeClever.max_distance);
            }

            final JSONObject mapzenJSON = jsonObject.optJSONObject("mapzen");
            if (mapzenJSON != null) {
                ReverseGeocodeMapzen.url = mapzenJSON.optString("reverse_geocoding_url", ReverseGeocodeMapzen.url);
                ReverseGeocodeMapzen.API_KEY = mapzenJSON.optString("api_key", ReverseGeocodeMapzen.API_KEY);
                ReverseGeocodeMapzen.max_distance = mapzenJSON.optDouble("max_distance", ReverseGeocodeMapzen.max_distance);
            }

            final JSONObject msJSON = jsonObject.optJSONObject("bing");
            if (msJSON != null) {
                ReverseGeocodeBingMaps.url = msJSON.optString("reverse_geocoding_url", ReverseGeocodeBingMaps.url);
                ReverseGeocodeBingMaps.API_KEY = msJSON.optString("api_key", ReverseGeocodeBingMaps.API_KEY);
            }

            final JSONObject osmJSON = jsonObject.optJSONObject("osm");
            if (osmJSON != null) {
                ReverseGeocodeOpenStreetMap.url = osmJSON.optString("reverse_geocoding_url", ReverseGeocodeOpenStreetMap.url);
                ReverseGeocodeOpenStreetMap.API_KEY = osmJSON.optString("api_key", ReverseGeocodeOpenStreetMap.API_KEY);
            }

            final JSONObject gmapsJSON = jsonObject.optJSONObject("gmaps");
            if (gmapsJSON != null) {
                ReverseGeocodeGoogleMaps.url = gmapsJSON.optString("reverse_geocoding_url", ReverseGeocodeGoogleMaps.url);
                ReverseGeocodeGoogleMaps.API_KEY = gmapsJSON.optString("api_key", ReverseGeocodeGoogleMaps.API_KEY);
            }

            // Replaced only when an array is present; an absent key keeps the default list that
            // initData installed.
            final JSONArray proviersJSON = jsonObject.optJSONArray("fallback_order");
            if (proviersJSON != null) {
                DataRepository.fallbackJSONArray = proviersJSON;
            }
        }


        if (foursquareJSON != null) {
            // Client id and secret go to both FoursquareAPI and the search params, so the two stay
            // in step.
            FoursquareAPI.url = foursquareJSON.optString("searchURL", FoursquareAPI.url);
            FoursquareAPI.clientID = foursquareJSON.optString("clientIdKey", FoursquareAPI.clientID);
            DataManager.getAppParams().getPlacesSearchParams().foursquareClientID = foursquareJSON.optString("clientIdKey", FoursquareAPI.clientID);
            FoursquareAPI.clientSecret = foursquareJSON.optString("clientSecretKey", FoursquareAPI.clientSecret);
            DataManager.getAppParams().getPlacesSearchParams().foursquareClientSecret = foursquareJSON.optString("clientSecretKey", FoursquareAPI.clientSecret);
            FoursquareAPI.limit = foursquareJSON.optInt("maxResultsDisplay", FoursquareAPI.limit);
            final JSONArray catJSON = foursquareJSON.optJSONArray("categories");
            try {
                // A missing "categories" array adds nothing. Categories are appended, so repeated
                // calls add duplicates.
                for (int i = 0; catJSON != null && i < catJSON.length(); i++) {
                    // Each category is added to both FoursquareAPI and the search params, so both
                    // lists grow together. A JSONException from a bad entry stops the loop after
                    // the earlier entries were added.
                    FoursquareAPI.categories.add(((JSONObject) catJSON.get(i)).getString("categoryId"));
                    DataManager.getAppParams().getPlacesSearchParams().foursquareCategories.add(((JSONObject) catJSON.get(i)).getString("categoryId"));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }

        // The "autocomplete" object only gates this block; every value is read from
        // locationSearchJSON itself. The two range defaults differ: with no
        // "autocomplete_max_range_km" key, autocompleteMaxRangeKm becomes 60 while maxRadiusM
        // becomes 40 * 1000 = 40000. With the key set to 25 they become 25 and 25000.
        if (autocompleteJSON != null) {
            autocompleteUrl = locationSearchJSON.optString("autocomplete_url", "");
            autocompleteKey = locationSearchJSON.optString("api_key", "");
            DataManager.getAppParams().getPlacesSearchParams().peliasAutocompleteKey = locationSearchJSON.optString("api_key", "");
            autocompleteDelay = locationSearchJSON.optInt("autocomplete_delay", 1000);
            autocompleteMaxRangeKm = locationSearchJSON.optInt("autocomplete_max_range_km", 60);
            DataManager.getAppParams().getPlacesSearchParams().maxRadiusM = locationSearchJSON.optInt("autocomplete_max_range_km", 40) * 1000;
            autocompleteFavAdrDisplayNo = locationSearchJSON.optInt("fav_addresses_display_no", 4);
        }

        // Only entries whose "type" is "maps" set the Google key and the explore radius (default
        // 50), and a later "maps" entry overwrites an earlier one. An entry that is not an object
        // or lacks "type" throws; the exception is logged to Crashlytics and the loop moves on.
        if (providersJson != null) {
            for (int i = 0; i < providersJson.length(); i++) {
                try {
                    final JSONObject jsonObj = (JSONObject) providersJson.get(i);
                    if (jsonObj.getString("type").equals("maps")) {
                        DataManager.getAppParams().getPlacesSearchParams().googleKey = jsonObj.optString("api_key", "");
                        DataManager.getAppParams().getPlacesSearchParams().exploreRadiusM = jsonObj.optInt("radius", 50);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        }

        // When present, this list decides the providers from scratch: all three flags start false
        // and only listed names turn them on. "google" turns on Google and returns at once, ending
        // the whole method, so entries after it are ignored. "foursquare_pelias" turns on both
        // Pelias and Foursquare. For example ["foursquare_pelias", "google"] enables all three,
        // ["google", "foursquare_pelias"] enables only Google, and an empty array enables none.
        if (providersToUseJSON != null) {
            DataManager.getAppParams().getPlacesSearchParams().usePelias = false;
            DataManager.getAppParams().getPlacesSearchParams().useFoursquare = false;
            DataManager.getAppParams().getPlacesSearchParams().useGoogle = false;
            for (int i = 0; i < providersToUseJSON.length(); i++) {
                try {
                    final String providerName = providersToUseJSON.getString(i);
                    switch (providerName) {
                        case "google":
                            DataManager.getAppParams().getPlacesSearchParams().useGoogle = true;
                            return;

                        case "foursquare_pelias":
                            DataManager.getAppParams().getPlacesSearchParams().usePelias = true;
                            DataManager.getAppParams().getPlacesSearchParams().useFoursquare = true;
                            break;

                        default:
                            break;
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        }
    }

    /**
     * A null array keeps the current buttons. Otherwise the list is replaced by one built from the
     * object entries, skipping any that are not objects.
     */
    private void processMenuButtons(final JSONArray objects) {
        if (objects != null) {
            buttonsProperties = new ArrayList<ButtonProperties>();
            for (int i = 0; i < objects.length(); i++) {
                final JSONObject jsonObj = objects.optJSONObject(i);
                if (jsonObj != null) {
                    buttonsProperties.add(new ButtonProperties(jsonObj));
                }
            }
        }
    }

    /**
     * Same replace-or-keep rule as the JSON version; null buttons are skipped.
     */
    private void processMenuButtons(final SettingsModel settingsModel) {
        if (settingsModel != null && settingsModel.getMenuButtons() != null) {
            buttonsProperties = new ArrayList<ButtonProperties>();
            for (final MenuButton menuButton : settingsModel.getMenuButtons()) {
                if (menuButton != null) {
                    buttonsProperties.add(new ButtonProperties(menuButton));
                }
            }
        }
    }

    /**
     * Every getJSONObject or getX call here throws when its key is missing. The setters that ran
     * before that point stay applied, so a partial response leaves the service params partly
     * updated, and the caller logs the exception. Only the two timeouts and the new-card flag have
     * defaults (120, 120, false).
     */
    @Deprecated
    private void processPaymentOptions(final JSONObject paymentOptions) throws JSONException {

        DataManager.getServiceParams().setCancellationFee(paymentOptions.getJSONObject("cancelation_fee").getInt("amount"));
        getInstance().maxFeeCancelationTime = paymentOptions.getJSONObject("cancelation_fee").getInt("max_free_cancelation_time");
        getInstance().maxDriverWaitClientTime = paymentOptions.getJSONObject("cancelation_fee").getInt("max_driver_wait_client_time");

        DataManager.getServiceParams().setMinFare(paymentOptions.getJSONObject("min_fare").getDouble("amount"));
        DataManager.getServiceParams().setServiceFee(paymentOptions.getJSONObject("service_fee").getDouble("amount"));
        DataManager.getServiceParams().setCurrency(paymentOptions.getString("currency"));
        DataManager.getServiceParams().setMinTip(paymentOptions.getJSONObject("tips").getInt("min_custom_tip"));
        DataManager.getServiceParams().setMaxTip(paymentOptions.getJSONObject("tips").getInt("max_custom_tip"));
        getInstance().timeoutClientAmountSeconds = paymentOptions.optInt("timeout_client_amount", 120);
        getInstance().timeoutDriverAmountSeconds = paymentOptions.optInt("timeout_driver_amount", 120);
        getInstance().enableTryNewCardPayment = paymentOptions.optBoolean("enable_try_new_card_payment", false);

        // Copies the default tip values into an int array in server order; for example [5, 10, 15]
        // gives {5, 10, 15}.
        final JSONArray tips = paymentOptions.getJSONObject("tips").getJSONArray("default_values");
        final int[] defaultTipValues = new int[tips.length()];
        for (int i = 0; i < tips.length(); i++) {
            defaultTipValues[i] = tips.getInt(i);
        }
        DataManager.getServiceParams().setDefaultTipValues(defaultTipValues);
    }

    /**
     * A null fee, fare or tips object leaves its service params untouched. Currency, both timeouts
     * and the new-card flag are always overwritten with whatever the object holds.
     */
    private void processPaymentOptions(final PaymentOptions paymentOptions) {

        if(paymentOptions.getCancelationFee()!=null) {
            DataManager.getServiceParams().setCancellationFee((int) paymentOptions.getCancelationFee().getAmount());
            getInstance().maxFeeCancelationTime = paymentOptions.getCancelationFee().getMaxFreeCancelationTime();
            getInstance().maxDriverWaitClientTime = paymentOptions.getCancelationFee().getMaxDriverWaitClientTime();
        }

        if(paymentOptions.getMinFare()!=null)
            DataManager.getServiceParams().setMinFare(paymentOptions.getMinFare().getAmount());

        if(paymentOptions.getServiceFee()!=null)
            DataManager.getServiceParams().setServiceFee(paymentOptions.getServiceFee().getAmount());

        DataManager.getServiceParams().setCurrency(paymentOptions.getCurrency());

        if(paymentOptions.getTips()!=null){
            DataManager.getServiceParams().setMinTip(paymentOptions.getTips().getMinCustomTip());
            DataManager.getServiceParams().setMaxTip(paymentOptions.getTips().getMaxCustomTip());
        }

        getInstance().timeoutClientAmountSeconds = paymentOptions.getTimeoutClientAmount();
        getInstance().timeoutDriverAmountSeconds = paymentOptions.getTimeoutDriverAmount();
        getInstance().enableTryNewCardPayment = paymentOptions.isEnableTryNewCardPayment();

        // Default tips are replaced only when the server sent a list; an empty list stores an
        // empty array.
        if (paymentOptions.getTips()!=null && paymentOptions.getTips().getDefaultValues()!=null) {
            final int[] defaultTipValues = new int[paymentOptions.getTips().getDefaultValues().size()];
            for (int i = 0; i < paymentOptions.getTips().getDefaultValues().size(); i++) {
                defaultTipValues[i] = paymentOptions.getTips().getDefaultValues().get(i);
            }
            DataManager.getServiceParams().setDefaultTipValues(defaultTipValues);
        }
    }

    /**
     * If initData has not completed for the given repository, this starts the splash screen with
     * FLAG_ACTIVITY_CLEAR_TOP and copies the incoming intent's extras so the splash flow receives
     * them. It does not finish the calling activity. An initialised repository makes this a no-op,
     * and the intent must be non-null.
     */
    public static void restartAppIfDataIsNotInited(final DataRepository dataRepository, final Context context, final Intent intent) {
        if (!dataRepository.isRepoInited()) {
            final Bundle extras = intent.getExtras();
            final Intent splashIntent = new Intent(context, SplashActivity.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (extras != null) {
                splashIntent.putExtras(extras);
            }
            context.startActivity(splashIntent);
        }
    }

    /**
     * A null list leaves the table alone. Any other list, even an empty one, first deletes every
     * address row and then inserts each address with addToDatabase(context, false).
     */
    private void saveAddressesToDB(final Context context, final List<OrderAddress> addresses) {
        if (addresses == null) {
            return;
        }
        context.getContentResolver().delete(DbContract.Addresses.CONTENT_URI, null, null);
        for (final OrderAddress orderAddress : addresses) {
            orderAddress.addToDatabase(context,false);
        }
    }

    /**
     * Same replace rule, but entries go in with addToDatabase(context, true). An entry that fails
     * to parse or insert is logged and skipped without stopping the rest.
     */
    private void saveAddressesToDB(final Context context, final JSONArray array) {
        if (array != null) {
            context.getContentResolver().delete(DbContract.Addresses.CONTENT_URI, null, null);
            for (int i = 0; i < array.length(); i++) {
                try {
                    final OrderAddress orderAddress = OrderAddress.addressFromJSON(array.getJSONObject(i));
                    orderAddress.addToDatabase(context, true);
                } catch (final Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        }
    }

    // saves the companies group to the shared preferences
    private void saveCompaniesToSharedPrefs(final Context context, final String listVersion, final String companiesList) {
        // Stores the cities list as a raw JSON string under "companiesList" and its version under
        // "companiesListVers", and computeAvailableCompanies parses that string later. Mode 0 is
        // MODE_PRIVATE, and commit writes synchronously.
        final SharedPreferences preferences = context.getSharedPreferences("settings", 0);
        final SharedPreferences.Editor editor = preferences.edit();

        editor.putString("companiesListVers", listVersion);
        editor.putString("companiesList", companiesList);
        editor.commit();
    }

    private void saveCompaniesToSharedPrefs(final Context context, final String listVersion, final List<TaxiCompany> companies) {
        final SharedPreferences preferences = context.getSharedPreferences("settings", 0);
        final SharedPreferences.Editor editor = preferences.edit();
    }

    /**
     * Drivers are built before the table is cleared, so a Driver constructor that throws leaves
     * the stored drivers untouched. optJSONObject gives null for an entry that is not an object,
     * and that null is passed to the constructor as is.
     */
    private void savePrefferedDriversToDB(final Context context, final JSONArray array) {
        if (array != null) {
            final ArrayList<Driver> drivers = new ArrayList<Driver>();
            for (int i = 0; i < array.length(); i++) {
                drivers.add(new Driver(array.optJSONObject(i)));
            }
            context.getContentResolver().delete(DbContract.PreferredDrivers.CONTENT_URI, null, null);
            DriverUtils.savePreferredDrivers(context, drivers);
        }
    }

    /**
     * Raw JSON array string that computeAvailableCompanies reads back and indexes by "company_id".
     */
    private void saveRatingsToSharedPrefs(final Context context, final String ratings) {
        final SharedPreferences preferences = context.getSharedPreferences("settings", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ratingsList", ratings);
        editor.commit();
    }

    /**
     * The phone must already have an entry in accounts, as added by addAccount. A missing entry
     * raises JSONException, which is only logged, so nothing changes. The change stays in memory
     * until saveSettings.
     */
    public void accountCode(final String phone, final String code) {
        try {
            accounts.getJSONObject(phone).put("code", code);
        } catch (final JSONException e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Same rule as accountCode: the phone must already have an entry, otherwise only a log line
     * results.
     */
    public void accountValidated(final String phone, final boolean validated) {
        try {
            accounts.getJSONObject(phone).put("validated", validated);
        } catch (final JSONException e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Creates or overwrites the entry for this phone with validated false and an empty code,
     * dropping any earlier state for it.
     */
    public void addAccount(final String s) {
        final JSONObject t = new JSONObject();
        try {
            t.put("validated", false);
            t.put("code", "");
            accounts.put(s, t);
        } catch (final JSONException e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Keeps only the first entry, which initData made the cash method, marks it default again and
     * empties the vouchers. Requires initData to have run: with null lists or an empty
     * paymentMethods it throws.
     */
    public void clearPaymentMethods() {
        final PaymentMethod cash = paymentMethods.get(0);
        cash.setDefault(true);
        paymentMethods.clear();
        paymentMethods.add(cash);
        vouchers.clear();
        defaultSelectedTip = -1;
        defaultPaymentMethod = "cash";
    }

    /**
     * Rebuilds companies for the position from the cities and ratings strings stored by the save
     * methods. A city counts only when its centre lies within 100 of the position by
     * MapUtils.calculateDistanceKm. A company is kept only when the same distance measure to it is
     * at most its radius; for example a company 12 away with radius 10 is dropped. Returns
     * LogicUtils.arraysContainSameObjects for the lists before and after. The method is
     * synchronized, so two rebuilds on one instance cannot interleave.
     */
    public synchronized boolean computeAvailableCompanies(final Context context, final double lat, final double lon) {

        final SharedPreferences preferences = context.getSharedPreferences("settings", 0);
        final String mCities = preferences.getString("companiesList", "");
        final String mRatings = preferences.getString("ratingsList", "");
        final HashMap<Integer, JSONObject> ratings = new HashMap<Integer, JSONObject>();
        try {
            // An empty or unparseable string throws JSONException, which is logged to Crashlytics
            // and leaves the ratings map empty. Entries without "company_id" are skipped.
            final JSONArray arr = new JSONArray(mRatings);
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject tmp = arr.getJSONObject(i);
                final Integer tmp2 = tmp.optInt("company_id", -1);
                if (tmp2 != -1) {
                    ratings.put(tmp2, tmp);
                }
            }
        } catch (final JSONException e) {
            Crashlytics.logException(e);
        }
        final List<City> wCities = new ArrayList<City>();
        try {
            // The same holds for cities: an empty string gives no cities, so companies ends up
            // empty.
            final JSONArray arr = new JSONArray(mCities);
            for (int i = 0; i < arr.length(); i++) {
                wCities.add(new City(arr.optJSONObject(i)));
            }
        } catch (final JSONException e) {
            Crashlytics.logException(e);
        }

        // The old list is copied before companies is replaced, so the comparison at the end sees
        // both.
        final List<Object> oldCompanies = new ArrayList<>();
        oldCompanies.addAll(companies);
        companies = new ArrayList<>();
        // companies the user explicitly unselected stay unselected
        final ArrayList<String> unselectedCompanies = OrderUtils.getUnlikedCompanies(context);

        for (final City city : wCities) {
            if (MapUtils.calculateDistanceKm(lat, lon, city.getLatitude(), city.getLongitude()) <= 100) {
                for (final TaxiCompany company : city.getCompanies()) {
                    if (MapUtils.calculateDistanceKm(company.getLatitude(), company.getLongitude(), lat, lon) <= company.getRadius()) {
                        // ratings.get returns null for companies without a rating entry, and that
                        // null is passed on. Only unselecting happens here; companies not in the
                        // unliked list keep the selected state they got when the City was parsed.
                        company.setRatings(ratings.get(company.getId()));
                        if (unselectedCompanies.contains(String.valueOf(company.getId()))) {
                            company.setSelected(false);
                        }
                        companies.add(company);
                    }
                }
            }
        }

        final List<Object> newCompanies = new ArrayList<>();
        newCompanies.addAll(companies);
        return LogicUtils.arraysContainSameObjects(oldCompanies, newCompanies);
    }

    /**
     * Deletes by local "_id" and then reloads the in-memory list, both while holding the list's
     * lock, so a reader locking the same list waits until the reload finishes. A failing delete is
     * printed and the reload still runs.
     */
    public void deleteAddress(final Context context, final int id) {
        synchronized (DataManager.getClientParams().getMyAddressList()) {
            try {
                context.getContentResolver().delete(DbContract.Addresses.CONTENT_URI, "_id = ?", new String[]{String.valueOf(id)});
            } catch (final Exception e) {
                e.printStackTrace();
            }
            refreshAddressList(context);
        }
    }

    /**
     * Matches "server_id" instead of the local id and does not reload the in-memory address list;
     * call refreshAddressList afterwards to see the change.
     */
    public void deleteAddressByServerId(final Context context, final int id) {
        context.getContentResolver().delete(DbContract.Addresses.CONTENT_URI, "server_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * On a match, copies the phone and the stored validated and code values into the fields. A
     * broken entry is logged, may leave validated or code unchanged, and still returns true. An
     * unknown phone returns false without touching any field. accounts must be non-null.
     */
    public boolean getAccount(final String s) {
        if (accounts.has(s)) {
            phone = s;
            try {
                validated = accounts.getJSONObject(s).getBoolean("validated");
                code = accounts.getJSONObject(s).getString("code");
            } catch (final JSONException e) {
                Logger.d(e.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Linear scan for a Card with this id, giving null when none matches; cash and corporations
     * are passed over by the instanceof check.
     */
    public Card getCard(final int cardId) {
        for (int i = 0; i < paymentMethods.size(); i++) {
            if (paymentMethods.get(i) instanceof Card) {
                final Card card = (Card) paymentMethods.get(i);
                if (card.getId() == cardId) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * Builds a JSON-style list of the selected company ids in list order: selected ids 3 and 7
     * give "[3,7]", and none selected gives "[]". The endsWith check strips only the final
     * separator.
     */
    public String getCompaniesIds() {
        String ids = "[";
        for (final TaxiCompany company : companies) {
            if (company.isSelected()) {
                ids += company.getId() + ",";
            }
        }
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids + "]";
    }

    /**
     * Linear scan for a Corporation with this id; null when none matches.
     */
    public Corporation getCorporation(final int corpId) {
        for (int i = 0; i < paymentMethods.size(); i++) {
            if (paymentMethods.get(i) instanceof Corporation) {
                final Corporation corporation = (Corporation) paymentMethods.get(i);
                if (corporation.getId() == corpId) {
                    return corporation;
                }
            }
        }
        return null;
    }

    /**
     * Returns the language code of the JVM default locale, such as "ro" or "en"; the context and
     * the stored "app_locale" are not read.
     */
    public String getCurrentLocale(final Context context) {
        Locale.getDefault().getLanguage();
        return Locale.getDefault().getLanguage();
    }

    /**
     * Returns the first method flagged default in list order. Cash sits at index 0, so while cash
     * is still flagged it wins even if a card is flagged too. Returns null only when nothing is
     * flagged.
     */
    public PaymentMethod getDefaultPaymentObject() {
        for (int i = 0; i < paymentMethods.size(); i++) {
            final PaymentMethod payment = paymentMethods.get(i);
            if (payment.isDefault()) {
                return payment;
            }
        }
        return null;
    }

    /**
     * First voucher flagged default, or null. vouchers must be non-null, which initData ensures.
     */
    public Voucher getDefaultVoucher() {
        for (int i = 0; i < vouchers.size(); i++) {
            final Voucher voucher = vouchers.get(i);
            if (voucher.isDefault()) {
                return voucher;
            }
        }
        return null;
    }

    public String getLocale(final Context context) {
        return getCurrentLocale(context);
    }

    /**
     * An in-progress lastOrderDetails supplies its own value, so settings changed by a later
     * startup response do not affect a running order; otherwise the global value from the payment
     * options is returned. The getters below follow the same rule.
     */
    public int getMaxDriverWaitClientTime() {
        if (lastOrderDetails != null && lastOrderDetails.isInProgress()) {
            return lastOrderDetails.getMaxDriverWaitClientTime();
        }
        return maxDriverWaitClientTime;
    }

    public int getMaxFeeCancelationTime() {
        if (lastOrderDetails != null && lastOrderDetails.isInProgress()) {
            return lastOrderDetails.getMaxFeeCancelationTime();
        }
        return maxFeeCancelationTime;
    }

    /**
     * Counts the selected companies, which equals the number of ids getCompaniesIds writes.
     */
    public int getSelectedCompaniesNumber() {
        int selected = 0;
        for (final TaxiCompany company : companies) {
            if (company.isSelected()) {
                selected++;
            }
        }
        return selected;
    }

    public int getTimeoutClientAmountSeconds() {
        if (lastOrderDetails != null && lastOrderDetails.isInProgress()) {
            return lastOrderDetails.getTimeoutClientAmountSeconds();
        }
        return timeoutClientAmountSeconds;
    }

    public int getTimeoutDriverAmountSeconds() {
        if (lastOrderDetails != null && lastOrderDetails.isInProgress()) {
            return lastOrderDetails.getTimeoutDriverAmountSeconds();
        }
        return timeoutDriverAmountSeconds;
    }

    /**
     * Linear scan by id; null when no voucher matches.
     */
    public Voucher getVoucher(final int voucherId) {
        for (int i = 0; i < vouchers.size(); i++) {
            final Voucher voucher = vouchers.get(i);
            if (voucher.getId() == voucherId) {
                return voucher;
            }
        }
        return null;
    }

    /**
     * A null address list keeps the stored addresses and skips the reload. The preferred drivers
     * table is cleared in every case, so null drivers leaves it empty. setDefaultPaymentDetails
     * runs last, after the payment methods have been replaced.
     */
    public void handleSyncLoginResponse(final List<Driver> drivers, final List<OrderAddress> addresses, final PaymentMethodsObject paymentObject, final Context context) {
        saveAddressesToDB(context, addresses);
        context.getContentResolver().delete(DbContract.PreferredDrivers.CONTENT_URI, null, null);
        if (drivers != null)
            DriverUtils.savePreferredDrivers(context, drivers);
        if (addresses != null)
            DataRepository.getInstance().refreshAddressList(context);
        if (paymentObject != null)
            DataRepository.getInstance().processPaymentMethods(paymentObject);
        PaymentDetails.getInstance().setDefaultPaymentDetails();
    }

    /**
     * Replaces the address and driver tables from the two arrays, logging and skipping entries
     * that fail to parse. Both arrays and the payment object must be non-null. The address list is
     * then reloaded from the table and the payment methods are rebuilt.
     */
    @Deprecated
    public void handleSyncLoginResponse(final JSONArray drivers, final JSONArray addresses, final JSONObject paymentJSON, final Context context) {
        context.getContentResolver().delete(DbContract.Addresses.CONTENT_URI, null, null);
        for (int i = 0; i < addresses.length(); i++) {
            try {
                final OrderAddress address = OrderAddress.addressFromJSON(addresses.getJSONObject(i));
                address.addToDatabase(context, true);
            } catch (final Exception e) {
                Logger.d(e.getMessage());
            }
        }
        context.getContentResolver().delete(DbContract.PreferredDrivers.CONTENT_URI, null, null);
        final ArrayList<Driver> d = new ArrayList<Driver>();
        for (int i = 0; i < drivers.length(); i++) {
            try {
                d.add(new Driver(drivers.getJSONObject(i)));
            } catch (final Exception e) {
                Logger.d(e.getMessage());
            }
        }
        DriverUtils.savePreferredDrivers(context, d);
        DataRepository.getInstance().refreshAddressList(context);
        DataRepository.getInstance().processPaymentMethods(paymentJSON);
    }

    public boolean hasCards() {
        for (int i = 0; i < paymentMethods.size(); i++) {
            if (paymentMethods.get(i) instanceof Card) {
                return true;
            }
        }
        return false;
    }

    public boolean hasCorporation() {
        for (int i = 0; i < paymentMethods.size(); i++) {
            if (paymentMethods.get(i) instanceof Corporation) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run after initInstance and before anything that reads account, payment or device data.
     * It reads the app identity from resources and the package, resets payment state to cash only,
     * resolves the device id, and loads account fields and stored addresses. It then sets the
     * analytics and crash report ids, installs the default geocoder order and finally marks the
     * repository as initialised.
     */
    public void initData(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("settings", 0);
        DataManager.getAppParams().setCompanyID(context.getResources().getInteger(R.integer.companyID));
        DataManager.getAppParams().setCompanyName(context.getResources().getString(R.string.companyName));

        DataManager.getAppParams().setPackageName(context.getPackageName());
        // Fresh blank start and end addresses; any previous ones are discarded.
        startAddress = new OrderAddress();
        endAddress = new OrderAddress();

        paymentMethods = new ArrayList<PaymentMethod>();
        vouchers = new ArrayList<Voucher>();
        // Cash goes in first and as default, because clearPaymentMethods and processPaymentMethods
        // depend on it being at index 0.
        final PaymentMethod cash = new PaymentMethod("cash");
        cash.setDefault(true);
        paymentMethods.add(cash);

        // A missing package is only logged and leaves the version code unchanged;
        // shouldDownloadNewVersion compares against this value.
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(DataManager.getAppParams().getPackageName(), 0);
            DataManager.getAppParams().setVersionCode(info.versionCode);
        } catch (final PackageManager.NameNotFoundException e) {
            Logger.d(e.getMessage());
        }

        String token;
        // An empty device id in both the plain prefs and secure storage counts as a clean
        // install. The id is then taken from ANDROID_ID, and replaced by a generated one when
        // ANDROID_ID equals the fixed value checked here.
        final String deviceIdFromPrefs = preferences.getString("device_id", "");
        token = deviceIdFromPrefs;
        if (token.equals("")) {
            token = SecurityPrefs.INSTANCE.fetchSecuredOrEmpty(DebugApplication.getAppContext(), "device_id");
        }
        if (token.equals("")) {
            cleanInstall = true;
            DataManager.getAppParams().setDeviceID(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            if (DataManager.getAppParams().getDeviceID().equals("9774d56d682e549c")) {
                DataManager.getAppParams().setDeviceID(Util.generateDeviceID(context));
            }
            final SharedPreferences.Editor editor = preferences.edit();
            String deviceId = "";

            // migrate to secure storage and delete it from settings if present
            if(preferences.contains("device_id")) {
                deviceId = preferences.getString("device_id", null);
                if (null != deviceId) {
                    SecurityPrefs.INSTANCE.storeSecured(DebugApplication.getAppContext(), "device_id", deviceId);
                }
                editor.remove("device_id").commit();
            }
            SecurityPrefs.INSTANCE.storeSecured(DebugApplication.getAppContext(), "device_id", DataManager.getAppParams().getDeviceID());
        } else {
            DataManager.getAppParams().setDeviceID(token);
        }

        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        DataManager.getAppParams().setIMEI(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        // account details
        firstName = preferences.getString("firstName", firstName);
        lastName = preferences.getString("lastName", lastName);
        fullName = preferences.getString("fullName", lastName);
        if (fullName == null)
            fullName = (firstName + " " + lastName).trim();

        // migrate the login token to secure storage
        if (preferences.contains("login_token")) {
            login_token = preferences.getString("login_token", login_token);
            SecurityPrefs.INSTANCE.storeSecured(DebugApplication.getAppContext(), "login_token", login_token);
            //don't forget to clean it up!
            preferences.edit().remove("login_token").commit();

        } else {
            // An empty secure value leaves login_token at its current value, which is "" on a new
            // instance.
            final String securedLoginToken = SecurityPrefs.INSTANCE.fetchSecuredOrEmpty(DebugApplication.getAppContext(), "login_token");
            if(null != securedLoginToken && securedLoginToken.length()>0){
                login_token = securedLoginToken;
            }
        }

        account_id = preferences.getString("account_id", account_id);
        picture = preferences.getString("picture", picture);
        phone = preferences.getString("phone", phone);
        tel = preferences.getString("tel", tel);
        prefix = preferences.getString("prefix", prefix);
        email = preferences.getString("email", email);
        code = preferences.getString("code", code);
        fbID = preferences.getString("fbID", fbID);
        validated = preferences.getBoolean("validated", false);
        // A missing key gives "{}", an empty object; a corrupt string is logged and accounts keeps
        // its previous value.
        try {
            accounts = new JSONObject(preferences.getString("accounts", "{}"));
        } catch (final JSONException e) {
            Logger.d(e.getMessage());
        }

        // When no "loggedIN" key exists yet but a phone is stored, saveSettings writes all account
        // fields, including loggedIN from the field (false on a new instance), so the read below
        // finds the key.
        if (!preferences.contains("loggedIN")) {
            if (phone.length() > 0) {
                saveSettings(context);
            }
        }

        loggedIN = preferences.getBoolean("loggedIN", loggedIN);
        // end of account details

        // restore saved addresses
        loadMyAddresses(context, preferences);

        // Analytics gets the account id, which is empty when logged out, and crash reports are
        // keyed by the device id resolved above.
        AnalyticsHelper.setUserId(account_id);
        Crashlytics.setUserIdentifier(DataManager.getAppParams().getDeviceID());

        try {
            // The default geocoder order is set here on every init; a "fallback_order" from
            // processLocationSearch replaces it only if that runs afterwards.
            DataRepository.fallbackJSONArray = new JSONArray("[\"gmaps\",\"clever\",\"skobbler\",\"bing\",\"osm\"]");
        } catch (final JSONException e) {
            Logger.d(e.getMessage());
        }

        isRepoInited = true;
    }

    public boolean isCleanInstall() {
        return cleanInstall;
    }

    /**
     * Same in-progress order rule as the timeout getters.
     */
    public boolean isEnableTryNewCardPayment() {
        if (lastOrderDetails != null && lastOrderDetails.isInProgress()) {
            return lastOrderDetails.isEnableTryNewCardPayment();
        }
        return enableTryNewCardPayment;
    }

    /**
     * Returns true when "app_locale" exists in "settings". Otherwise a non-empty "language" value
     * from the default shared preferences is copied into "app_locale" and counts as set, while an
     * empty or missing one gives false. For example, no "app_locale" and language "ro" stores "ro"
     * and returns true, so later calls take the first branch.
     */
    public boolean isLocaleSet(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("settings", 0);
        if (preferences.contains("app_locale")) {
            return true;
        } else {
            final SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (defaultPrefs.contains("language")) {
                final String tmp = defaultPrefs.getString("language", "");
                if (tmp.equals("")) {
                    return false;
                }
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString("app_locale", tmp);
                editor.commit();
                return true;
            }
            return false;
        }
    }

    public boolean isRepoInited() {
        return this.isRepoInited;
    }

    /**
     * Moves addresses kept as a JSON array string under "myAddresses" into the addresses table
     * with one insert per entry, then deletes the key so later calls do nothing. Missing fields
     * become empty strings and missing coordinates 0. If the string fails to parse, nothing is
     * inserted and the key is kept. Rows are added to the existing ones; nothing is deleted first.
     */
    public void loadMyAddresses(final Context context, final SharedPreferences preferences) {
        final String toLoad = preferences.getString("myAddresses", "");
        if (!toLoad.equals("")) {
            JSONArray addresses;
            try {
                addresses = new JSONArray(toLoad);
            } catch (final JSONException e) {
                Logger.d(e.getMessage());
                addresses = null;
            }
            if (addresses != null) {
                String addressName, street, streetNo, building, entrance, localityName, details;
                double lat;
                double lon;
                JSONObject jsonObj;
                ContentValues options;
                for (int i = 0; i < addresses.length(); i++) {
                    // loop through all items
                    jsonObj = addresses.optJSONObject(i);

                    addressName = jsonObj.optString("name", "");
                    street = jsonObj.optString("street", "");
                    streetNo = jsonObj.optString("streetNo", "");
                    building = jsonObj.optString("building", "");
                    entrance = jsonObj.optString("entrance", "");
                    localityName = jsonObj.optString("localityName", "");
                    details = jsonObj.optString("address_details", "");
                    lat = jsonObj.optDouble("gps_lat", 0);
                    lon = jsonObj.optDouble("gps_lng", 0);

                    options = new ContentValues();
                    options.put("address_name", addressName);
                    options.put("street_name", street);
                    options.put("street_no", streetNo);
                    options.put("building", building);
                    options.put("entrance", entrance);
                    options.put("locality", localityName);
                    options.put("details", details);
                    options.put("latitude", lat);
                    options.put("longitude", lon);

                    context.getContentResolver().insert(DbContract.Addresses.CONTENT_URI, options);
                }
                // delete old addresses
                final SharedPreferences sharedPreferences = context.getSharedPreferences("settings", 0);
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("myAddresses");
                editor.commit();
            }
        }
    }

    /**
     * Clears the login state: the fields below, the "loggedIN" and account keys, and the token in
     * secure storage. lastName, phone, email and the other account fields stay as they are in
     * memory and in "settings".
     */
    public void logout(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("settings", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        loggedIN = false;
        firstName = "";
        fullName = "";
        account_id = "";
        editor.putBoolean("loggedIN", false);
        editor.putString("fbID", "");
        editor.remove("login_token");
        // initData's secure read treats an empty token as absent, so the next init keeps
        // login_token empty.
        SecurityPrefs.INSTANCE.storeSecured(DebugApplication.getAppContext(), "login_token", "");
        editor.putString("account_id", "");
        editor.commit();
    }

    /**
     * Applies the typed startup response for a location. Every part is optional, with three
     * exceptions: the campaign is cleared when absent, and serverTime and the free-now flag are
     * always overwritten. Free-now counts as available only when the server sends exactly 1.
     * Locations are appended to both autocomplete lists and never replace them.
     */
    public void processLocationStartupSettings(final Context context, final LocationStartupSettingsResponse response) {
        if (response.getSettingsModel() != null)
            processMenuButtons(response.getSettingsModel());

        if (response.getLocations() != null) {
            processAutocompleteLocations(response.getLocations());
            processAutocompletePlaces(response.getLocations());
        }

        if (response.getMotd() != null)
            messageOfTheDay = response.getMotd();

        // Stored as received; the JSON path multiplies by 1000 instead and writes to DataManager
        // app params.
        serverTime = response.getCurrentServerTs();

        if (response.getCampaign() != null) {
            campaign = response.getCampaign();
            CampaignHelper.saveCampaignData(campaign, context);
        } else
            CampaignHelper.clearCampaignData(context);

        if (response.getPaymentOptions() != null)
            processPaymentOptions(response.getPaymentOptions());

        // Car positions are applied only when the cars list itself is non-null, since
        // processCarPositions iterates over it.
        if (response.getCarPositions() != null && response.getCarPositions().getCars() != null)
            processCarPositions(response.getCarPositions());

        if (response.getFleets() != null)
            DataManager.getServiceParams().setFleets(response.getFleets());
        DataManager.getServiceParams().setFreeNowAvailable(response.getFreeNowAvailable() == 1);
    }

    /**
     * JSON counterpart of processLocationStartupSettings. Parse errors in car positions or payment
     * options are logged to Crashlytics, and the remaining sections still run.
     */
    @Deprecated
    public void processLocationStartupSettingsJSON(final Context context, final JSONObject startupSettings) {
        if (startupSettings.has("locations")) {
            processAutocompleteLocations(startupSettings.optJSONArray("locations"));
            processAutocompletePlaces(startupSettings.optJSONArray("locations"));
        }
        try {
            if (startupSettings.has("settings") && startupSettings.getJSONObject("settings").has("menu_buttons")) {
                processMenuButtons(startupSettings.optJSONObject("settings").optJSONArray("menu_buttons"));
            }
        } catch (final JSONException e2) {
            Crashlytics.logException(e2);
        }
        if (startupSettings.has("motd")) {
            messageOfTheDay = new MessageOfTheDayModel(startupSettings.optJSONObject("motd"));

        }

        // act according to the current_server_timestamp
        if (startupSettings.has("current_server_ts")) {
            // Multiplied by 1000 before storing; for example 1500 becomes 1500000.
            DataManager.getAppParams().setServerTime(startupSettings.optLong("current_server_ts") * 1000);
        }

        // CAMPAIGN
        if (startupSettings.has("campaign")) {
            campaign = new CampaignModel(startupSettings.optJSONObject("campaign"));
            CampaignHelper.saveCampaignData(campaign, context);
        } else {
            CampaignHelper.clearCampaignData(context);
        }

        if (startupSettings.has("carPositions")) {
            try {
                processCarPositions(startupSettings.getJSONObject("carPositions"));
            } catch (final JSONException e1) {
                Crashlytics.logException(e1);
            }
        }
        if (startupSettings.has("payment_options")) {
            try {
                processPaymentOptions(startupSettings.optJSONObject("payment_options"));
            } catch (final JSONException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Rebuilds payment state from the server object. It resets to cash only, then appends each
     * card and corporation, and any entry flagged default clears the cash default. Vouchers stay
     * cleared unless "vouchers.vouchers" is an array. Finally, if cash is still default,
     * defaultPaymentMethod is forced to "cash" whatever the server named; for example "card" with
     * no card flagged default becomes "cash".
     */
    @Deprecated
    public void processPaymentMethods(final JSONObject cards) {
        clearPaymentMethods();
        defaultPaymentMethod = cards.optString("default_payment_method", "cash");

        defaultSelectedTip = cards.optInt("default_selected_tip", -1);
        if (cards.has("accountcards")) {
            final JSONArray jCards = cards.optJSONArray("accountcards");
            for (int i = 0; i < jCards.length(); i++) {
                final Card card = new Card(jCards.optJSONObject(i));
                if (card.isDefault()) {
                    paymentMethods.get(0).setDefault(false);
                }
                paymentMethods.add(card);
            }
        }
        if (cards.has("corporations")) {
            final JSONArray jCorp = cards.optJSONArray("corporations");
            for (int i = 0; i < jCorp.length(); i++) {
                final Corporation corporation = new Corporation(jCorp.optJSONObject(i));
                if (corporation.isDefault()) {
                    paymentMethods.get(0).setDefault(false);
                }
                paymentMethods.add(corporation);
            }
        }
        if (cards.has("vouchers")) {
            final JSONArray jVouchers = cards.optJSONObject("vouchers").optJSONArray("vouchers");
            if (jVouchers != null) {
                vouchers = new ArrayList<Voucher>();
                for (int i = 0; i < jVouchers.length(); i++) {
                    final Voucher voucher = new Voucher(jVouchers.optJSONObject(i));
                    vouchers.add(voucher);
                }
            }
        }
        if (paymentMethods.get(0).isDefault() && !defaultPaymentMethod.equals("cash")) {
            defaultPaymentMethod = "cash";
        }
    }

    /**
     * Typed version with the same rules. A null object returns before anything is cleared, so the
     * existing methods stay.
     */
    public void processPaymentMethods(final PaymentMethodsObject paymentMethodsObject) {
        if (paymentMethodsObject == null)
            return;

        clearPaymentMethods();
        defaultPaymentMethod = paymentMethodsObject.getDefaultPaymentMethod();

        defaultSelectedTip = paymentMethodsObject.getDefaultSelectedTip();
        if (paymentMethodsObject.hasCards()) {
            final List<Card> cards = paymentMethodsObject.getCards();
            for (int i = 0; i < cards.size(); i++) {
                final Card card = cards.get(i);
                if (card.isDefault()) {
                    paymentMethods.get(0).setDefault(false);
                }
                paymentMethods.add(card);
            }
        }
        if (paymentMethodsObject.hasCorporations()) {
            final List<Corporation> corps = paymentMethodsObject.getCorporations();
            for (int i = 0; i < corps.size(); i++) {
                final Corporation corporation = corps.get(i);
                if (corporation.isDefault()) {
                    paymentMethods.get(0).setDefault(false);
                }
                paymentMethods.add(corporation);
            }
        }
        if (paymentMethodsObject.hasVouchers()) {
            // The voucher references go into a new list, so later changes to the response's list
            // do not change vouchers.
            final List<Voucher> vouchersList = paymentMethodsObject.getVouchersObject().getVouchers();
            vouchers = new ArrayList<>();
            for (Voucher voucher : vouchersList) {
                vouchers.add(voucher);
            }
        }
        if (paymentMethods.get(0).isDefault() && !defaultPaymentMethod.equals("cash")) {
            defaultPaymentMethod = "cash";
        }
    }

    /**
     * Applies the typed startup response for the app: the version check, legal URLs and terms
     * state, the companies and ratings caches, the address and driver tables, search settings,
     * payment methods, order options and the last order.
     */
    public void processStartupSettings(final Context context, final StartupSettingsResponse response) {
        shouldDownloadNewVersion = response.getVersion() > DataManager.getAppParams().getVersionCode();
        final CitiesObject citiesObject = response.getCitiesObject();
        final TermsPresenter termsPresenter = new TermsPresenter();
        final PrivacyPolicyPresenter privacyPolicyPresenter = new PrivacyPolicyPresenter();
        final Gson gson = new Gson();
        if (response.getTncFlowUrl() != null)
            new OnboardingPresenter().setOnboardingUrl(response.getTncFlowUrl());
        if (response.getTncUrl() != null)
            termsPresenter.setTermsUrl(response.getTncUrl());
        if (response.getPrivacyPolicyUrl() != null)
            privacyPolicyPresenter.setPolicyUrl(response.getPrivacyPolicyUrl());
        if (response.getPrivacySettingsUrl() != null)
            privacyPolicyPresenter.setSettingsUrl(response.getPrivacySettingsUrl());

        // Only 1 resets the terms; every other value accepts them. The JSON path changes nothing
        // when "show_tnc" is absent.
        if (response.getShowTnc() == 1)
            termsPresenter.resetTerms();
        else
            termsPresenter.acceptTerms();

        // Cities are cached only when the server says the stored copy is out of date, and the
        // timestamp goes under "companiesListVers".
        if (citiesObject != null && !citiesObject.isUpToDate())
            saveCompaniesToSharedPrefs(context, citiesObject.getTimestamp(), gson.toJson(citiesObject.getCities()));
        if (response.getCompanyRatings() != null)
            saveRatingsToSharedPrefs(context, new Gson().toJson(response.getCompanyRatings()));
        // Always called; a null list leaves the table as it is.
        saveAddressesToDB(context, response.getAddresses());
        if (response.getDrivers() != null) {
            try {
                context.getContentResolver().delete(DbContract.PreferredDrivers.CONTENT_URI, null, null);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            DriverUtils.savePreferredDrivers(context, response.getDrivers());
        }
        // The typed location search is turned back into a JSONObject through Gson so the JSON
        // parser in processLocationSearch can be reused. Its key names therefore must match what
        // Gson writes for that object.
        if (response.getLocationSearch() != null) {
            try {
                processLocationSearch(new JSONObject(gson.toJson(response.getLocationSearch())));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (response.getPaymentMethodsObject() != null)
            processPaymentMethods(response.getPaymentMethodsObject());
        if (response.getOrderOptions() != null) {
            forceDestination = response.getOrderOptions().isForceDestinationUser();
        }
        // The order goes through Gson to JSON. A failure building the driver or updating
        // lastOrderDetails, including a null lastOrderDetails, is printed and skipped, so canRate
        // is still set.
        if (response.getOrder() != null) {
            try {
                final JSONObject obj = new JSONObject(gson.toJson(response.getOrder()));
                canRate = obj.optBoolean("can_rate", false);
                final JSONObject status = obj.optJSONObject("order_status");
                try {
                    final Driver driver = new Driver(status.optJSONObject("driver"));
                    lastOrderDetails.getDriver().setVehicle(driver.getVehicle());
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                try {
                    lastOrderDetails.setOrderHistoryPaymentDetails(status);
                } catch (final JSONException e) {
                    e.printStackTrace();
                } catch (final NullPointerException e) {
                    e.printStackTrace();
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * JSON counterpart of processStartupSettings. Each section runs only when its key is present,
     * except "companies", which is read unconditionally.
     */
    @Deprecated
    public void processStartupSettingsJSON(final Context context, final JSONObject settings) {

        // act according to the version
        shouldDownloadNewVersion = settings.optInt("version", DataManager.getAppParams().getVersionCode()) > DataManager
                .getAppParams().getVersionCode();

        final PrivacyPolicyPresenter privacyPolicyPresenter = new PrivacyPolicyPresenter();
        final TermsPresenter termsPresenter = new TermsPresenter();
        if (settings.has("tnc_flow_url")) {
            String url = settings.optString("tnc_flow_url");
            new OnboardingPresenter().setOnboardingUrl(url);
        }
        if (settings.has("tnc_url")) {
            termsPresenter.setTermsUrl(settings.optString("tnc_url"));
        }
        if (settings.has("privacy_policy_url")) {
            privacyPolicyPresenter.setPolicyUrl(settings.optString("privacy_policy_url"));
        }
        if (settings.has("privacy_settings_url")) {
            privacyPolicyPresenter.setSettingsUrl(settings.optString("privacy_settings_url"));
        }
        if (settings.has("show_tnc")) {
            if (settings.optInt("show_tnc") == 0) {
                termsPresenter.acceptTerms();

            } else {
                termsPresenter.resetTerms();
            }
        }

        // save Companies file if needed
        if (!settings.optJSONObject("companies").optBoolean("up_to_date", false)) {
            saveCompaniesToSharedPrefs(context, settings.optJSONObject("companies").optString("timestamp"),
                    settings.optJSONObject("companies").optString("data"));
        }
        // Company ratings
        if (settings.has("companies_ratings")) {
            saveRatingsToSharedPrefs(context, settings.optString("companies_ratings"));
        }

        // save last addresses
        if (settings.has("addresses")) {
            saveAddressesToDB(context, settings.optJSONArray("addresses"));
        }

        // save preferred drivers
        if (settings.has("drivers")) {
            savePrefferedDriversToDB(context, settings.optJSONArray("drivers"));
        }

        if (settings.has("location_search")) {
            processLocationSearch(settings.optJSONObject("location_search"));
        }
        // IF THE USER HAS AN ACCOUNT, LOAD HIS CARDS
        if (settings.has("payment_methods")) {
            processPaymentMethods(settings.optJSONObject("payment_methods"));
        }
        if (settings.has("order_options")) {
            // "force_destination_use" defaults to false when absent inside "order_options".
            forceDestination = settings.optJSONObject("order_options").optBoolean("force_destination_use");
        }
        if (settings.has("order")) {
            // check if the order can be rated
            canRate = settings.optJSONObject("order").optBoolean("can_rate", false);
            final JSONObject status = settings.optJSONObject("order").optJSONObject("order_status");
            try {
                lastOrderDetails.setOrderHistoryPaymentDetails(status);
            } catch (final JSONException e) {
                e.printStackTrace();
            } catch (final NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Replaces vouchers with the entries of "vouchers". A missing array throws JSONException to
     * the caller before vouchers changes. An entry that is not an object throws after the
     * replacement, leaving the entries read so far.
     */
    public void processVouchers(final JSONObject jVouchersObj) throws JSONException {
        final JSONArray jVouchers = jVouchersObj.getJSONArray("vouchers");
        vouchers = new ArrayList<Voucher>();
        for (int i = 0; i < jVouchers.length(); i++) {
            final Voucher voucher = new Voucher(jVouchers.getJSONObject(i));
            vouchers.add(voucher);
        }
    }

    /**
     * Rebuilds the in-memory address list from every row of the addresses table. A failed query or
     * a null cursor returns before the list is cleared, so the old list stays. Each address gets
     * its local "_id" in ID, while the server id goes through the constructor. A missing column
     * throws from getColumnIndexOrThrow.
     */
    public void refreshAddressList(final Context context) {
        Cursor cr;
        try {
            cr = context.getContentResolver().query(DbContract.Addresses.CONTENT_URI, null, null, null, null);
        } catch (final Exception e) {
            Logger.d(e.getMessage());
            cr = null;
        }
        if (cr == null) {
            return;
        }
        DataManager.getClientParams().getMyAddressList().clear();
        DataManager.getClientParams().getMyAddressList().getAll();
        while (cr.moveToNext()) {
            final OrderAddress adrParc = new OrderAddress(cr.getString(cr.getColumnIndexOrThrow("address_name")),
                    cr.getString(cr.getColumnIndexOrThrow("street_name")), cr.getString(cr
                    .getColumnIndexOrThrow("street_no")), cr.getString(cr
                    .getColumnIndexOrThrow("building")), cr.getString(cr
                    .getColumnIndexOrThrow("entrance")), cr.getString(cr
                    .getColumnIndexOrThrow("locality")), cr.getString(cr
                    .getColumnIndexOrThrow("details")), cr.getDouble(cr
                    .getColumnIndexOrThrow("latitude")), cr.getDouble(cr
                    .getColumnIndexOrThrow("longitude")), cr.getInt(cr
                    .getColumnIndexOrThrow("account_id")), cr.getInt(cr
                    .getColumnIndexOrThrow("server_id")));
            adrParc.hideName();
            adrParc.ID = cr.getInt(cr.getColumnIndexOrThrow("_id"));
            DataManager.getClientParams().getMyAddressList().add(adrParc);
        }
        cr.close();
    }

    /**
     * Reloads the banned drivers list from rows whose preference is "banned". card_info holds a
     * comma-separated order, so "a,b,c" becomes a three-element list, and a null column falls back
     * to Driver.defaultDisplayOrder.
     */
    public void refreshBannedDriversList(final Context context) {
        final Cursor cr = context.getContentResolver().query(DbContract.PreferredDrivers.CONTENT_URI, null,
                "preference = ? ", new String[]{"banned"}, null);
        DataManager.getClientParams().getMyBannedDrivers().clear();


        while (cr.moveToNext()) {
            final Driver driver = new Driver(cr.getInt(cr.getColumnIndexOrThrow("driver_uid")), // driver id
                    cr.getString(cr.getColumnIndexOrThrow("driver_name")), // driver name
                    cr.getString(cr.getColumnIndexOrThrow("company_name")), // company name
                    cr.getString(cr.getColumnIndexOrThrow("car_indicative")), // car indicative
                    cr.getString(cr.getColumnIndexOrThrow("car_license")), // car license number
                    cr.getString(cr.getColumnIndexOrThrow("profile_pic_url")), // driver image url
                    cr.getLong(cr.getColumnIndexOrThrow("timestamp")), // timestamp added
                    cr.getString(cr.getColumnIndexOrThrow("preference")), // user's preference (always 'banned' here)
                    cr.getString(cr.getColumnIndexOrThrow("car_model")), null, 0);
            driver.setCardInfo(cr.getString(cr.getColumnIndex("card_info")) != null ? new ArrayList<>(Arrays.asList(cr
                    .getString(cr.getColumnIndex("card_info")).split(","))) : Driver.defaultDisplayOrder);
            DataManager.getClientParams().getMyBannedDrivers().add(driver);

        }
        cr.close();
    }

    /**
     * Same as refreshBannedDriversList, for rows whose preference is "favourite".
     */
    public void refreshFavedDriversList(final Context context) {
        final Cursor cr = context.getContentResolver().query(DbContract.PreferredDrivers.CONTENT_URI, null,
                "preference = ? ", new String[]{"favourite"}, null);
        DataManager.getClientParams().getMyFavDrivers().clear();

        while (cr.moveToNext()) {
            final Driver driver = new Driver(cr.getInt(cr.getColumnIndexOrThrow("driver_uid")), // driver id
                    cr.getString(cr.getColumnIndexOrThrow("driver_name")), // driver name
                    cr.getString(cr.getColumnIndexOrThrow("company_name")), // company name
                    cr.getString(cr.getColumnIndexOrThrow("car_indicative")), // car indicative
                    cr.getString(cr.getColumnIndexOrThrow("car_license")), // car license number
                    cr.getString(cr.getColumnIndexOrThrow("profile_pic_url")), // driver image url
                    cr.getLong(cr.getColumnIndexOrThrow("timestamp")), // timestamp added
                    cr.getString(cr.getColumnIndexOrThrow("preference")), // user's preference (always 'favourite' here)
                    cr.getString(cr.getColumnIndexOrThrow("car_model")), null, 0);
            driver.setCardInfo(cr.getString(cr.getColumnIndex("card_info")) != null ? new ArrayList<>(Arrays.asList(cr
                    .getString(cr.getColumnIndex("card_info")).split(","))) : Driver.defaultDisplayOrder);
            DataManager.getClientParams().getMyFavDrivers().add(driver);
        }
        cr.close();
    }

    /**
     * Reads the five trip option flags from "order_settings", each false when missing, and
     * recounts how many are on; for example ac and bagaj set gives num_options_selected 2. The
     * count itself is never stored.
     */
    public void restoreTripOptions(final MapActivity context) {
        final SharedPreferences prefs = context.getSharedPreferences("order_settings", 0);

        options_fumator = prefs.getBoolean("options_fumator", false);
        options_ac = prefs.getBoolean("options_ac", false);
        options_animale = prefs.getBoolean("options_animale", false);
        options_bagaj = prefs.getBoolean("options_bagaj", false);
        options_rovinieta = prefs.getBoolean("options_rovinieta", false);
        num_options_selected = 0;
        if (options_fumator) {
            num_options_selected++;
        }
        if (options_ac) {
            num_options_selected++;
        }
        if (options_animale) {
            num_options_selected++;
        }
        if (options_rovinieta) {
            num_options_selected++;
        }
        if (options_bagaj) {
            num_options_selected++;
        }
    }

    /**
     * Writes the account fields and the accounts JSON to "settings", and the login token to secure
     * storage only. A null accounts is skipped, so the stored string is kept. commit writes
     * synchronously, so the values are stored when this returns.
     */
    public void saveSettings(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("settings", 0);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("firstName", firstName);
        editor.putString("lastName", lastName);
        editor.putString("fullName", fullName);
        editor.putString("phone", phone);
        editor.putString("tel", tel);
        editor.putString("prefix", prefix);
        editor.putString("email", email);
        editor.putString("picture", picture);
        editor.putString("code", code);
        editor.putBoolean("validated", validated);
        if (accounts != null) {
            editor.putString("accounts", accounts.toString());
        }
        editor.putBoolean("loggedIN", loggedIN);
        editor.putString("fbID", fbID);
        SecurityPrefs.INSTANCE.storeSecured(DebugApplication.getAppContext(), "login_token", login_token);
        editor.putString("account_id", account_id);
        editor.commit();
    }

    /**
     * Counterpart of restoreTripOptions; num_options_selected is not saved and is recomputed on
     * restore.
     */
    public void saveTripOptions(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("order_settings", 0);
        final SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("options_fumator", options_fumator);
        editor.putBoolean("options_ac", options_ac);
        editor.putBoolean("options_animale", options_animale);
        editor.putBoolean("options_bagaj", options_bagaj);
        editor.putBoolean("options_rovinieta", options_rovinieta);
        editor.commit();
    }

    /**
     * Stores the language under "app_locale", where isLocaleSet looks for it, then makes it the
     * JVM default and applies it to this context's resources configuration.
     */
    public void setLocale(final Context context, final String mLocale) {
        final SharedPreferences preferences = context.getSharedPreferences("settings", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("app_locale", mLocale);
        editor.commit();

        final Configuration config = context.getResources().getConfiguration();
        final Locale loc = new Locale(mLocale);
        Locale.setDefault(loc);
        config.locale = loc;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Takes the language from getLocale, which returns the current JVM default rather than the
     * stored "app_locale", and applies it to this context's resources.
     */
    public void setSavedLocale(final Context context) {
        final String language = getLocale(context);
        final Configuration config = context.getResources().getConfiguration();
        final Locale loc = new Locale(language);
        Locale.setDefault(loc);
        config.locale = loc;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Applies an ongoing order's payment options over the current values. Absent sub-objects and
     * keys keep what is already set, with two exceptions: currency falls back to the app's default
     * currency string and enableTryNewCardPayment falls back to false.
     */
    public void setupPaymentOptions(final JSONObject ongoingOrdPaymentOptions) {
        try {
            if (ongoingOrdPaymentOptions.has("cancelation_fee")) {
                DataManager.getServiceParams().setCancellationFee(ongoingOrdPaymentOptions
                        .getJSONObject("cancelation_fee").optInt("amount", DataManager.getServiceParams().getCancellationFee()));
                maxFeeCancelationTime = ongoingOrdPaymentOptions.getJSONObject("cancelation_fee").optInt("max_free_cancelation_time", maxFeeCancelationTime);
                maxDriverWaitClientTime = ongoingOrdPaymentOptions.getJSONObject("cancelation_fee").optInt("max_driver_wait_client_time", maxDriverWaitClientTime);
            }
            if (ongoingOrdPaymentOptions.has("min_fare")) {
                DataManager.getServiceParams().setMinFare(ongoingOrdPaymentOptions
                        .getJSONObject("min_fare").optDouble("amount", DataManager.getServiceParams().getMinFare()));
            }
            if (ongoingOrdPaymentOptions.has("service_fee")) {
                DataManager.getServiceParams().setServiceFee(ongoingOrdPaymentOptions
                        .getJSONObject("service_fee").optDouble("amount", DataManager.getServiceParams().getServiceFee()));
            }
            DataManager.getServiceParams().setCurrency(ongoingOrdPaymentOptions
                    .optString("currency", ResourceManager.string(R.string.currency_default)));
            if (ongoingOrdPaymentOptions.has("tips")) {
                DataManager.getServiceParams().setMinTip(ongoingOrdPaymentOptions.getJSONObject("tips")
                        .optInt("min_custom_tip", DataManager.getServiceParams().getMinTip()));
                DataManager.getServiceParams().setMaxTip(ongoingOrdPaymentOptions.getJSONObject("tips")
                        .optInt("max_custom_tip", DataManager.getServiceParams().getMaxTip()));
            }

            timeoutClientAmountSeconds = ongoingOrdPaymentOptions.optInt("timeout_client_amount", timeoutClientAmountSeconds);
            timeoutDriverAmountSeconds = ongoingOrdPaymentOptions.optInt("timeout_driver_amount", timeoutDriverAmountSeconds);
            enableTryNewCardPayment = ongoingOrdPaymentOptions.optBoolean("enable_try_new_card_payment", false);

            // This getJSONObject throws when "tips" is absent, and the catch then ends the method
            // silently. The default tip values keep their previous contents, while everything
            // above is already applied.
            final JSONArray tips = ongoingOrdPaymentOptions.getJSONObject("tips").getJSONArray("default_values");
            final int[] defaultTipValues = new int[tips.length()];
            for (int i = 0; i <tips.length(); i++)
                defaultTipValues[i] = tips.getInt(i);
            DataManager.getServiceParams().setDefaultTipValues(defaultTipValues);
        } catch (JSONException e) {
            //do nothing
        }
    }
}
