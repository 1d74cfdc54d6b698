/*
 * Turns the device position into the map screen's data: the reverse-geocoded start address, nearby
 * cars, clustered driver markers, a saved address close by, and route polylines from a directions
 * web service. State is shared two ways: the fields here (current and candidate positions, visible
 * region, destination) and the DataRepository singleton, whose startAddress, driverPois and
 * companies several methods read or replace. Most work runs on RxJava worker schedulers and
 * reaches the listener on the Android main thread; the Retrofit calls answer through their own
 * callbacks. currentLatLng must be set, by updateCurrentLatLng or checkThreshold, before
 * computeAvailableCompanies, getDirections, getFallbackAddress or getDrivers run, since they read
 * it without a null check.
 */
package ro.velverex.android.jalriria.features.shared.map;

import android.annotation.SuppressLint;
import android.location.Address;
import android.os.SystemClock;
import android.util.Log;

import com.jalriria.sdk.features.places.GoogleService;
import com.jalriria.sdk.features.places.apimodels.googleplaces.PlacesSearchResponse;
import com.jalriria.sdk.features.places.apimodels.googleplaces.Result;
import com.jalriria.sdk.model.Place;
import com.jalriria.sdk.retrofit.ServiceGenerator;
import com.jalriria.sdk.utils.LogicUtils;
import com.jalriria.sdk.utils.MapUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.maps.android.PolyUtil;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import net.zenvevik.android.utils.Logger;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;

import ro.velverex.android.jalriria.api_mvp.ApiCallback;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.core.reversegeocoding.ReverseGeocodeBingMaps;
import ro.velverex.android.jalriria.core.reversegeocoding.ReverseGeocodeClever;
import ro.velverex.android.jalriria.core.reversegeocoding.ReverseGeocodeGoogleMaps;
import ro.velverex.android.jalriria.core.reversegeocoding.ReverseGeocodeMapzen;
import ro.velverex.android.jalriria.core.reversegeocoding.ReverseGeocodeOpenStreetMap;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.models.Car;
import ro.velverex.android.jalriria.models.DriverPoi;
import ro.velverex.android.jalriria.models.FreeNowDataPackage;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.models.TaxiCompany;
import ro.velverex.android.jalriria.utils.ClipboardUtils;

/**
 * Map-screen data source: each public operation reports to a MapContract listener rather than
 * returning a value, and results about the start address are also written into the DataRepository
 * singleton.
 */
public class MapDataRepository extends BaseDataRepository<MapService> implements MapContract.DataRepository {
    public static final String REVERSE_GEOCODE_TAG = "ReverseGeocode";
    private static final String TAG = "MapDataRepository";
    /**
     * Upper bound for "nearby" in getNearestFavoriteAddress, in the units
     * MapUtils.calculateDistance returns.
     */
    private static final double NEARBY_THRESHOLD = 500;
    /**
     * With zero here, checkThreshold treats any strictly positive distance as a move.
     */
    private static final double THRESHOLD = 0;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Position used by geocoding, car lookup, company lookup and routing; it changes only through
     * updateCurrentLatLng or checkThreshold.
     */
    private LatLng currentLatLng;
    /**
     * Candidate position waiting for checkThreshold to accept or drop it.
     */
    private LatLng newLatLng;
    /**
     * Must be non-null before getClusterItems, which reports onError otherwise.
     */
    private LatLngBounds visibleRegion;
    /**
     * Created lazily by getService and reused afterwards.
     */
    private MapService service;
    /**
     * Created lazily by whichever of getDirections or getFallbackAddress runs first.
     */
    private GoogleService googleService;
    /**
     * When null, getDirections returns without calling its listener and getDestination reports
     * onError.
     */
    private OrderAddress destination;
    /**
     * One scheduler for each kind of background work, made once per repository instance.
     */
    private Scheduler geocodeThread = Schedulers.newThread();
    private Scheduler clusteringThread = Schedulers.newThread();
    private Scheduler carPositionsThread = Schedulers.newThread();

    /**
     * Holds the time of the last finished reverse geocode. The geocode step locks on
     * reverseGeocodeLock while it writes the shared start address.
     */
    private Long latestReverseGeocodeTime = SystemClock.elapsedRealtime();
    /**
     * Held across the whole provider loop, so two geocodes never interleave their writes to
     * startAddress.
     */
    private final Object reverseGeocodeLock = new Object();
    /**
     * When true, the geocode step skips every provider and yields a blank Place.
     */
    private boolean orderInstantly;
    /**
     * Set by getFallbackAddress and cleared after each reverse geocode that yields a street;
     * nothing in this class reads it.
     */
    private boolean attemptedReverseGeocodeFallback;
    /**
     * Sent with every directions request and stored in DestinationModel; the constructor replaces
     * this default with the value from service params.
     */
    private TrafficMode trafficMode = TrafficMode.BEST_GUESS;


    public MapDataRepository() {
        super();
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        this.trafficMode = DataManager.getServiceParams().getTrafficMode();
    }

    private boolean extractAddressFromAddressList(List<Address> addresses) {
        boolean success = false;
        DataRepository dataRepository = DataRepository.getInstance();
        if (addresses != null) {
            if (addresses.isEmpty()) return success;
            Address address = addresses.get(0);
            if (address == null) return success;
            if (address.getAddressLine(0) == null && address.getThoroughfare() == null)
                return success;

            if (address.getThoroughfare() != null)
                dataRepository.startAddress.street = address.getThoroughfare();
            else if (address.getAddressLine(0) != null)
                dataRepository.startAddress.street = address.getAddressLine(0);

            // streetNo is only overwritten when a sub-thoroughfare exists; the caller blanks it
            // first, so a missing number stays empty.
            if (address.getSubThoroughfare() != null)
                dataRepository.startAddress.streetNo = address.getSubThoroughfare();
            // Locality, country and zip are copied even when null, replacing earlier values.
            dataRepository.startAddress.localityName = address.getLocality();
            dataRepository.countryName = address.getCountryName();
            dataRepository.countryCode = address.getCountryCode();
            dataRepository.zipCode = address.getPostalCode();

            // Fields are already written when this rejects a street, e.g. thoroughfare "Unnamed
            // Road" or "A" (length 1) returns false while startAddress.street keeps that value.
            if (dataRepository.startAddress.street.equals("")
                    || dataRepository.startAddress.street.equals("Unnamed Road")
                    || dataRepository.startAddress.street.length() < 2) //Failed to get an address
                success = false;
            else
                success = true;
        }
        return success;
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateLocationAndAddress(MapContract.DataRepositoryPlaceListener listener) {
        listener.onLoading();
        try {
            // Any exception from the shutdown call is printed and ignored, so the geocode below
            // still runs.
            geocodeThread.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The emitted time is only a trigger; the map function ignores its value.
        Observable.just(latestReverseGeocodeTime)
                .subscribeOn(geocodeThread)
                .map(new Function<Long, Place>() {
                    @Override
                    public Place apply(Long aLong) {

                        // Returns before touching shared state, so startAddress keeps whatever it
                        // held.
                        if (orderInstantly) {
                            return new Place();
                        }
                        Place place = new Place();
                        DataRepository dataRepository = DataRepository.getInstance();
                        List<Address> addresses = null;
                        //################ Reverse Geocoder #########################################//
                        boolean success = false;
                        try {

                            synchronized (reverseGeocodeLock) {

                                // Without a fallback array no provider is tried, success stays
                                // false and the fixed fallback street is used. With one,
                                // coordinates are stored and the address fields are blanked first,
                                // so nothing from an earlier position survives.
                                if (dataRepository.fallbackJSONArray != null) {
                                    dataRepository.startAddress.gps_lat = currentLatLng.latitude;
                                    dataRepository.startAddress.gps_lng = currentLatLng.longitude;
                                    dataRepository.startAddress.name = "";
                                    dataRepository.startAddress.street = "";
                                    dataRepository.startAddress.streetNo = "";
                                    dataRepository.startAddress.building = "";
                                    dataRepository.zipCode = "";
                                    String currentLocale = dataRepository.getCurrentLocale(getContext());
                                    // Stops at the first provider whose list passes
                                    // extractAddressFromAddressList. For ["osm","gmaps"], if the
                                    // first returns only "Unnamed Road", the loop moves on to the
                                    // second; if that passes, no further entries are read.
                                    for (int i = 0, length = dataRepository.fallbackJSONArray.length(); !success && i < length; i++) {
                                        // JSONArray.get throws JSONException for a bad index and
                                        // the cast throws for a non-string entry; both land in the
                                        // outer catch.
                                        String provider = (String) dataRepository.fallbackJSONArray.get(i);
                                        // Each provider call is wrapped on its own, so a failing
                                        // provider leaves addresses as it was and the loop
                                        // continues. A name matching no case also leaves addresses
                                        // unchanged, so the previous provider's list is checked
                                        // again.
                                        switch (provider) {
                                            case "clever": {
                                                try {
                                                    addresses = ReverseGeocodeClever.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1, currentLocale, getContext());
                                                } catch (Exception e) {
                                                    Logger.d(e.getMessage());
                                                }
                                            }
                                            break;
                                            case "mapzen": {
                                                try {
                                                    addresses = ReverseGeocodeMapzen.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1, currentLocale, getContext());
                                                } catch (Exception e) {
                                                    Logger.d(e.getMessage());
                                                }
                                            }
                                            break;
                                            case "osm": {
                                                try {
                                                    addresses = ReverseGeocodeOpenStreetMap.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1, currentLocale, getContext());
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                            }
                                            break;
                                            case "bing": {
                                                try {
                                                    addresses = ReverseGeocodeBingMaps.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1, currentLocale, getContext());
                                                } catch (Exception e) {
                                                    Logger.d(e.getMessage());
                                                }
                                            }
                                            break;
                                            case "gmaps":
                                                try {
                                                    addresses = ReverseGeocodeGoogleMaps.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1, currentLocale, getContext());
                                                } catch (Exception e) {
                                                    Logger.d(e.getMessage());
                                                }
                                                break;
                                        }
                                        //Check if addresses have data
                                        success = extractAddressFromAddressList(addresses);
                                        if (!success)
                                            Logger.d("Reverse Geocoder " + provider + " INVALID: " + addresses);
                                        else
                                            Logger.d("Reverse Geocoder " + provider + " VALID: " + addresses);
                                    }

                                }
                                // Fallback values are written whenever no provider passed,
                                // including when the array was absent.
                                if (!success) {
                                    //Failed to get an address
                                    dataRepository.startAddress.street = "Unknown road";
                                    dataRepository.startAddress.streetNo = " ";
                                    Log.e(TAG, "reverse geocode failed");

                                }
                            }
                        } catch (Exception e) {
                            Logger.d(e.getMessage());
                            //Failed to get an address
                            dataRepository.startAddress.street = "Unknown road";
                            dataRepository.startAddress.streetNo = " ";

                            Log.e(TAG, "reverse geocode failed");

                        }
                        // The Place is built from shared state, so it reflects the fallback text
                        // when geocoding failed.
                        place.setStreet(dataRepository.startAddress.street);
                        place.setNumber(dataRepository.startAddress.streetNo);
                        return place;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Place>() {
                    @Override
                    public void accept(Place place) {
                        // Recorded on the main thread for every result, success or not.
                        latestReverseGeocodeTime = SystemClock.elapsedRealtime();
                        // "Unknown road" is non-empty, so a failed geocode still reaches
                        // onSuccess; only a null or empty street goes to onError.
                        if (place.getStreet() != null && place.getStreet().length() > 0) {
                            attemptedReverseGeocodeFallback = false;
                            listener.onSuccess(place);
                            Log.d(TAG, "listener reverse geocode success with address " + place.getStreet() + " " + place.getNumber());
                        } else {
                            listener.onError(new Error());
                            Log.e(TAG, "listener error");
                        }
                    }
                });


    }

    @SuppressLint("CheckResult")
    @Override
    public void computeAvailableCompanies(final MapContract.DataRepositoryBooleanListener listener) {
        listener.onLoading();
        Observable<Boolean> observable = Observable.just(true)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) {
                        DataRepository dataRepository = DataRepository.getInstance();
                        return dataRepository.computeAvailableCompanies(getContext(), currentLatLng.latitude, currentLatLng.longitude);
                    }
                });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Coordinates are read again here on the main thread, so they are whatever
                        // currentLatLng holds when the result arrives.
                        listener.onSuccess(aBoolean, currentLatLng.latitude, currentLatLng.longitude);
                    }
                });


    }

    @Override
    public void getClusterItems(MapContract.DataRepositoryDriverPoisListListener listener) {
        if (visibleRegion == null) {
            listener.onError(new Error());
            return;
        }
        // The visible region is captured by just() here, but the map function reads the field
        // again.
        clusteringThread.shutdown();
        // Because observeOn precedes map, the copying below runs on the main thread.
        Observable.just(visibleRegion)
                .subscribeOn(clusteringThread)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<LatLngBounds, ArrayList<DriverPoi>>() {
                    @Override
                    public ArrayList<DriverPoi> apply(LatLngBounds aVoid) {

                        ArrayList<DriverPoi> is = new ArrayList<>();
                        ArrayList<DriverPoi> markerItems = new ArrayList<>();
                        // An absent driver list gives an empty result, which still reaches
                        // onSuccess.
                        if (DataRepository.getInstance().driverPois == null) {
                            return is;
                        }
                        // Iterates a snapshot rather than the shared list that getDrivers
                        // replaces.
                        List<DriverPoi> driverPois = new CopyOnWriteArrayList<>(DataRepository.getInstance().driverPois);
                        for (DriverPoi cInput : driverPois) {
                            // Only the position is carried over into a new DriverPoi; null entries
                            // are skipped.
                            DriverPoi c = cInput == null ? null : new DriverPoi(cInput.latLng);
                            if (c == null) continue;
                            c.setMyLocation(visibleRegion.getCenter());
                            // The size test runs before the add, so up to max+1 items pass. With
                            // max 100, an item is added at size 100, reaching 101, and the loop
                            // breaks on the next check.
                            if (markerItems.size() > DataManager.getAppParams().getMaxClusterItems()) break;
                            markerItems.add(c);
                        }
                        for (DriverPoi item : markerItems) {
                            is.add(item);
                        }
                        return is;
                    }
                })
                .subscribe(new Consumer<ArrayList<DriverPoi>>() {
                    @Override
                    public void accept(ArrayList<DriverPoi> driverPois) throws Exception {
                        listener.onSuccess(driverPois);
                    }
                });
    }

    /**
     * Read by getClusterItems; callers set it before asking for cluster items.
     */
    public void setVisibleRegion(LatLngBounds latLngBounds) {
        this.visibleRegion = latLngBounds;
    }

    @Override
    public void getData(com.jalriria.sdk.dp.mvp.BaseDataRepository.Listener listener) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void getNearestFavoriteAddress(MapContract.DataRepositoryOrderAddressListener listener) {
        if (currentLatLng == null) {
            listener.onError(new Error());
            return;
        }

        Observable<OrderAddressWrapper> observable = Observable.just(currentLatLng)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<LatLng, OrderAddressWrapper>() {
                    @Override
                    public OrderAddressWrapper apply(LatLng latLng) throws Exception {
                        DataRepository.getInstance().refreshAddressList(getContext());
                        ArrayList<OrderAddress> addressList = new ArrayList<>();
                        // Copies each saved address so sorting never reorders the stored list.
                        for (OrderAddress a : DataManager.getClientParams().getMyAddressList().getAll()) {
                            addressList.add(new OrderAddress(a));
                        }
                        // An empty list yields a wrapper without address, which the subscriber
                        // turns into onError.
                        if (addressList == null || addressList.size() == 0) {
                            return new OrderAddressWrapper();
                        }
                        if (addressList.size() > 1 && currentLatLng != null) {
                            Collections.sort(addressList, new OrderAddress.Comparator(currentLatLng));
                        }
                        OrderAddressWrapper orderAddressWrapper = new OrderAddressWrapper();
                        LatLng firstLatLng = new LatLng(addressList.get(0).gps_lat, addressList.get(0).gps_lng);
                        // With the threshold of 500, a first address 420 away is reported, while
                        // one 600 away leaves the wrapper empty and ends in onError.
                        if (MapUtils.calculateDistance(currentLatLng, firstLatLng) <= NEARBY_THRESHOLD) {
                            orderAddressWrapper.setOrderAddress(addressList.get(0));
                        }
                        return orderAddressWrapper;
                    }
                });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderAddressWrapper>() {
                    @Override
                    public void accept(OrderAddressWrapper orderAddressWrapper) throws Exception {
                        // The wrapper is needed because RxJava 2 does not allow null to pass
                        // through map.
                        if (orderAddressWrapper.getOrderAddress() != null) {
                            listener.onSuccess(orderAddressWrapper.getOrderAddress());
                        } else {
                            listener.onError(new Error());
                        }
                    }
                });
    }


    @Override
    public void checkNearbyState(MapContract.DataRepositoryBooleanListener listener) {
    }


    @Override
    public MapService getService() {
        if (service == null)
            service = ro.velverex.android.jalriria.api_mvp.ServiceGenerator.createService(MapService.class);

        return service;
    }

    @Override
    public void getDirections(final MapContract.DataRepositoryPolyLineListener listener) {
        if (destination == null)
            return;
        if (googleService == null) {
            googleService = ServiceGenerator.createGooglePlacesRetrofit(GoogleService.class);
        }
        String origin = LogicUtils.latLngToString(currentLatLng);
        String dest = LogicUtils.latLngToString(destination.gps_lat, destination.gps_lng);
        // The key comes from app params, and the traffic mode value shapes the returned durations.
        googleService.getDirectionsForDestination(origin, dest, DataManager.getAppParams().getPlacesSearchParams().googleKey, trafficMode.getValue())
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        listener.onError(new Error(t.getLocalizedMessage()));
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Non-success HTTP codes and empty bodies both go to onError with the HTTP
                        // message.
                        if (!response.isSuccessful() || response.body() == null) {
                            listener.onError(new Error(response.message()));
                            return;
                        }
                        JsonArray routes = response.body().getAsJsonArray("routes");
                        List<LatLng> list = new ArrayList<>();
                        // observeOn comes before map, so the parsing runs on the main thread.
                        Observable.just(routes)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Function<JsonArray, DestinationModel>() {
                                    @Override
                                    public DestinationModel apply(JsonArray jsonArray) throws Exception {
                                        int distance = 0;
                                        int duration = 0;
                                        int trafficDuration = 0;
                                        // Sums every leg of every route: two legs of 1200 and 800
                                        // give distance 2000 in the units the response gives.
                                        // Fields missing from a leg add nothing, so
                                        // trafficDuration stays 0 when the response has no
                                        // duration_in_traffic.
                                        for (int i = 0; i < routes.size(); i++) {
                                            JsonObject routesJsonObject = routes.get(i).getAsJsonObject();
                                            JsonObject overviewPolyline = routesJsonObject.getAsJsonObject("overview_polyline");


                                            if (routesJsonObject.has("legs")) {
                                                JsonArray legs = routesJsonObject.getAsJsonArray("legs");
                                                if (legs.size() > 0) {
                                                    for (JsonElement jsonElement : legs) {
                                                        JsonObject legsJsonObject = jsonElement.getAsJsonObject();

                                                        if (legsJsonObject.has("distance")) {
                                                            JsonObject distanceObject = legsJsonObject.getAsJsonObject("distance");
                                                            distance += distanceObject.get("value").getAsInt();
                                                        }
                                                        if (legsJsonObject.has("duration")) {
                                                            JsonObject durationObject = legsJsonObject.getAsJsonObject("duration");
                                                            duration += durationObject.get("value").getAsInt();
                                                        }
                                                        if (legsJsonObject.has("duration_in_traffic")) {
                                                            JsonObject durationInTrafficObject = legsJsonObject.getAsJsonObject("duration_in_traffic");
                                                            trafficDuration += durationInTrafficObject.get("value").getAsInt();
                                                        }
                                                    }
                                                }
                                            }
                                            // Each route must carry overview_polyline.points; the
                                            // decoded points of all routes are appended into one
                                            // list.
                                            String points = overviewPolyline.get("points").getAsString();

                                            list.addAll(PolyUtil.decode(points));
                                        }
                                        return new DestinationModel(distance, duration, trafficDuration, list, trafficMode);
                                    }
                                })
                                .subscribe(new Consumer<DestinationModel>() {
                                    @Override
                                    public void accept(DestinationModel destinationModel) throws Exception {
                                        // Two overloads are called in turn: first the path for
                                        // drawing, then the model with distance and durations.
                                        listener.onSuccess(list);
                                        listener.onSuccess(destinationModel);
                                    }
                                });

                    }
                });
    }

    @Override
    public void getFallbackAddress(MapContract.DataRepositoryPolyLineListener listener) {
        if (googleService == null) {
            googleService = ServiceGenerator.createGooglePlacesRetrofit(GoogleService.class);
        }

        Log.d(TAG, "getFallbackAddress");
        // Set before the request, so it reads true even if both calls fail.
        attemptedReverseGeocodeFallback = true;


        googleService
                .getNearbyResult(String.format("%s,%s", currentLatLng.latitude, currentLatLng.longitude), "distance", DataManager.getAppParams().getPlacesSearchParams().googleKey)
                .enqueue(new retrofit2.Callback<PlacesSearchResponse>() {
                    @Override
                    public void onFailure(Call<PlacesSearchResponse> call, Throwable t) {
                        Log.e(TAG, "getNearbyResult error");
                    }

                    @Override
                    public void onResponse(Call<PlacesSearchResponse> call, Response<PlacesSearchResponse> response) {
                        // Only the first result is used, since the search is ranked by distance.
                        if (response.isSuccessful() && response.body().getResults().size() > 0) {
                            Log.d(TAG, "getNearbyResult onResponse success");
                            Result result = response.body().getResults().get(0);
                            LatLng nearbyLatLng = new LatLng(result.getGeometry().getLocation().getLat(), result.getGeometry().getLocation().getLng());

                            String origin = LogicUtils.latLngToString(currentLatLng);
                            String dest = LogicUtils.latLngToString(nearbyLatLng);
                            googleService.getDirectionsForDestination(origin, dest, DataManager.getAppParams().getPlacesSearchParams().googleKey, trafficMode.getValue())
                                    .enqueue(new retrofit2.Callback<JsonObject>() {
                                        @Override
                                        public void onFailure(Call<JsonObject> call, Throwable t) {
                                            Log.e(TAG, "getDirectionsForDestination error");
                                        }

                                        @Override
                                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                            if (response.isSuccessful()) {
                                                Log.d(TAG, "getDirectionsForDestination onResponse success");
                                                JsonArray routes = response.body().getAsJsonArray("routes");

                                                List<LatLng> list = new ArrayList<>();
                                                // Unlike getDirections, legs are ignored here; only
                                                // overview polylines are decoded and concatenated.
                                                for (int i = 0; i < routes.size(); i++) {
                                                    JsonObject routesJsonObject = routes.get(i).getAsJsonObject();
                                                    JsonObject overviewPolyline = routesJsonObject.getAsJsonObject("overview_polyline");
                                                    String points = overviewPolyline.get("points").getAsString();
                                                    list.addAll(PolyUtil.decode(points));
                                                }

                                                listener.onSuccess(list);
                                            } else {
                                                Log.e(TAG, "getDirectionsForDestination onResponse error");
                                            }
                                        }
                                    });
                        } else {
                            Log.e(TAG, "getNearbyResult onResponse error");
                        }
                    }
                });


    }

    /**
     * Stores a candidate only; checkThreshold decides whether it becomes currentLatLng.
     */
    public void updateNewLatLng(double latitude, double longitude) {
        newLatLng = new LatLng(latitude, longitude);
    }

    @Override
    public void checkThreshold(MapContract.DataRepositoryBooleanListener listener) {
        if (newLatLng == null) {
            listener.onSuccess(false);
            return;
        }

        if (currentLatLng == null) {
            currentLatLng = newLatLng;
            listener.onSuccess(false);
            return;
        }

        Boolean hasChanged = false;

        // Example: current and candidate at the same point give distance 0, so the answer is false
        // and currentLatLng is kept.
        double distance = MapUtils.calculateDistance(currentLatLng, newLatLng);

        if (distance > THRESHOLD) {
            currentLatLng = newLatLng;
            hasChanged = true;
        }

        listener.onSuccess(hasChanged);
        // Cleared after each comparison, so a second call without a new candidate answers false.
        newLatLng = null;
    }

    /**
     * Sets the position directly, bypassing the threshold check.
     */
    public void updateCurrentLatLng(double latitude, double longitude) {
        this.currentLatLng = new LatLng(latitude, longitude);
    }

    @Override
    public void getDrivers(MapContract.DataRepositoryDriverPoisListListener listener) {
        if (DataRepository.getInstance().companies.size() == 0) return;
        CarPositionsRequest carPositionsRequest = RequestGenerator.createRequest(CarPositionsRequest.class);
        JSONArray jsonArray = new JSONArray();
        // Company ids are sent as a JSON array string, e.g. ids 3 and 7 become "[3,7]".
        for (TaxiCompany taxiCompany : DataRepository.getInstance().companies) {
            jsonArray.put(taxiCompany.getId());
        }
        carPositionsRequest.setLatitude(String.valueOf(currentLatLng.latitude));
        carPositionsRequest.setLongitude(String.valueOf(currentLatLng.longitude));
        carPositionsRequest.setTargetCids(jsonArray.toString());
        // Called after the coordinates and company ids are set and before buildMap.
        carPositionsRequest.updateHash();
        getService().getCarPositions(carPositionsRequest.buildMap()).enqueue(new ApiCallback<CarPositionsResponse>() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(final CarPositionsResponse data) {
                Observable.just(data)
                        .subscribeOn(carPositionsThread)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<CarPositionsResponse, ArrayList<DriverPoi>>() {
                            @Override
                            public ArrayList<DriverPoi> apply(CarPositionsResponse carPositionsResponse) throws Exception {
                                // Both the driver count and driverPois are replaced on the
                                // singleton, and getClusterItems later reads driverPois.
                                DataRepository.getInstance().activeDriverCount = carPositionsResponse.getCount();
                                ArrayList<DriverPoi> driverPois = new ArrayList<>(carPositionsResponse.getCars().size());
                                for (Car car : carPositionsResponse.getCars()) {
                                    DriverPoi driverPoi = new DriverPoi(car);
                                    driverPois.add(driverPoi);
                                }
                                DataRepository.getInstance().driverPois = driverPois;
                                return driverPois;
                            }
                        })
                        .subscribe(new Consumer<ArrayList<DriverPoi>>() {
                            @Override
                            public void accept(ArrayList<DriverPoi> driverPoisList) throws Exception {
                                listener.onSuccess(driverPoisList, data.getCount());
                            }
                        });

            }

            @Override
            public void onFailure(Error error) {

            }
        });
        // Runs right after the request is queued, so it uses the locality from the last reverse
        // geocode, whatever the car response is.
        FirebaseAnalytics.getInstance(getContext()).setUserProperty("city", DataRepository.getInstance().startAddress.localityName);

    }

    @Override
    public void getDestination(MapContract.DataRepositoryOrderAddressListener listener) {
        if (destination == null) {
            listener.onError(null);
            return;
        }
        listener.onSuccess(destination);
    }

    public void setDestination(OrderAddress destination) {
        this.destination = destination;
    }

    /**
     * Returns this so the call can be chained with other setup.
     */
    public MapDataRepository setOrderInstantly(boolean orderInstantly) {
        this.orderInstantly = orderInstantly;
        return this;
    }

    @Override
    public void migrateDataToFreeNow(MapContract.DataRepositoryBooleanListener listener) {
        FreeNowDataPackage freeNowDataPackage = new FreeNowDataPackage();
        boolean hasError = false;
        String phoneNumber = DataRepository.getInstance().phone;
        try {
            // With a null default region the library only parses numbers in international "+"
            // form. "+44 7700 900123" gives prefix "+44" and phone "7700900123"; a number without
            // "+" throws and sets hasError.
            Phonenumber.PhoneNumber phone = PhoneNumberUtil.getInstance().parse(phoneNumber, null);
            String countryCode = String.format(Locale.getDefault(), "+%d", phone.getCountryCode());
            phoneNumber = String.valueOf(phone.getNationalNumber());
            freeNowDataPackage.setPhone(phoneNumber);
            freeNowDataPackage.setPrefix(countryCode);
        } catch (NumberParseException e) {
            e.printStackTrace();
            hasError = true;
        }
        // Each non-empty name, and a login, clears hasError, so a phone parse failure only blocks
        // the timestamp when no name or login is present.
        if (DataRepository.getInstance().firstName != null && DataRepository.getInstance().firstName.length() > 0) {
            freeNowDataPackage.setFirstName(DataRepository.getInstance().firstName);
            hasError = false;
        }
        if (DataRepository.getInstance().lastName != null && DataRepository.getInstance().lastName.length() > 0) {
            freeNowDataPackage.setLastName(DataRepository.getInstance().lastName);
            hasError = false;
        }

        if (DataRepository.getInstance().loggedIN) {
            // account_id is held as text; the package takes the numeric id a login stores there.
            freeNowDataPackage.setEmail(DataRepository.getInstance().email).setUserId(Long.parseLong(DataRepository.getInstance().account_id));
            hasError = false;
        }
        // Timestamp in seconds since the epoch; for an unparsable phone, empty names and no login,
        // the package is saved without one.
        if (!hasError) {
            freeNowDataPackage.setTimestamp(System.currentTimeMillis() / 1000);
        }

        ClipboardUtils<FreeNowDataPackage> clipboardUtils = new ClipboardUtils<>();
        // buildObject serialises the package to JSON with Gson before it is stored under the given
        // clipboard label.
        clipboardUtils.saveEncryptedDataToClipboard(getContext(), "migration_data_object_for_FN", freeNowDataPackage, new ClipboardUtils.ClipboardListener<FreeNowDataPackage>() {
            @Override
            public String buildObject(FreeNowDataPackage object) {
                return new Gson().toJson(object);
            }

            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result != null && result.length() > 0);
            }
        });
    }

    /**
     * Carries an address that may be absent through the Rx chain, since RxJava 2 rejects null
     * values from map.
     */
    private static class OrderAddressWrapper {
        private OrderAddress orderAddress;

        public OrderAddress getOrderAddress() {
            return orderAddress;
        }

        public void setOrderAddress(OrderAddress orderAddress) {
            this.orderAddress = orderAddress;
        }
    }
}
