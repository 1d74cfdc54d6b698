/*
 * Builds and sends the app's HTTP requests to the backend web service, with one static method per
 * endpoint, and for a few endpoints parses the reply into local storage. Each request is built the
 * same way. A WebRequest gets a method and a URL made from getBaseURLWebService or
 * getBaseURLUserAccount plus a script name. The map from getDefaultParams is then copied in:
 * device, account, location, a timestamp and a hash over several of these. Endpoint parameters are
 * added last. Most methods hand the reply to the caller's WebRequestListener, while
 * syncPreferredDrivers, syncAddressesGet, syncAddressesUpdateAndGet, getDrivers and the two
 * startup-settings methods parse it themselves into DataRepository, the content provider or a
 * callback. Shared state is read from the DataRepository singleton and DataManager, and the
 * startup-settings parsers lock the DataRepository instance while they run on a computation
 * thread.
 */
package ro.velverex.android.jalriria.core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zenvevik.android.net.webrequest.WebRequest;
import net.zenvevik.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.SetDefaultPaymentMethodRequest;
import ro.velverex.android.jalriria.api_mvp.services.PaymentService;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.marketing.AdvertiserIds;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.DriverPoi;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.models.TaxiCompany;
import ro.velverex.android.jalriria.models.Voucher;
import ro.velverex.android.jalriria.payment.Card;
import ro.velverex.android.jalriria.payment.Corporation;
import ro.velverex.android.jalriria.payment.PaymentMethod;
import ro.velverex.android.jalriria.utils.AddressApiManager;
import ro.velverex.android.jalriria.utils.CompletionHandler;
import ro.velverex.android.jalriria.utils.DriverUtils;

/**
 * WebRequest service methods.
 */
public class CleverApi {

    /**
     * Method that requests the user adverts
     *
     * @param context
     * @param requestListener Request listener
     */
    public static void getUserAdverts(Context context, final WebRequest.WebRequestListener requestListener) {
        // Only the default parameters are sent here, so the account, device and location fields
        // built by getDefaultParams are all the endpoint receives.
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLWebService() + "getAdvertsForUser.php");
        // Copies every default parameter into the request. getDefaultParams builds a new HashMap
        // on each call, so removing entries while iterating only empties this throwaway copy, and
        // removing through the iterator keeps the loop legal where calling remove on the map would
        // throw ConcurrentModificationException. HashMap iteration order is unspecified, so the
        // order of these parameters in the request is not fixed.
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }
        // The outcome is reported to requestListener through its onError or onRequestSuccessful
        // method.
        request.makeRequestAsync(requestListener);
    }

    /**
     * Method designed to send the order feedback to the Taxi Operator
     *
     * @param context          App's context
     * @param orderID          Order ID
     * @param tel              The phone number of the user
     * @param driverUid        The car UID
     * @param rating           Rating given by the client for the order
     * @param driver_tags      Canned tags selected by the client
     * @param comment          Comment made by the client
     * @param cityID
     * @param requestListener  Request listener
     * @param driverPreference Driver preference, sent only when not empty
     */
    public static void rateOrder(Context context,
        String orderID,
        String tel,
        int driverUid,
        int rating,
        String driver_tags,
        String comment,
        String cityID,
        WebRequest.WebRequestListener requestListener, String driverPreference) {
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLWebService() + "rateOrder.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        // driver_preference is added only for a non-null, non-empty string, so an empty preference
        // sends no such key at all rather than a blank value.
        if (driverPreference != null && driverPreference.length() > 0) {
            request.addParam("driver_preference", driverPreference);
        }

        // The order fields come after the defaults. driverUid and rating use addParam's int
        // overloads, as do the other numeric values in this class.
        request.addParam("orderid", orderID);
        request.addParam("driver_uid", driverUid);
        request.addParam("rating", rating);
        request.addParam("driver_canned_tags", driver_tags);
        request.addParam("comment", comment);

        // Writes every rating field, including the free-text comment, to logcat under the
        // MES_INFO_OUT tag before the request goes out.
        Log.d("MES_INFO_OUT", "orderid " + orderID + " driver_uid " + driverUid + " rating " + rating + " driver_canned_tags " + driver_tags + " comment " + comment);
        request.makeRequestAsync(requestListener);
    }

    /**
     * @param context
     * @param company
     * @param country_code
     * @param local_tel
     * @param tel
     * @param code
     * @return
     */
    @Deprecated
    public static WebRequest.Response validateCode(Context context, Integer company, String country_code, String local_tel, String tel, String code) {
        // Unlike the listener-based methods, this one returns the Response from makeRequest to the
        // caller instead of handing it to a listener.
        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLWebService() + "validateCode.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        // cid carries the company argument and tel carries local_tel, while tnc_accepted is fixed
        // at 1 for every call.
        request.addParam("cid", company);
        request.addParam("tel", local_tel);
        request.addParam("code", code);
        request.addParam("tnc_accepted", 1);

        return request.makeRequest();
    }

    /**
     * @param context
     * @param company
     * @param country_name
     * @param country_code
     * @param local_tel
     * @param tel
     * @param requestListener
     */
    @Deprecated
    public static void getValidationCode(
        Context context,
        Integer company,
        String country_name,
        String country_code,
        String local_tel,
        String tel,
        WebRequest.WebRequestListener requestListener) {

        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLWebService() + "getCode.php");
        // addDefaultParams performs the same copy-and-remove loop that most other methods in this
        // class write inline.
        addDefaultParams(request, context);
        request.addParam("cid", company);
        request.addParam("prefix", country_code);
        // Both tel and local_tel are sent, with country_code under the key prefix, so the server
        // receives the number in both forms.
        request.addParam("tel", tel);
        request.addParam("local_tel", local_tel);
        request.addParam("tnc_accepted", 1);

        request.makeRequestAsync(requestListener);
    }

    public static void sendDriverPreference(Context context, int driver_uid, String accountId, WebRequest.WebRequestListener listener) {
        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.POST);

        // Nothing is sent for a logged-out user, and the listener is never called in that case, so
        // callers waiting on it get no callback.
        if (!DataRepository.getInstance().loggedIN) {
            return;
        }

        request.setRequestUrl(getBaseURLUserAccount() + "syncPreferredDrivers.php");
        addDefaultParams(request, context);
        request.addParam("driver_uid", driver_uid);
        // An empty accountId marks removal: the request then carries delete_driver=true instead of
        // a driver_preference value. For example, accountId "" with driver_uid 42 asks to delete
        // driver 42, while accountId "17" stores "17" as the preference for that driver.
        if (accountId.equals("")) {
            request.addParam("delete_driver", "true");
        } else {
            request.addParam("driver_preference", accountId);
        }

        request.makeRequestAsync(listener);
    }

    public static void syncPreferredDrivers(final Context context) {
        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.POST);

        // This is the same script as sendDriverPreference, but it carries fetch_all=true and no
        // driver fields.
        request.setRequestUrl(getBaseURLUserAccount() + "syncPreferredDrivers.php");
        addDefaultParams(request, context);

        request.addParam("fetch_all", "true");

        // Errors are ignored, so a failed fetch leaves the locally stored preferred drivers
        // untouched.
        request.makeRequestAsync(new WebRequest.WebRequestListener() {
            @Override
            public void onError(WebRequest.Response.Status status, WebRequest.Response response) {

            }

            @Override
            public void onRequestSuccessful(WebRequest.Response response) {
                try {
                    Logger.d("syncResponse", response.getContent());

                    // The body must be a JSON array of driver objects. Each element is turned into
                    // a Driver through its JSONObject constructor.
                    JSONArray preferredDriversJsonArray = new JSONArray(response.getContent());

                    ArrayList<Driver> preferredDrivers = new ArrayList<>();
                    for (int i = 0; i < preferredDriversJsonArray.length(); i++) {
                        preferredDrivers.add(new Driver(preferredDriversJsonArray.getJSONObject(i)));
                    }

                    // The table is cleared only after the whole array has parsed, so a
                    // JSONException on any element skips both the delete and the save and the old
                    // rows stay. Deleting before saving keeps the table equal to the server's list
                    // instead of adding to it.
                    context.getContentResolver().delete(DbContract.PreferredDrivers.CONTENT_URI, null, null);
                    DriverUtils.savePreferredDrivers(context, preferredDrivers);
                } catch (JSONException jsonException) {
                    Logger.d(jsonException.getMessage());
                }
            }
        });
    }

    /**
     * Method used to send feedback to the Taxi Operator
     *
     * @param context         App's context
     * @param companyId       The company id
     * @param email           The user's e-mail
     * @param report          The feedback
     * @param requestListener Request listener
     */
    @Deprecated
    public static void sendFeedback(Context context, String companyId, String email, String report, WebRequest.WebRequestListener requestListener) {
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLWebService() + "comments.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }
        // Feedback goes to comments.php with cityid fixed at 0; reportAProblem uses the same
        // script and parameters and adds order_id.
        request.addParam("companyid", companyId);
        request.addParam("cityid", 0);
        request.addParam("email", email);
        request.addParam("comment", report);

        request.makeRequestAsync(requestListener);
    }

    /**
     * Report a problem about a specific order.
     *
     * @param context
     * @param companyId
     * @param orderId
     * @param email
     * @param message
     * @param requestListener
     */
    public static void reportAProblem(Context context, String companyId, String orderId, String email, String message, WebRequest.WebRequestListener requestListener) {
        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLWebService() + "comments.php");

        addDefaultParams(request, context);
        request.addParam("companyid", companyId);
        request.addParam("cityid", 0);
        request.addParam("email", email);
        request.addParam("comment", message);
        // order_id ties this comment to one order; apart from that key the request matches
        // sendFeedback.
        request.addParam("order_id", orderId);

        request.makeRequestAsync(requestListener);
    }

    /**
     * Method to get the drivers' coordinates around the given position
     *
     * @param context               App's context
     * @param myLat                 The user's current latitude
     * @param myLng                 The user's current longitude
     * @param driversRequestHandler The handler for the information
     */
    @Deprecated
    public static void getDrivers(Context context,
        double myLat,
        double myLng,
        final DriversCoordinatesRequestHandler driversRequestHandler) {
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLWebService() + "getCarPositions.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        request.addParam("lat", myLat);
        request.addParam("lng", myLng);

        // The company list is serialised as a JSON array of ids; for example, companies with ids 3
        // and 7 give target_cids="[3,7]". Any exception while building it is only logged, and the
        // request still goes out without target_cids.
        try {
            JSONArray selectedCompaniesJsonArray = new JSONArray();

            // This reads the companies field of the DataRepository singleton directly, and an
            // empty list yields "[]".
            List<TaxiCompany> selectedCompanies = DataRepository.getInstance().companies;

            for (TaxiCompany company : selectedCompanies) {
                selectedCompaniesJsonArray.put(company.getId());
            }

            request.addParam("target_cids", selectedCompaniesJsonArray.toString());
            Logger.d("target_cids", selectedCompaniesJsonArray.toString());
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }

        request.makeRequestAsync(new WebRequest.WebRequestListener() {
            @Override
            public void onError(WebRequest.Response.Status status, WebRequest.Response response) {
                // Failures are only logged to Crashlytics. driversRequestHandler has no error
                // callback, so it is not called when the request fails.
                Crashlytics.log(Log.DEBUG, "getDriverCountAndPositions", "error code " + status.name() + "; response: " + response.getContent());
            }

            @Override
            public void onRequestSuccessful(WebRequest.Response response) {
                try {
                    JSONObject driversData = new JSONObject(response.getContent());

                    // clustering defaults to false when absent, but count and cars are required.
                    // If either is missing, JSONException is thrown, it is sent to Crashlytics,
                    // and the handler is never called.
                    boolean clustering = driversData.optBoolean("clustering", false);
                    int count = driversData.getInt("count");
                    ArrayList<DriverPoi> drivers = new ArrayList<>();
                    JSONArray carsJsonArray = driversData.getJSONArray("cars");
                    for (int i = 0; i < carsJsonArray.length(); i++) {
                        JSONObject carJsonObject = carsJsonArray.getJSONObject(i);
                        // Each car's latitude is under key a and its longitude under key n; for
                        // example, {"a":10.5,"n":20.25} becomes a DriverPoi at LatLng(10.5,
                        // 20.25).
                        double lat = carJsonObject.getDouble("a");
                        double lng = carJsonObject.getDouble("n");

                        drivers.add(new DriverPoi(new LatLng(lat, lng)));
                    }
                    // The clustering flag arrives as byZoom, and carCount is the server's count
                    // field rather than drivers.size().
                    driversRequestHandler.success(drivers, clustering, count);
                } catch (JSONException jsonException) {
                    Crashlytics.logException(jsonException);
                }
            }
        });
    }

    /**
     * Requests the location startup settings for the selected companies, together with the screen metrics.
     * The response is processed on a background thread and the handler is notified on the main thread.
     *
     * @param context
     * @param handler
     */
    @Deprecated
    public static void getLocationStartupSettings(final Context context, final CompletionHandler handler) {

        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLUserAccount() + "locationStartupSettings.php");
        // addDefaultParams returns the same request it received, so this reassignment keeps the
        // same object.
        request = addDefaultParams(request, context);

        JSONArray selectedCompaniesJsonArray = new JSONArray();
        List<TaxiCompany> selectedCompanies = DataRepository.getInstance().companies;

        for (TaxiCompany company : selectedCompanies) {
            selectedCompaniesJsonArray.put(company.getId());
        }

        // target_cids is built the same way as in getDrivers, from DataRepository's company list;
        // an empty list sends "[]".
        request.addParam("target_cids", selectedCompaniesJsonArray.toString());
        Logger.d("target_cids", selectedCompaniesJsonArray.toString());
        // register_id comes from DataManager's app params as currently held.
        request.addParam("register_id", DataManager.getAppParams().getRegisterId());

        // Screen metrics are sent both in raw pixels and with density. For example, a 1080x1920
        // screen at density 3.0 sends screen_width=1080, screen_height=1920, screen_density=3.0
        // and screen_densitydpi=480.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        request.addParam("screen_width", width);
        request.addParam("screen_height", height);
        request.addParam("screen_density", density);
        request.addParam("screen_densitydpi", densityDpi);
        request.addParam("fetch_all", "true");

        Logger.d("syncRequest", request.toString());

        request.makeRequestAsync(new WebRequest.WebRequestListener() {
            @Override
            public void onError(WebRequest.Response.Status status, WebRequest.Response response) {
                // Network errors call handler.error directly, without the main-thread hop used on
                // the success path.
                handler.error();
            }

            @Override
            public void onRequestSuccessful(final WebRequest.Response response) {
                Logger.d("syncResponse", response.getContent());

                // Parsing moves onto the computation scheduler, and observeOn brings the Boolean
                // result back to the Android main thread before the handler is called, so
                // handler.success and handler.error run on the main thread for a received
                // response.
                Observable.just(response)
                    .subscribeOn(Schedulers.computation())
                    .map(new Function<WebRequest.Response, Boolean>() {
                        @Override
                        public Boolean apply(WebRequest.Response response) {
                            // Locking the DataRepository singleton serialises this block with the
                            // matching one in getStartupSettings, so two settings replies are
                            // never processed at the same time.
                            synchronized (DataRepository.getInstance()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getContent());

                                    DataRepository.getInstance().processLocationStartupSettingsJSON(context,
                                        jsonObject);

                                    // true means the JSON parsed and was processed. A
                                    // JSONException returns false, which the subscriber turns into
                                    // handler.error. Only JSONException is caught here, whereas
                                    // getStartupSettings catches every Exception.
                                    return true;
                                } catch (JSONException e) {
                                    Crashlytics.logException(e);
                                    return false;
                                }
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            if (result) {
                                handler.success();
                            } else {
                                handler.error();
                            }
                        }
                    });
            }
        });
    }

    @Deprecated
    public static void doSyncLogin(Context context, final WebRequest.WebRequestListener webRequestListener) {
        // The address list is refreshed first so that the server_id check below sees the currently
        // stored addresses.
        DataRepository.getInstance().refreshAddressList(context);

        final WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.POST);
        request.setRequestUrl(getBaseURLUserAccount() + "syncLogin.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        JSONArray jsonAddressesToUpdate = new JSONArray();

        List<OrderAddress> addressesList = DataManager.getClientParams().getMyAddressList().getAll();

        // Only addresses with server_id 0, which have no server id yet, are sent, although every
        // address is logged.
        for (OrderAddress addr : addressesList) {
            if (addr.server_id == 0) {
                jsonAddressesToUpdate.put(addr.addressToJSON());
            }
            Logger.d("addressJson", addr.addressToJSON().toString());
        }

        request.addParam("addresses", jsonAddressesToUpdate.toString());

        //get preferred drivers
        if (DataManager.getClientParams().getMyFavDrivers().getSize() > 0) {
            // The favourite drivers are wrapped with JSONArray's collection constructor and sent
            // only when at least one exists; with none, the drivers key is omitted.
            JSONArray jsonFavoriteDrivers = new JSONArray(DataManager.getClientParams().getMyFavDrivers().getAll());
            if (jsonFavoriteDrivers != null) {
                request.addParam("drivers", jsonFavoriteDrivers.toString());
            }
        }
        request.makeRequestAsync(webRequestListener);
    }

    /**
     * Method used to get the street number (synchronous request)
     *
     * @param context     App's context
     * @param street      Street name
     * @param myLat       The user's current latitude
     * @param myLng       The user's current longitude
     * @param phoneNumber The user's phone number
     * @param smsCode     The code
     * @param cityID      Sent as 'cid'
     */
    public static WebRequest.Response getStreetNumber(Context context, String street, double myLat, double myLng, String phoneNumber, String smsCode, int cityID) {
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLWebService() + "getStreetNumber.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }
        request.addParam("street", street);
        // Coordinates and cityID are converted to strings here, and cityID goes out under the key
        // cid. For example, lat 44.5 becomes "44.5" and cityID 12 becomes "12".
        request.addParam("lat", Double.toString(myLat));
        request.addParam("lng", Double.toString(myLng));
        request.addParam("phone", phoneNumber);
        request.addParam("code", smsCode);
        request.addParam("cid", Integer.toString(cityID));

        // Like validateCode, this returns the Response directly instead of using a listener.
        return request.makeRequest();
    }

    /**
     * Signs in a user in.
     *
     * @param context
     * @param email           - param name 'email'
     * @param pass            - param name 'pass'
     * @param fbToken         - param name 'fbtoken'
     * @param requestListener request listener
     */
    public static void doLogin(Context context, String email, String pass, String fbToken, WebRequest.WebRequestListener requestListener) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d(e.getMessage());
        }

        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.POST);
        request.setRequestUrl(getBaseURLUserAccount() + "login.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }
        // email, pass and fbtoken are added as given after the defaults, and tnc_accepted is fixed
        // at 1, as in doCreateAccount.
        request.addParam("email", email);
        request.addParam("pass", pass);
        request.addParam("fbtoken", fbToken);
        request.addParam("tnc_accepted", 1);

        request.makeRequestAsync(requestListener);
    }

    /**
     * reset Password.
     *
     * @param context
     * @param email
     * @param requestListener
     */
    @Deprecated
    public static void resetPassword(Context context, String email, WebRequest.WebRequestListener requestListener) {
        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.GET);
        // This is a GET carrying only the default parameters plus email.
        request.setRequestUrl(getBaseURLUserAccount() + "resetPassword.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }
        request.addParam("email", email);
        request.makeRequestAsync(requestListener);
    }

    /**
     * It is used to send a request to delete an address from the server side where it is saved.
     *
     * @param context        The application's context
     * @param serverID       The ID of the address on the server side
     */
    @Deprecated
    public static void deleteAddressFromServer(Context context, int serverID) {
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.POST);
        request.setRequestUrl(getBaseURLUserAccount() + "syncAddresses.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        // action=delete selects the removal on syncAddresses.php using the server-side id; no
        // local database row is changed by this method.
        request.addParam("action", "delete");
        request.addParam("address_id", serverID);

        // The request is sent without a listener, so neither success nor failure is reported back.
        request.makeRequestAsync();
    }

    /**
     * It is used to send a request to get the addresses. The happening is: 1. Look for new addresses for this customer on
     * the server side and store them in the database; 2. The addresses deleted on the server are deleted locally;
     *
     * @param context App's context
     */
    @Deprecated
    public static void syncAddressesGet(final Context context) {
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.POST);
        request.setRequestUrl(getBaseURLUserAccount() + "syncAddresses.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        // This uses the same script as the other address calls, distinguished by action=get.
        request.addParam("action", "get");

        JSONArray jsonAddressesToUpdate = new JSONArray();

        List<OrderAddress> addressesList = DataManager.getClientParams().getMyAddressList().getAll();

        // The loop collects the server_id of each address whose server_id is 0, so the exclude
        // array holds one 0 per such address; for example, two such addresses give "[0,0]".
        for (OrderAddress addr : addressesList) {
            if (addr.server_id == 0) {
                jsonAddressesToUpdate.put(addr.server_id);
            }
        }
        request.addParam("exclude", jsonAddressesToUpdate.toString());

        request.makeRequestAsync(new WebRequest.WebRequestListener() {
            @Override
            public void onError(WebRequest.Response.Status status, WebRequest.Response response) {

            }

            @Override
            public void onRequestSuccessful(WebRequest.Response response) {
                try {
                    Logger.d("syncResponse", response.getContent());
                    JSONObject jsonObject = null;
                    // A body that is not a JSON object is silently ignored, leaving jsonObject
                    // null so nothing local changes.
                    try {
                        jsonObject = new JSONObject(response.getContent());
                    } catch (Exception e) {
                    }

                    if (jsonObject != null) {
                        //add news
                        JSONArray jsonAddresses = jsonObject.getJSONArray("addresses");
                        for (int i = 0; i < jsonAddresses.length(); i++) {
                            // Each returned address first removes any local row with the same
                            // server_id and is then inserted, so repeated syncs replace server
                            // addresses rather than duplicating them.
                            OrderAddress addressTemp = OrderAddress.addressFromJSON(jsonAddresses.getJSONObject(i));
                            DataRepository.getInstance().deleteAddressByServerId(context, addressTemp.server_id);
                            addressTemp.addToDatabase(context, true);
                        }
                        //delete deleted
                        JSONArray jsonDeletedAddresses = jsonObject.getJSONArray("deleted");
                        // deleted holds plain integer server ids, and each matching local row is
                        // removed. A missing addresses or deleted key throws JSONException, which
                        // is caught below and stops the rest of the processing.
                        for (int i = 0; i < jsonDeletedAddresses.length(); i++) {
                            int idToDelete = jsonDeletedAddresses.getInt(i);
                            DataRepository.getInstance().deleteAddressByServerId(context, idToDelete);
                        }
                    }
                } catch (JSONException e) {
                    Logger.d(e.getMessage());
                }
            }
        });
    }

    /**
     * It is used to send a request to synchronize the address list. The idea is: 1.The addresses not yet saved on the
     * server are sent; 2.The server ids received back are stored for the local addresses; 3.The address list is
     * refreshed and the addresses are requested again;
     *
     * @param context       App's context
     * @param deleteOldList tells us if the addresses saved for other accounts need to be deleted
     */
    @Deprecated
    public static void syncAddressesUpdateAndGet(Context context, final boolean deleteOldList) {
        // Logged-out users skip this whole method, including the local deletion and the request.
        if (!DataRepository.getInstance().loggedIN) {
            return;
        }

        // Refreshing first makes the server_id filter below use what is currently stored.
        DataRepository.getInstance().refreshAddressList(context);

        if (deleteOldList) {
            // This removes rows that have a server id and belong to a different account. It keeps
            // rows never synced (server_id 0) and rows of the current account_id.
            context.getContentResolver().delete(DbContract.Addresses.CONTENT_URI, "server_id != ? AND account_id != ?", new String[]
                {"0", DataRepository.getInstance().account_id});
        }
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.POST);
        request.setRequestUrl(getBaseURLUserAccount() + "syncAddresses.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        request.addParam("action", "update");


        JSONArray jsonAddressesToUpdate = new JSONArray();

        List<OrderAddress> addressesList = DataManager.getClientParams().getMyAddressList().getAll();

        for (OrderAddress addr : addressesList) {
            if (addr.server_id == 0) {
                jsonAddressesToUpdate.put(addr.addressToJSON());
            }
            Logger.d("addressJson", addr.addressToJSON().toString());
        }

        request.addParam("addresses", jsonAddressesToUpdate.toString());
        Logger.d("updatingAddresses = " + jsonAddressesToUpdate.toString());

        request.makeRequestAsync(new WebRequest.WebRequestListener() {
            @Override
            public void onError(WebRequest.Response.Status status, WebRequest.Response response) {

            }

            @Override
            public void onRequestSuccessful(WebRequest.Response response) {
                try {
                    Logger.d("syncResponse", response.getContent());
                    JSONObject jsonObject = null;
                    try {
                        // A body that fails to parse leaves jsonObject null, which skips the
                        // updates loop but still reaches the refresh below.
                        jsonObject = new JSONObject(response.getContent());
                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                    }
                    // account_id is parsed so it can be stored as an int. A non-numeric or null
                    // value makes parseInt throw NumberFormatException, and the stored account id
                    // then falls back to 0.
                    int accountId = 0;
                    try {
                        accountId = Integer.parseInt(DataRepository.getInstance().account_id);
                    } catch (NumberFormatException e) {
                        Logger.d(e.getMessage());
                    }
                    if (jsonObject != null) {
                        // Each update pairs a local row _id with the id the server assigned. For
                        // example, {"local_id":5,"server_id":812} sets server_id 812 and the
                        // current account id on row 5, so that address no longer counts as having
                        // server_id 0.
                        JSONArray updates = jsonObject.getJSONArray("updates");
                        for (int i = 0; i < updates.length(); i++) {
                            int local_id = updates.getJSONObject(i).getInt("local_id");
                            int server_id = updates.getJSONObject(i).getInt("server_id");
                            Logger.d("localId=" + local_id + "; server_id=" + server_id);

                            ContentValues values = new ContentValues();

                            values.put("server_id", server_id);
                            values.put("account_id", accountId);

                            context.getContentResolver().update(DbContract.Addresses.CONTENT_URI,
                                values,
                                "_id = ?",
                                new String[]{local_id + ""});
                        }
                    }
                    // This runs even when the body did not parse. It reloads the list and then
                    // calls AddressApiManager.getAddresses, so the update step is followed by a
                    // fetch.
                    DataRepository.getInstance().refreshAddressList(context);
                    AddressApiManager.getAddresses();
                } catch (JSONException e) {
                    Logger.d(e.getMessage());
                }
            }
        });
    }

    /**
     * Get the startup settings async.
     *
     * @param context
     * @param handler
     */
    @Deprecated
    public static void getStartupSettings(final Activity context, final CompletionHandler handler) {
        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLUserAccount() + "startupSettings.php");
        request = addDefaultParams(request, context);
        // companiesListVers from the settings preferences is sent as companies_timestamp only when
        // non-empty, so when nothing is stored no timestamp is sent.
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String companiesListVers = prefs.getString("companiesListVers", "");
        if (!companiesListVers.isEmpty()) {
            request.addParam("companies_timestamp", companiesListVers);
        }

        // The last order's server id is included only if DataRepository currently holds last order
        // details.
        if (DataRepository.getInstance().lastOrderDetails != null) {
            request.addParam("order_id", DataRepository.getInstance().lastOrderDetails.getServerId());
        }

        request.addParam("action", "get_start_up_info");
        // advertisingid is AdvertiserIds.googleAdvertisingID as held at the moment the request is
        // built.
        request.addParam("advertisingid", AdvertiserIds.googleAdvertisingID);

        // Addresses with server_id 0 are attached only for logged-in users, built the same way as
        // in doSyncLogin.
        if (DataRepository.getInstance().loggedIN) {
            JSONArray jsonAddressesToUpdate = new JSONArray();

            List<OrderAddress> addressesList = DataManager.getClientParams().getMyAddressList().getAll();

            for (OrderAddress addr : addressesList) {
                if (addr.server_id == 0) {
                    jsonAddressesToUpdate.put(addr.addressToJSON());
                }
                Logger.d("addressJson", addr.addressToJSON().toString());
            }

            request.addParam("addresses", jsonAddressesToUpdate.toString());
        }

        request.makeRequestAsync(new WebRequest.WebRequestListener() {
            @Override
            public void onError(WebRequest.Response.Status status, WebRequest.Response response) {
                handler.error();
            }

            @Override
            public void onRequestSuccessful(final WebRequest.Response response) {

                Observable.just(response)
                    .subscribeOn(Schedulers.computation())
                    .map(new Function<WebRequest.Response, Boolean>() {
                        @Override
                        public Boolean apply(WebRequest.Response response) {
                            // This uses the same lock and thread handoff as
                            // getLocationStartupSettings. Here, though, any Exception, not just
                            // JSONException, becomes false and reaches handler.error on the main
                            // thread.
                            synchronized (DataRepository.getInstance()) {
                                try {
                                    Log.d("CleverApi", "ThreadName=" + Thread.currentThread().getName());
                                    JSONObject jsonObject = new JSONObject(response.getContent());
                                    DataRepository.getInstance().processStartupSettingsJSON(context, jsonObject);
                                    return true;
                                } catch (Exception e) {
                                    Crashlytics.logException(e);
                                    return false;
                                }
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            if (result) {
                                handler.success();
                            } else {
                                handler.error();
                            }
                        }
                    });
            }
        });
    }

    /**
     * Method that activates a voucher
     *
     * @param context
     * @param code            Voucher's code
     * @param requestListener Request listener
     */
    public static void activateVoucher(Context context,
        String code,
        WebRequest.WebRequestListener requestListener) {
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.GET);
        // The voucher, order-status, card and payment-method calls all live under the pay/ path of
        // the user-account base URL.
        request.setRequestUrl(getBaseURLUserAccount() + "pay/vouchers/activateVoucher.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }
        request.addParam("code", code);

        request.makeRequestAsync(requestListener);
    }

    /**
     * Get order detail info.
     *
     * @param context
     * @param orderId         The order id.
     * @param requestListener
     */
    public static void getOrderDetailInfo(Context context, String orderId, WebRequest.WebRequestListener requestListener) {
        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.GET);
        // order_ids is given the single orderId string exactly as passed in.
        request.setRequestUrl(getBaseURLUserAccount() + "pay/orders/getPaymentStatus.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }
        request.addParam("order_ids", orderId);

        request.makeRequestAsync(requestListener);
    }

    /**
     * @param context
     * @param cardId          Card id
     * @param requestListener request listener
     */
    public static void deleteCard(Context context, String cardId, WebRequest.WebRequestListener requestListener) {
        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLUserAccount() + "pay/cards/deleteCard.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }
        // card_id names the card to delete, alongside the default account fields that identify the
        // user.
        request.addParam("card_id", cardId);

        request.makeRequestAsync(requestListener);
    }

    /**
     * @param context
     * @param requestListener request listener
     */
    @Deprecated
    public static void getPaymentMethods(Context context, WebRequest.WebRequestListener requestListener) {
        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.GET);
        // When DebugApplication allows the mock webservice, the script path is appended to
        // ServiceGenerator's local URL plus a slash instead of the user-account base; otherwise
        // the real base is used.
        request.setRequestUrl(
            (DebugApplication.getInstance().isAllowMockWebservice() ? ServiceGenerator.getLocalUrl() + "/" :
                getBaseURLUserAccount()) +
                "pay/paymentMethods/getPaymentMethods.php"
        );
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }
        request.makeRequestAsync(requestListener);
    }

    /**
     * @param context
     * @param requestListener request listener
     */
    public static void getVouchers(Context context, WebRequest.WebRequestListener requestListener) {
        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.GET);
        // Like getPaymentMethods without the mock switch, this sends just the default parameters.
        request.setRequestUrl(getBaseURLUserAccount() + "pay/vouchers/getVouchers.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }
        request.makeRequestAsync(requestListener);
    }

    /**
     * @param context
     * @param vouchers        Vouchers, the default one is selected
     * @param paymentMethods  Payment methods, the default one is sent
     * @param selectedTip     Selected tip, -1 for none
     * @param requestListener request listener
     */
    public static void setDefaultPymentMethod(
        final Context context, final List<Voucher> vouchers, final List<PaymentMethod> paymentMethods, final int selectedTip, final WebRequest.WebRequestListener requestListener) {

        WebRequest request = new WebRequest(context);
        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLUserAccount() + "pay/paymentMethods/setDefaultPaymentMethod.php");

        // setDefaultPaymentMethodRequest mirrors each value added to the WebRequest below. If
        // RequestGenerator returns null, the method returns before anything is sent, and the
        // listener is not called.
        PaymentService paymentService = ServiceGenerator.createUserService(PaymentService.class);
        SetDefaultPaymentMethodRequest setDefaultPaymentMethodRequest =
            RequestGenerator.createRequest(SetDefaultPaymentMethodRequest.class);

        if (setDefaultPaymentMethodRequest == null) {
            return;
        }

        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        // -1 means no tip was chosen, so selected_tip is omitted; any other value, including 0, is
        // sent.
        if (selectedTip != -1) {
            request.addParam("selected_tip", selectedTip);
            setDefaultPaymentMethodRequest.setSelectedTip(selectedTip);
        }

        // Only the first voucher flagged as default is used; with none, voucher_id is omitted.
        for (Voucher voucher : vouchers) {
            if (voucher.isDefault()) {
                request.addParam("voucher_id", voucher.getStringId());
                setDefaultPaymentMethodRequest.setVoucherId(voucher.getStringId());
                break;
            }
        }

        // Only the first default payment method is sent, and its type string picks the extra id.
        // corporate casts it to Corporation and adds corporation_id, card casts it to Card and
        // adds card_id, and any other type sends only payment_method. The casts need the object's
        // class to match its type string.
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.isDefault()) {
                request.addParam("payment_method", paymentMethod.getType());
                setDefaultPaymentMethodRequest.setPaymentMethod(paymentMethod.getType());

                switch (paymentMethod.getType()) {

                    case "corporate":
                        Corporation corporation = (Corporation) paymentMethod;
                        request.addParam("corporation_id", corporation.getStringId());
                        setDefaultPaymentMethodRequest.setCorporationId(corporation.getStringId());
                        break;

                    case "card":
                        Card card = (Card) paymentMethod;
                        request.addParam("card_id", card.getStringId());
                        setDefaultPaymentMethodRequest.setCardId(card.getStringId());
                        break;
                }
                // This breaks the outer loop after the first default method, so a second method
                // flagged default is ignored.
                break;
            }
        }

        request.makeRequestAsync(requestListener);
    }

    /**
     * The default parameters for each request.
     *
     * @param context
     * @return map of default parameters
     */
    public static HashMap<String, String> getDefaultParams(Context context) {
        DataRepository dm = DataRepository.getInstance();

        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // screen is width and height in pixels joined by x, for example "1080x1920".
        String screen = display.widthPixels + "x" + display.heightPixels;

        HashMap<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("screen", screen);

        // The account fields come from DataRepository and DataManager as currently held. A null
        // account_id or token is stored as a null map value.
        params.put("versioncode", String.valueOf(DataManager.getAppParams().getVersionCode()));
        params.put("account_id", dm.account_id);
        params.put("deviceid", DataManager.getAppParams().getDeviceID());
        params.put("token", dm.login_token);
        params.put("lang", dm.getCurrentLocale(context));
        // lat and lng are the start address coordinates, so startAddress must be non-null. reallat
        // and reallng fall back to "0.0" when no real location is known.
        params.put("lat", dm.startAddress.gps_lat + "");
        params.put("lng", dm.startAddress.gps_lng + "");
        params.put("reallat", (dm.realLocation == null ? 0.0 : dm.realLocation.getLatitude()) + "");
        params.put("reallng", (dm.realLocation == null ? 0.0 : dm.realLocation.getLongitude()) + "");
        // pv is 1 when dm.tel has at least one character and 0 when it is null or empty.
        params.put("pv", String.valueOf(dm.tel == null || dm.tel.length() == 0 ? 0 : 1));
        // This is seconds since the epoch, because integer division drops the milliseconds; for
        // example, 98765432 ms gives "98765".
        params.put("timestamp", System.currentTimeMillis() / 1000 + "");

        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // getNetworkOperator returns the MCC followed by the MNC. The first three characters
        // become mcc and the rest become mnc; for example, "31026" gives mcc "310" and mnc "26".
        // The split assumes at least three characters.
        String networkOperator = telephonyManager.getNetworkOperator();
        if (networkOperator != null && !networkOperator.isEmpty()) {
            params.put("mcc", networkOperator.substring(0, 3));
            params.put("mnc", networkOperator.substring(3));
        } else {
            // With no operator, both keys are still present but empty, so every request carries
            // the same set of keys.
            params.put("mcc", "");
            params.put("mnc", "");
        }

        try {
            // The hash must be computed after all the values it covers are in the map. It
            // concatenates account_id, deviceid, token, lang, lat, lng, reallat, reallng and
            // timestamp in that order with no separator, and a null value enters as the text
            // "null". Changing the order, any of these keys or their formatting changes the hash
            // the server receives.
            params.put("hash", AeSimpleMD5.MD5(
                params.get("account_id") +
                    params.get("deviceid") +
                    params.get("token") +
                    params.get("lang") +
                    params.get("lat") +
                    params.get("lng") +
                    params.get("reallat") +
                    params.get("reallng") +
                    params.get("timestamp")
            ));
        } catch (Exception e) {
            // If hashing throws, the map is returned without a hash key, and the other parameters
            // are still used.
            Logger.d(e.getMessage());
        }

        return params;

    }

    /* Synch addresses */
    public static void sendAddresses(Context context) {
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.POST);
        request.setRequestUrl(getBaseURLUserAccount() + "syncAddresses.php");

        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        request.addParam("action", "update_addresses");

        // Unlike the other address syncs, every stored address is sent whatever its server_id,
        // under action=update_addresses.
        JSONArray arr = new JSONArray();
        for (OrderAddress oa : DataManager.getClientParams().getMyAddressList().getAll()) {
            arr.put(oa.addressToJSON());
        }

        request.addParam("addresses", arr.toString());

        // The request is sent without a listener, so its outcome is not reported to any caller.
        request.makeRequestAsync();
    }

    /**
     * @param context
     * @param firstName       first name
     * @param lastName        last name
     * @param email           e-mail
     * @param pass            password
     * @param requestListener request listener async
     */
    public static void doCreateAccount(Context context, String firstName, String lastName, String email, String pass, WebRequest.WebRequestListener requestListener) {

        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.POST);
        request.setRequestUrl(getBaseURLUserAccount() + "createAccount.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        // Name, email and password are added after the defaults, with tnc_accepted fixed at 1 as
        // in doLogin.
        request.addParam("first_name", firstName);
        request.addParam("last_name", lastName);
        request.addParam("email", email);
        request.addParam("pass", pass);
        request.addParam("tnc_accepted", 1);

        request.makeRequestAsync(requestListener);
    }

    /**
     * Method used to get information about an order.
     *
     * @param context         App's context
     * @param orderID         Order ID
     * @param requestListener Request Listener
     */
    public static void getPaymentInfo(Context context, String orderID, WebRequest.WebRequestListener requestListener) {
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.GET);
        // This script sits directly under the user-account base, unlike getOrderDetailInfo's
        // pay/orders path, and takes a single order_id.
        request.setRequestUrl(getBaseURLUserAccount() + "getPaymentInfo.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        request.addParam("order_id", orderID);

        request.makeRequestAsync(requestListener);
    }

    public static void getNearbyLocations(Context context, double lat, double lng, WebRequest.WebRequestListener listener) {
        WebRequest request = new WebRequest(context);

        request.setMethod(WebRequest.Method.GET);
        request.setRequestUrl(getBaseURLWebService() + "getNearbyLocations.php");
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }

        // These coordinates are added after the defaults, which already have lat and lng keys
        // taken from DataRepository's start address.
        request.addParam("lat", lat);
        request.addParam("lng", lng);

        request.makeRequestAsync(listener);
    }

    /**
     * This is the shared form of the copy loop that most methods write inline. It returns the same
     * request, so callers can reassign or chain it.
     */
    private static WebRequest addDefaultParams(WebRequest request, Context context) {
        for (Iterator<Map.Entry<String, String>> it = getDefaultParams(context).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> param = it.next();
            request.addParam(param.getKey(), param.getValue());
            it.remove();
        }
        return request;
    }

    /**
     * Both base URLs start from Defines.WEBSERVICE(). Web-service scripts sit under webservice2/,
     * and account scripts one level deeper under userAccount/.
     */
    private static String getBaseURLWebService() {
        return Defines.WEBSERVICE() + "webservice2/";
    }

    private static String getBaseURLUserAccount() {
        return Defines.WEBSERVICE() + "webservice2/userAccount/";
    }

    /**
     * This is the callback for getDrivers. It has only a success method, so network or parse
     * failures produce no call.
     */
    public interface DriversCoordinatesRequestHandler {
        void success(ArrayList<DriverPoi> driversList, boolean byZoom, int carCount);
    }
}
