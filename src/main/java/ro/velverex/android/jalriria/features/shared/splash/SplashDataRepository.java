/*
 * Runs the splash screen's startup steps. These steps migrate and open the local SQLite database,
 * choose which runtime permissions to request, load remote config, register for push messages,
 * fetch startup and location settings from the server, and report ad and analytics events. Each
 * contract method answers through a listener from the splash contract, and most hand it their
 * result on the Android main thread after doing the work on an RxJava scheduler or in a Retrofit
 * callback. State is shared through a private SharedPreferences file that counts
 * storage-permission popups and keeps one-shot flags, and through the DataRepository and
 * DataManager singletons, which the methods fill in for one another. The register id stored by
 * registerToGcm is what getLocationStartupSettings sends. The storage permission is requested by
 * initDataRepository only while the one-shot migration flag is unread, and initDatabase performs
 * the migration itself.
 */
package ro.velverex.android.jalriria.features.shared.splash;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.util.Log;

import com.jalriria.sdk.features.places.apimodels.googleplaces.Location;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.LocationStartupSettingsRequest;
import ro.velverex.android.jalriria.api_mvp.requests.StartupSettingsRequest;
import ro.velverex.android.jalriria.api_mvp.response.LocationStartupSettingsResponse;
import ro.velverex.android.jalriria.api_mvp.response.StartupSettingsResponse;
import ro.velverex.android.jalriria.api_mvp.services.SettingsService;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.core.Defines;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.db.CleverContentProvider;
import ro.velverex.android.jalriria.db.CleverSQLiteOpenHelper;
import ro.velverex.android.jalriria.db.DbContract;
import ro.velverex.android.jalriria.features.shared.freenow_banner.FreeNowBannerModel;
import ro.velverex.android.jalriria.features.shared.map.TrafficMode;
import ro.velverex.android.jalriria.features.shared.splash.ConfirmationDialogModel.ErrorType;
import ro.velverex.android.jalriria.features.shared.splash.SplashContract.DataRepositoryBooleanListener;
import ro.velverex.android.jalriria.features.shared.splash.SplashContract.DataRepositoryConfirmationDialogModelListener;
import ro.velverex.android.jalriria.features.shared.splash.SplashContract.DataRepositoryLocationStartupSettingsResponseListener;
import ro.velverex.android.jalriria.features.shared.splash.SplashContract.DataRepositoryObjectListener;
import ro.velverex.android.jalriria.features.shared.splash.SplashContract.DataRepositoryPermissionsListener;
import ro.velverex.android.jalriria.features.shared.splash.SplashContract.DataRepositoryStartupSettingsListener;
import ro.velverex.android.jalriria.features.shared.splash.SplashContract.DataRepositoryStringArrayListListener;
import ro.velverex.android.jalriria.marketing.AdvertiserIds;
import ro.velverex.android.jalriria.marketing.Braze;
import ro.velverex.android.jalriria.marketing.RSManager;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.models.OrderDetails;
import ro.velverex.android.jalriria.shared_utils.RemoteConfigManager;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;
import ro.velverex.android.jalriria.utils.OrderUtils;

/**
 * Each contract method reports back through the listener it is given, and getService supplies the
 * Retrofit settings service named by the type parameter.
 */
public class SplashDataRepository extends BaseDataRepository<SettingsService> implements SplashContract.DataRepository {

    /**
     * Log tag, used when the push token is logged.
     */
    public static final String TAG = "SplashDataRepository";
    /**
     * Name of the private preferences file that holds the three keys below.
     */
    private static final String PREFS_NAME = "splash_preferences";
    /**
     * True by default, and set to false by markPermissionsInfoAsChecked.
     */
    private static final String PREFS_KEY_PERMISSIONS_INFO = "permissions_info";
    /**
     * Counts how often the storage-permission popup was allowed. It is capped at MAX_POPUPS and
     * forced to that value after a database merge.
     */
    private static final String PREFS_KEY_NUM_POPUPS = "num_popups";
    /**
     * One-shot flag, true by default, that needsDatabaseMigration reads and clears in the same
     * call.
     */
    private static final String PREFS_KEY_NEEDS_DATABASE_MIGRATION = "needs_database_migration";

    private static final int MAX_POPUPS = 3;

    /**
     * Built lazily by getService and reused after that.
     */
    private SettingsService service;
    /**
     * Built once with the XML defaults and used only by initRemoteConfig.
     */
    private RemoteConfigManager remoteConfigManager;
    private SharedPreferences preferences;

    /**
     * The application context must already exist, because the preferences file is opened here
     * through DebugApplication.getAppContext().
     */
    public SplashDataRepository() {
        super();

        //instantiate the remote config manager
        remoteConfigManager = new RemoteConfigManager(R.xml.remote_config_defaults);

        //the preferences are where we will save infos for this view
        preferences = DebugApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Points the content provider at the private database, migrating from the external one first
     * when needed. Four cases: already on internal storage, no external database, only an external
     * database (the file is copied), or both databases (rows are merged). Every path ends with the
     * provider using the local helper, except a failed copy, which keeps the external one. The
     * listener is called only in the merge case.
     */
    private void copyDataFromExternalToPrivateDb(final DataRepositoryBooleanListener listener) {
        // When the configured path already equals the local path there is nothing to migrate. The
        // provider gets a helper on the local path, and the method returns without touching the
        // external location or the listener.
        if(Defines.PATH(getContext()).equals(Defines.PATH_LOCAL(getContext()))) {
            //if we reached here that means we were already on internal storage
            CleverSQLiteOpenHelper dbHelper = new CleverSQLiteOpenHelper(getContext(), Defines.PATH_LOCAL(getContext()));
            // The cast relies on the provider living in this process, so that
            // getLocalContentProvider returns the instance itself. setmOpenHelper changes which
            // database file every later provider query uses. The same acquire-and-cast step
            // repeats in each branch below.
            CleverContentProvider contentProvider = (CleverContentProvider) getContext().getContentResolver().acquireContentProviderClient(CleverContentProvider.AUTHORITY).getLocalContentProvider();
            contentProvider.setmOpenHelper(dbHelper);
            return;
        }

        // Both helpers are built first to resolve file names. Only the source is opened, in the
        // copy branch, and only after its file has been found to exist.
        CleverSQLiteOpenHelper dbHelperSource = new CleverSQLiteOpenHelper(getContext(), Defines.PATH_EXTERNAL(getContext())); //external
        CleverSQLiteOpenHelper dbHelperDestination = new CleverSQLiteOpenHelper(getContext(), Defines.PATH_LOCAL(getContext())); //local

        // getDatabasePath turns the helper's name into a file. With no external file there is
        // nothing to move, so the local helper becomes the provider's database even if its file
        // has not been created yet.
        if(!getContext().getDatabasePath(dbHelperSource.getDatabaseName()).exists()) {
            //no external database is present, just use the local one
            CleverContentProvider contentProvider2 = (CleverContentProvider) getContext().getContentResolver().acquireContentProviderClient(CleverContentProvider.AUTHORITY).getLocalContentProvider();
            contentProvider2.setmOpenHelper(dbHelperDestination);
            return;
        }

        // This branch handles an external file with no local file. The whole file is copied byte
        // for byte instead of row by row, which keeps its schema and contents as they are.
        if(!getContext().getDatabasePath(dbHelperDestination.getDatabaseName()).exists()) {
            //only copy file into new directory
            SQLiteDatabase database = dbHelperSource.getReadableDatabase();
            // The source path is taken from the opened database, so it matches the file SQLite
            // actually uses.
            File source = new File(database.getPath());
            // The copied file is named "jalriria" inside the local path.
            File destination = new File(Defines.PATH_LOCAL(getContext()), "jalriria");

            // If the copy throws, the error is printed, the partial copy is removed, and the
            // provider keeps using the source, which is not deleted.
            boolean copied = false;
            // When the source file is missing, copied stays false and the code falls back below
            // just as it does after a failed copy.
            if (source.exists()) {
                FileChannel src = null;
                try {
                    src = new FileInputStream(source).getChannel();
                    FileChannel dst = new FileOutputStream(destination).getChannel();
                    // transferFrom writes src.size() bytes starting at position 0 of the
                    // destination. For example, a 40960-byte source gives a 40960-byte copy.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    copied = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (!copied) {
                // Deleting the destination removes a partly written file, so a later call still
                // finds no local file and takes this copy branch again.
                destination.delete();
                CleverContentProvider contentProviderSource = (CleverContentProvider) getContext().getContentResolver().acquireContentProviderClient(CleverContentProvider.AUTHORITY).getLocalContentProvider();
                contentProviderSource.setmOpenHelper(dbHelperSource);
                return;
            }

            CleverContentProvider contentProvider = (CleverContentProvider) getContext().getContentResolver().acquireContentProviderClient(CleverContentProvider.AUTHORITY).getLocalContentProvider();
            contentProvider.setmOpenHelper(dbHelperDestination);

            // The external database is removed only after the provider has moved to the copy.
            // deleteDatabase also removes SQLite's side files for that name.
            getContext().deleteDatabase(dbHelperSource.getDatabaseName());
            return;
        }

        //both databases exist, move the data over
        listener.onShowMessageNeeded();

        // The provider is pointed at the external database first, so the address and order reads
        // below come from it. Reading after the switch would return the local rows instead.
        CleverContentProvider contentProvider = (CleverContentProvider) getContext().getContentResolver().acquireContentProviderClient(CleverContentProvider.AUTHORITY).getLocalContentProvider();
        contentProvider.setmOpenHelper(dbHelperSource);

        //get all addresses
        DataRepository.getInstance().refreshAddressList(getContext());
        // refreshAddressList reloads the client's address list while the provider still points at
        // the external file, and the list is captured here before the switch.
        List<OrderAddress> bookmarkedAddressList = DataManager.getClientParams().getMyAddressList().getAll();

        //get all order history
        List<OrderDetails> orderHistory = OrderUtils.getOrderHistory();

        //now switch to destination
        contentProvider.setmOpenHelper(dbHelperDestination);

        //db is created, we can now insert all addresses
        for(OrderAddress address : bookmarkedAddressList) {
            // Each bookmarked address is written through its own method and now lands in the local
            // database, because the provider has already been switched.
            address.addToDatabase(getContext(), false);
        }

        //db is created, we can now insert all orders
        List<ContentValues> contentValuesList = new ArrayList<>(orderHistory.size());
        for(OrderDetails details : orderHistory) {
            // Each order becomes one ContentValues row keyed by the Orders column names. The start
            // and end addresses are flattened into the start and destination columns.
            ContentValues contentValues = new ContentValues();
            contentValues.put("paymentState", details.getPaymentState());
            contentValues.put("orderState", details.getOrderState());
            contentValues.put("serverId", details.getServerId());
            // The driver is dereferenced directly, so every order in the history must carry a
            // driver object.
            contentValues.put("driver_uid", details.getDriver().getUid());

            OrderAddress startAddress = details.getStartAddress();
            contentValues.put("startStreetName", startAddress.street);
            contentValues.put("startStreetNo", startAddress.streetNo);
            contentValues.put("startBuilding", startAddress.building);
            contentValues.put("startEntrance", startAddress.entrance);
            contentValues.put("startLat", startAddress.gps_lat);
            contentValues.put("startLng", startAddress.gps_lng);
            contentValues.put("startDate", details.getStartDate());

            OrderAddress endAddress = details.getEndAddress();
            contentValues.put("destinationStreetName", endAddress.street);
            contentValues.put("destinationStreetNo", endAddress.streetNo);
            contentValues.put("destinationBuilding", endAddress.building);
            contentValues.put("destinationEntrance", endAddress.entrance);
            contentValues.put("destinationLat", endAddress.gps_lat);
            contentValues.put("destinationLng", endAddress.gps_lng);
            contentValues.put("destinationDate", details.getEndDate());

            contentValues.put("currency", details.getCurrency());
            contentValues.put("costTotal", details.getTotal());
            contentValues.put("paidAmount", details.getPaidAmount());
            contentValuesList.add(contentValues);
        }

        //insert all orders at once into the database
        getContext().getContentResolver().bulkInsert(DbContract.Orders.CONTENT_URI, contentValuesList.toArray(new ContentValues[0]));

        // With the counter at MAX_POPUPS, the count check in handleMissingPermissions fails from
        // now on. commit writes synchronously, before the external database is deleted.
        preferences.edit().putInt(PREFS_KEY_NUM_POPUPS, MAX_POPUPS).commit(); //do not show the popup again
        getContext().deleteDatabase(dbHelperSource.getDatabaseName()); //delete external db
    }

    /**
     * The first call on an install returns true from the default, and every later call returns
     * false. Callers must therefore call it once and keep the result.
     */
    private boolean needsDatabaseMigration() {
        boolean result = preferences.getBoolean(PREFS_KEY_NEEDS_DATABASE_MIGRATION, true);
        preferences.edit().putBoolean(PREFS_KEY_NEEDS_DATABASE_MIGRATION, false).commit(); //only migrate once
        return result;
    }

    private void updateBrazeUser(String userId) {
        Braze.INSTANCE.changeUser(userId);
    }

    /**
     * Answers true only while the permissions-info flag is unset or true and the install is not
     * clean. After markPermissionsInfoAsChecked stores false, it answers false.
     */
    @Override
    public void checkIfPermissionsInfoIsNeeded(final DataRepositoryBooleanListener listener) {
        //return true for first install, BUT, if fresh install, we don't need this
        listener.onSuccess(preferences.getBoolean(PREFS_KEY_PERMISSIONS_INFO, true) && !DataRepository.getInstance().isCleanInstall());
    }

    @Override
    public void getAdvertisingIds(final DataRepositoryObjectListener listener) {
        // AdvertiserIds.getIDs runs on the computation scheduler, and any exception is printed and
        // swallowed. The listener therefore gets the emitted Object on the main thread whether or
        // not the ids loaded.
        Observable.just(new Object())
                .subscribeOn(Schedulers.computation())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) {
                        try {
                            AdvertiserIds.getIDs(getContext()); //load parameters
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return o;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        listener.onSuccess(o);
                    }
                });
    }

    /**
     * Required by the base repository contract. The splash screen loads through the other methods,
     * and this one never calls the listener.
     */
    @Override
    public void getData(final com.jalriria.sdk.dp.mvp.BaseDataRepository.Listener listener) {
        //nothing to load here
    }

    @Override
    public void getErrorMessage(ErrorType errorType, final DataRepositoryConfirmationDialogModelListener listener) {
        // The model is built from separate checks on errorType rather than one switch, so a
        // title-and-message block and a button block can both apply to the same type.
        ConfirmationDialogModel confirmationModel = new ConfirmationDialogModel();

        if(errorType == ErrorType.STARTUP_SETTINGS || errorType == ErrorType.LOCATION_STARTUP_SETTINGS) {
            confirmationModel.setTitle(ResourceManager.string(R.string.title_connection_error))
                    .setMessage(ResourceManager.string(R.string.webviewErrorMessage));
        }

        if(errorType == ErrorType.LOCATION_DISABLED) {
            confirmationModel.setMessage(ResourceManager.string(R.string.location_services_not_enabled));
        }

        // Only MISSING_PERMISSIONS gets the go-to-permissions and skip buttons, and every other
        // type falls to the else with retry and cancel. For example, STARTUP_SETTINGS ends with
        // the connection-error title, the web error message, retry and cancel. LOCATION_DISABLED
        // gets only its message plus retry and cancel.
        if(errorType == ErrorType.MISSING_PERMISSIONS) {
            confirmationModel.setMessage(ResourceManager.string(R.string.message_missing_permissions));
            confirmationModel.setPositiveButtonText(ResourceManager.string(R.string.label_go_to_permissions));
            confirmationModel.setNegativeButtonText(ResourceManager.string(R.string.skip));
        }
        else {
            if(errorType == ErrorType.INSUFFICIENT_STORAGE) {
                confirmationModel.setMessage(ResourceManager.string(R.string.insufficientSpace));
            }
            confirmationModel.setPositiveButtonText(ResourceManager.string(R.string.dialog_retry))
                    .setNegativeButtonText(ResourceManager.string(R.string.dialog_cancel));
        }

        confirmationModel.setErrorType(errorType); //specify it at the end

        listener.onSuccess(confirmationModel);
    }

    @Override
    public void getLocationStartupSettings(final DataRepositoryLocationStartupSettingsResponseListener listener) {
        // The request carries the push register id that registerToGcm stores and the company ids
        // held by DataRepository. If registerToGcm has not succeeded yet, it sends whatever
        // register id DataManager already holds.
        final LocationStartupSettingsRequest request = RequestGenerator.createRequest(LocationStartupSettingsRequest.class);
        request.setRegisterId(DataManager.getAppParams().getRegisterId());
        request.setTargetCids(DataRepository.getInstance().companies);

        getService().getLocationStartupSettings(request.buildMap()).enqueue(new Callback<LocationStartupSettingsResponse>() {
            @Override
            public void onResponse(Call<LocationStartupSettingsResponse> call, final Response<LocationStartupSettingsResponse> response) {
                if (response.isSuccessful()) {
                    synchronized (request) {
                        // processLocationStartupSettings runs on a new thread. Only after it
                        // returns is the body handed to the listener on the main thread, so the
                        // listener sees DataRepository already updated.
                        Single.just(response)
                                .subscribeOn(Schedulers.newThread())
                                .map(new Function<Response<LocationStartupSettingsResponse>, Response<LocationStartupSettingsResponse>>() {
                                    @Override
                                    public Response<LocationStartupSettingsResponse> apply(Response<LocationStartupSettingsResponse> response) {
                                        DataRepository.getInstance().processLocationStartupSettings(getContext(), response.body());
                                        return response;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Response<LocationStartupSettingsResponse>>() {
                                    @Override
                                    public void accept(Response<LocationStartupSettingsResponse> response) throws Exception {
                                        listener.onSuccess(response.body());
                                    }
                                });
                    }
                } else {
                    // Any status outside 200–299 becomes a generic localized error. Only a
                    // transport failure, below, passes on its own message.
                    listener.onError(new Error(ResourceManager.string(R.string.errorOccured)));
                }
            }

            @Override
            public void onFailure(Call<LocationStartupSettingsResponse> call, final Throwable t) {
                // getMessage can return null, and then the Error carries no message.
                listener.onError(new Error(t.getMessage()));
            }
        });
    }

    @Override
    public SettingsService getService() {
        // Created on first use and reused on every later call.
        if (service == null) {
            service = ServiceGenerator.createUserService(SettingsService.class);
        }
        return service;
    }

    @Override
    public void getStartupSettings(final DataRepositoryStartupSettingsListener listener) {
        // Optional fields are set only when there is data: the last order's server id, the
        // companies list version saved in the settings preferences, and each RSManager flag. A
        // flag is set only when its method returns 1, so hb() returning 0 leaves that field unset
        // instead of sending 0.
        final StartupSettingsRequest request = RequestGenerator.createRequest(StartupSettingsRequest.class);
        if(DataRepository.getInstance().lastOrderDetails != null) {
            request.setOrderId(DataRepository.getInstance().lastOrderDetails.getServerId());
        }

        String lastCompaniesTimestamp = ResourceManager.getSettingsPrefs().getString("companiesListVers", null);
        if(lastCompaniesTimestamp != null) {
            request.setCompaniesTimestamp(lastCompaniesTimestamp);
        }

        if(RSManager.fn() == 1) {
            request.setFn(1); //true
        }

        if(RSManager.hb() == 1) {
            request.setHb(1); //true
        }

        if(RSManager.hu() == 1) {
            request.setHu(1); //true
        }

        if(RSManager.hy() == 1) {
            request.setHy(1); //true
        }

        // Reads the static Google advertising id as it is at this moment. getAdvertisingIds is the
        // method here that calls AdvertiserIds.getIDs, so calling it first gives the id a chance
        // to be filled.
        request.setAdvertisingId(AdvertiserIds.googleAdvertisingID);

        getService().getStartupSettings(request.buildMap()).enqueue(new Callback<StartupSettingsResponse>() {
            @Override
            public void onResponse(Call<StartupSettingsResponse> call, final Response<StartupSettingsResponse> response) {
                if (response.isSuccessful()) {
                    // As with the location settings, processStartupSettings runs on a new thread,
                    // and only then is the listener called on the main thread with the body.
                    Single.just(response)
                            .subscribeOn(Schedulers.newThread())
                            .map(new Function<Response<StartupSettingsResponse>, Response<StartupSettingsResponse>>() {
                                @Override
                                public Response<StartupSettingsResponse> apply(Response<StartupSettingsResponse> response) {
                                    DataRepository.getInstance().processStartupSettings(getContext(), response.body());

                                    Braze.INSTANCE.changeUser("");

                                    return response;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Response<StartupSettingsResponse>>() {
                                @Override
                                public void accept(Response<StartupSettingsResponse> response) throws Exception {
                                    listener.onSuccess(response.body());
                                }
                            });
                } else {
                    listener.onError(new Error(ResourceManager.string(R.string.errorOccured)));
                }
            }

            @Override
            public void onFailure(Call<StartupSettingsResponse> call, final Throwable t) {
                listener.onError(new Error(t.getMessage()));
            }
        });
    }

    @Override
    public void handleMissingPermissions(final ArrayList<String> permissions, final DataRepositoryPermissionsListener listener) {

        // Every permission other than WRITE_EXTERNAL_STORAGE is collected here. The list is filled
        // inside map and read by the subscriber on the same thread, so it is complete when the
        // listener receives it.
        final ArrayList<String> nonMandatoryPermissions = new ArrayList<>(permissions.size());

        // observeOn comes before map, so the loop and its preference writes run on the main thread
        // despite subscribeOn.
        Observable.just(permissions)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ArrayList<String>, Boolean>() {
                    @Override
                    public Boolean apply(ArrayList<String> permissions) {
                        boolean showPopup = false;
                        for(String permission:permissions) {
                            if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                //we can continue anyways
                                int numPopups = preferences.getInt(PREFS_KEY_NUM_POPUPS, 0);
                                // The storage permission is offered at most MAX_POPUPS times. With
                                // a stored count of 2, the count becomes 3 and showPopup is true.
                                // On the next call 3 < 3 fails and showPopup stays false. A list
                                // that names the permission twice counts twice.
                                if(numPopups < MAX_POPUPS) {
                                    preferences.edit().putInt(PREFS_KEY_NUM_POPUPS, numPopups + 1).commit();
                                    showPopup = true;
                                }
                            }
                            else {
                                nonMandatoryPermissions.add(permission);
                            }
                        }

                        return showPopup;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean showPopup) throws Exception {
                        listener.onSuccess(nonMandatoryPermissions, showPopup);
                    }
                });
    }

    @Override
    public void handleNonMandatoryPermission(final String permission, final DataRepositoryConfirmationDialogModelListener listener) {

        // Only the location permission produces a dialog model. For any other permission the
        // listener is never called.
        if(permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //this is the location permission

            getErrorMessage(ErrorType.LOCATION_DISABLED, new DataRepositoryConfirmationDialogModelListener() {
                @Override
                public void onSuccess(ConfirmationDialogModel confirmationDialogModel) {
                    listener.onSuccess(confirmationDialogModel);
                }
            });
        }
    }

    @Override
    public void initDataRepository(final DataRepositoryStringArrayListListener listener) {
        // As in handleMissingPermissions, observeOn comes before map, so initData and the
        // migration-flag read run on the main thread.
        Observable.just(new Object())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(Object o) {

                        ArrayList<String> permissions = new ArrayList<>();
                        DataRepository.getInstance().initData(getContext());

                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

                        // needsDatabaseMigration is called before the condition, so the flag is
                        // cleared even on a clean install, where the short-circuit would otherwise
                        // skip it.
                        boolean needsMgr = needsDatabaseMigration();
                        // The storage permission is added only for an existing install and only
                        // the first time this runs.
                        if (!DataRepository.getInstance().isCleanInstall() && needsMgr) {
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }

                        return permissions;
                    }
                })
                .subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(ArrayList<String> permissions) throws Exception {
                        listener.onSuccess(permissions);
                    }
                });
    }

    @Override
    public void initDatabase(final DataRepositoryBooleanListener listener) {

        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called from a thread that has one. The Handler brings the storage error back to that
        // thread from the worker.
        final Handler handler = new Handler();

        Observable.just(new Object())
                .subscribeOn(Schedulers.computation())
                .map(new Function<Object, Boolean>() {
                    @Override
                    public Boolean apply(Object o) {
                        boolean result = false;

                        DataRepository.getInstance();
                        // Migration runs first, so the last-order lookup and the new helper below
                        // see the database the provider now uses. In the merge case,
                        // onShowMessageNeeded is called from this computation thread.
                        copyDataFromExternalToPrivateDb(listener);
                        DataRepository.getInstance().lastOrderDetails = OrderUtils.getLastOrder();
                        // DataRepository.dbHelper always targets the local path here, even when
                        // the copy failed and the provider kept the external database.
                        DataRepository.dbHelper = new CleverSQLiteOpenHelper(getContext(), Defines.PATH_LOCAL(getContext()));

                        try {
                            // Opening for writing creates the file if it is missing. An
                            // SQLiteException at this step is reported to the listener as
                            // insufficient space.
                            DataRepository.dbHelper.getWritableDatabase(); //create database
                            result = true;
                        } catch (SQLiteException e) {
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(new Error(ResourceManager.string(R.string.insufficientSpace)));
                                }
                            });
                        }

                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // After an SQLiteException the result is false and onSuccess is skipped,
                        // so the listener hears only the onError posted through the Handler.
                        if (result) {
                            listener.onSuccess(result);
                        }
                    }
                });
    }

    @Override
    public void initMap(final DataRepositoryBooleanListener listener) {
        //nothing to be done here, only on map creation
        listener.onSuccess(true);
    }

    @Override
    public void initRemoteConfig(final DataRepositoryBooleanListener listener) {
        //here we get the web config stuff
        remoteConfigManager.init(new RemoteConfigManager.RemoteConfigListener() {
            @Override
            public void onInitReady(FirebaseRemoteConfig firebaseRemoteConfig) {
                // A null config means remote values are unavailable. Only the thanks-for-trying
                // flag is set, to true, and the other service params keep their current values.
                if (firebaseRemoteConfig == null) {
                    DataManager.getServiceParams().setCleverThanksForTrying(true);
                } else {
                    DataManager.getServiceParams().setTrafficMode(TrafficMode.fromString(firebaseRemoteConfig.getString("traffic_model")));
                    // The yes/no keys match only the exact string YES, so any other value,
                    // including lowercase yes, reads as false.
                    DataManager.getServiceParams().setAllowMockWebService(firebaseRemoteConfig.getString("allow_local_webservice_override").equals("YES"));
                    DataManager.getServiceParams().setShowSkipButton(firebaseRemoteConfig.getString("show_skip_btn").equals("YES"));
                    DataManager.getServiceParams().setTrollAlex(firebaseRemoteConfig.getString("troll_user").equals("YES"));
                    DataManager.getServiceParams().setFreeNowBanner(FreeNowBannerModel.fromJsonString(firebaseRemoteConfig.getString("free_now_message")));
                    DataManager.getServiceParams().setCleverThanksForTrying(firebaseRemoteConfig.getBoolean("clever_thanks_for_trying"));
                }

                // The listener is called on both branches, so a missing config does not stop the
                // flow here.
                listener.onSuccess(true);
            }
        });
    }

    /**
     * Stores false, so checkIfPermissionsInfoIsNeeded answers false from then on.
     */
    public void markPermissionsInfoAsChecked() {
        preferences.edit().putBoolean(PREFS_KEY_PERMISSIONS_INFO, false).commit();
    }

    @Override
    public void registerToGcm(final DataRepositoryBooleanListener listener) {
        // The topic subscriptions are started without waiting for their results. Only the instance
        // token fetch drives the listener.
        FirebaseMessaging.getInstance().subscribeToTopic("general");
        FirebaseMessaging.getInstance().subscribeToTopic("system");

        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                Log.d(TAG, "instanceIdResult.token = " + instanceIdResult.getToken());
                // The token becomes the register id that getLocationStartupSettings sends. The
                // listener is called only from the success callback, so a failed token fetch
                // produces no callback.
                DataManager.getAppParams().setRegisterId(instanceIdResult.getToken());
                listener.onSuccess(true);
            }
        });
    }

    @Override
    public void reportWithConversionId(final DataRepositoryObjectListener listener) {
        // The conversion report runs on the io scheduler. Any exception is printed and swallowed,
        // and the listener is still called on the main thread.
        Observable.just(new Object())
                .subscribeOn(Schedulers.io())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) {
                        //report the app conversion
                        try {
                            AdWordsConversionReporter.reportWithConversionId(getContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "0.00", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return o;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        listener.onSuccess(o);
                    }
                });
    }

    @Override
    public void sendFacebookEvent() {
        // Creates a new Facebook logger on each call and logs an open-app event. Nothing is
        // reported back to the caller.
        AppEventsLogger fbLogger = AppEventsLogger.newLogger(getContext());
        fbLogger.logEvent("Open app");
    }

    @Override
    public void updateLocation(final Location location, final DataRepositoryObjectListener listener) {

        Observable.just(new Object())
                .subscribeOn(Schedulers.computation())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) {
                        //for background updates
                        synchronized (DataRepository.getInstance()) {
                            // The SDK location becomes an Android Location whose provider string
                            // is the fused client's class name. Only latitude and longitude are
                            // copied.
                            android.location.Location sysLocation = new android.location.Location(FusedLocationProviderClient.class.getName());
                            sysLocation.setLongitude(location.getLng());
                            sysLocation.setLatitude(location.getLat());
                            DataRepository.getInstance().realLocation = sysLocation;

                            // A start address is created on first use so the coordinates below
                            // have an object to go into.
                            if (DataRepository.getInstance().startAddress == null) {
                                DataRepository.getInstance().startAddress = new OrderAddress();
                            }

                            // While an order is active (order_id is not 0), the start address
                            // stays put and only realLocation changes. With order_id 0, the start
                            // address follows the device.
                            if (DataRepository.getInstance().order_id == 0) {
                                //only move the start address when there is no current order
                                DataRepository.getInstance().startAddress.gps_lat = location.getLat();
                                DataRepository.getInstance().startAddress.gps_lng = location.getLng();
                            }

                            // Available companies are recomputed on every update, inside the lock,
                            // from the new coordinates.
                            DataRepository.getInstance().computeAvailableCompanies(getContext(), location.getLat(), location.getLng());
                        }

                        return o;

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        listener.onSuccess(o);
                    }
                });

    }
}
