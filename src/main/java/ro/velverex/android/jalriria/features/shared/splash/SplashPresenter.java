/*
 * Drives the splash screen's startup sequence by calling a lazily created SplashDataRepository and
 * passing each result on to the attached view. Success of remote-config initialisation marks the
 * config ready in DataManager and then starts initDataRepository, which leads into the permissions
 * check. Database initialisation starts GCM registration and map setup side by side, and boolean
 * flags hold back onGcmAndMapReady until both succeed, and onAdvertisingIdsRetrieved until
 * advertising ids and the conversion report both succeed. Startup settings are polled on the main
 * looper until the config is ready, and a location update leads to location startup settings and
 * then the next screen.
 */
package ro.velverex.android.jalriria.features.shared.splash;

import android.os.Handler;
import android.os.Looper;

import com.jalriria.sdk.features.location.LocationContract;
import com.jalriria.sdk.features.location.LocationDataRepository;
import com.jalriria.sdk.features.location.LocationMessage;
import com.jalriria.sdk.features.places.apimodels.googleplaces.Location;

import java.util.ArrayList;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.api_mvp.response.LocationStartupSettingsResponse;
import ro.velverex.android.jalriria.api_mvp.response.StartupSettingsResponse;
import ro.velverex.android.jalriria.base.BasePresenter;
import ro.velverex.android.jalriria.data.DataManager;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {
    private SplashDataRepository repository;
    /**
     * Set only by the registerToGcm callback and never cleared; checkMapAndGcm needs it together
     * with mapInitComplete.
     */
    private boolean gcmRegistrationComplete;
    private boolean mapInitComplete;
    private boolean attemptedFallback = false;
    /**
     * advertisingIdsComplete and reportWithConversionIdComplete are the pair that checkOnCreate
     * waits for, each set by its own success callback.
     */
    private boolean advertisingIdsComplete;
    private boolean reportWithConversionIdComplete;

    public void checkIfPermissionsInfoIsNeeded(boolean set) {
        dataRepository().checkIfPermissionsInfoIsNeeded(new SplashContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean isNeeded) {
                // Callbacks that touch the view return early once it is detached, so an answer
                // that arrives after the screen is gone does nothing.
                if (!isViewAttached()) return;
                if (isNeeded) {
                    view.get().showPermissionsInfoActivity();
                } else {
                    view.get().requestPermissions();
                }
            }
        });
    }

    public void getFallbackLocation() {
        if (attemptedFallback) return;

        // Builds a new location repository on the application context on each call and hands the
        // reported location to updateLocation, which goes on to the location startup settings.
        LocationDataRepository locationDataRepository = new LocationDataRepository(DebugApplication.getAppContext());
        locationDataRepository.getData(new LocationContract.DataRepositoryLocationMessageListener() {
            @Override
            public void onSuccess(LocationMessage message) {
                updateLocation(message.getLocation());
            }
        });
    }


    /**
     * The polling runnable is always posted to this main-looper handler, so every check of the
     * remote-config flag runs on the UI thread.
     */
    private Handler startupSettingsHandler = new Handler(Looper.getMainLooper());
    private Runnable startupSettingsGet = new Runnable() {
        @Override
        public void run() {
            // Poll until remote config has been loaded
            if (!DataManager.getServiceParams().isRemoteConfigReady()) {
                // Re-posts itself 100 ms later; for example, if the config becomes ready 250 ms
                // after the first run, the runs at 0, 100 and 200 ms re-post and the one at 300 ms
                // carries on.
                startupSettingsHandler.postDelayed(startupSettingsGet, 100);
                return;
            }

            // When this service flag is set, no startup settings are requested; initRemoteConfig
            // deals with that case by sending the view to goToTheEnd.
            if (DataManager.getServiceParams().getCleverThanksForTrying()) {
                return;
            }

            dataRepository().getStartupSettings(new SplashContract.DataRepositoryStartupSettingsListener() {
                @Override
                public void onSuccess(StartupSettingsResponse baseResponse) {
                    if (!isViewAttached()) return;
                    view.get().onStartupSettingsReady();
                }

                @Override
                public void onError(Error error) {
                    if (!isViewAttached()) return;
                    // A failure becomes an error dialog through getErrorMessage rather than being
                    // shown directly.
                    getErrorMessage(ConfirmationDialogModel.ErrorType.STARTUP_SETTINGS);
                }
            });
        }
    };


    /**
     * Called from both the GCM and the map callbacks; whichever finishes second finds both flags
     * set and notifies the view, while the earlier call returns without effect.
     */
    public void checkMapAndGcm() {
        if (!isViewAttached())
            return;

        if (!gcmRegistrationComplete)
            return;

        if (!mapInitComplete)
            return;

        view.get().onGcmAndMapReady();
    }

    /**
     * Same two-flag gate as checkMapAndGcm, joining the advertising-id and conversion-report
     * callbacks.
     */
    public void checkOnCreate() {
        if (!isViewAttached())
            return;

        if (!advertisingIdsComplete)
            return;

        if (!reportWithConversionIdComplete)
            return;

        view.get().onAdvertisingIdsRetrieved();
    }

    @Override
    public SplashDataRepository dataRepository() {
        if (repository == null) {
            repository = new SplashDataRepository();
        }
        return repository;
    }

    public void getAdvertisingIds() {
        dataRepository().getAdvertisingIds(new SplashContract.DataRepositoryObjectListener() {
            @Override
            public void onSuccess(Object o) {
                advertisingIdsComplete = true;
                checkOnCreate();
            }
        });
    }

    /**
     * Asks the repository for the dialog model that matches the error type and shows it, provided
     * the view is still attached.
     */
    public void getErrorMessage(ConfirmationDialogModel.ErrorType type) {
        dataRepository().getErrorMessage(type, new SplashContract.DataRepositoryConfirmationDialogModelListener() {
            @Override
            public void onSuccess(ConfirmationDialogModel item) {
                if (!isViewAttached()) return;
                view.get().showErrorDialog(item);
            }
        });
    }

    public void getLocationStartupSettings() {
        dataRepository().getLocationStartupSettings(new SplashContract.DataRepositoryLocationStartupSettingsResponseListener() {
            @Override
            public void onSuccess(LocationStartupSettingsResponse locationStartupSettingsResponse) {
                if (!isViewAttached()) return;
                view.get().goToNextScreen();
            }

            @Override
            public void onError(Error error) {
                // The base listener's error handling runs before the attachment check, so it
                // happens even when the view is gone.
                super.onError(error);
                if (!isViewAttached()) return;
                getErrorMessage(ConfirmationDialogModel.ErrorType.LOCATION_STARTUP_SETTINGS);
            }
        });
    }

    public void getStartupSettings() {
        startupSettingsHandler.post(startupSettingsGet);
    }

    public void handleMissingPermissions(ArrayList<String> missingPermissions) {
        dataRepository().handleMissingPermissions(missingPermissions, new SplashContract.DataRepositoryPermissionsListener() {
            @Override
            public void onSuccess(ArrayList<String> missingPermissions, boolean isMandatoryMissing) {
                if (!isViewAttached()) return;
                // A mandatory permission among the missing ones leads to the MISSING_PERMISSIONS
                // dialog; otherwise the view carries on even if optional permissions are still
                // missing.
                if (isMandatoryMissing) {
                    getErrorMessage(ConfirmationDialogModel.ErrorType.MISSING_PERMISSIONS);
                } else {
                    view.get().onPermissionsReady();
                }
            }
        });
    }

    public void handleNonMandatoryMissingPermission(String permission) {
        dataRepository().handleNonMandatoryPermission(permission, new SplashContract.DataRepositoryConfirmationDialogModelListener() {
            @Override
            public void onSuccess(ConfirmationDialogModel item) {
                if (!isViewAttached()) return;
                view.get().showErrorDialog(item);
            }
        });
    }

    @Override
    public void initDataRepository() {
        dataRepository().initDataRepository(new SplashContract.DataRepositoryStringArrayListListener() {
            @Override
            public void onSuccess(ArrayList<String> missingPermissions) {
                if (!isViewAttached()) return;
                view.get().checkPermissionsInfo(missingPermissions);
            }
        });
    }

    public void initDatabase() {
        dataRepository().initDatabase(new SplashContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean isComplete) {
                // GCM registration and map setup start without waiting for each other;
                // checkMapAndGcm joins their results.
                registerToGcm();
                initMap();
            }

            @Override
            public void onShowMessageNeeded() {
                if (!isViewAttached()) return;
                view.get().showDatabaseMigrationMessage();
            }

            @Override
            public void onError(Error error) {
                if (!isViewAttached()) return;
                getErrorMessage(ConfirmationDialogModel.ErrorType.INSUFFICIENT_STORAGE);
            }
        });
    }


    public void initMap() {
        dataRepository().initMap(new SplashContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean isInitialized) {
                mapInitComplete = true;
                checkMapAndGcm();
            }

            @Override
            public void onError(Error error) {
                // On a map error mapInitComplete stays false, so the GCM-and-map gate stays closed
                // and the UNKNOWN error dialog is shown instead.
                if (!isViewAttached()) return;
                getErrorMessage(ConfirmationDialogModel.ErrorType.UNKNOWN);
            }
        });
    }


    public void initRemoteConfig() {
        dataRepository().initRemoteConfig(new SplashContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean isReady) {
                // Setting this flag is what lets the polling startup-settings runnable get past
                // its wait.
                DataManager.getServiceParams().setRemoteConfigReady(true);

                if (DataManager.getServiceParams().getCleverThanksForTrying()) {
                    // If calling the view throws, a single retry is posted one second later on the
                    // main looper, and that retry checks that the view is attached first.
                    try {
                        view.get().goToTheEnd();
                    } catch (Exception e) {
                        // View not usable yet; retry once after a delay
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isViewAttached()) return;
                                view.get().goToTheEnd();
                            }
                        }, 1000);
                    }
                }

                // Reached whether or not goToTheEnd was called, so the permissions flow still
                // starts while the view is attached.
                if (!isViewAttached()) return;
                initDataRepository();
            }
        });
    }

    public void markPermissionsInfoAsChecked() {
        dataRepository().markPermissionsInfoAsChecked();
    }

    public void registerToGcm() {
        dataRepository().registerToGcm(new SplashContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean registered) {
                gcmRegistrationComplete = true;
                checkMapAndGcm();
            }
        });
    }


    public void reportWithConversionId() {
        dataRepository().reportWithConversionId(new SplashContract.DataRepositoryObjectListener() {
            @Override
            public void onSuccess(Object o) {
                reportWithConversionIdComplete = true;
                checkOnCreate();
            }
        });

    }

    public void sendFacebookEvent() {
        dataRepository().sendFacebookEvent();
    }

    public void updateLocation(Location location) {
        dataRepository().updateLocation(location, new SplashContract.DataRepositoryObjectListener() {
            @Override
            public void onSuccess(Object o) {
                // The next screen is reached only after the repository reports that the location
                // update succeeded.
                getLocationStartupSettings();
            }
        });
    }

}
