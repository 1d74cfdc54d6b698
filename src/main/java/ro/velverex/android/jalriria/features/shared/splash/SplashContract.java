/*
 * Defines the splash screen's MVP contract: the View callbacks that SplashActivity implements, the
 * Presenter operations the view triggers, and the DataRepository operations behind them. Every
 * repository operation except sendFacebookEvent reports its result through one of the listener
 * classes declared at the end. Most of those listeners only fix the type parameter of
 * BaseDataRepository.Listener, which gives each call a typed result.
 */
package ro.velverex.android.jalriria.features.shared.splash;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;
import com.jalriria.sdk.features.places.apimodels.googleplaces.Location;

import java.util.ArrayList;

import ro.velverex.android.jalriria.api_mvp.response.LocationStartupSettingsResponse;
import ro.velverex.android.jalriria.api_mvp.response.StartupSettingsResponse;
import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

public interface SplashContract {
    /**
     * In SplashActivity most of these callbacks move the startup chain to its next step. For
     * example, onGcmAndMapReady requests startup settings and onAdvertisingIdsRetrieved starts
     * database setup.
     */
    interface View extends BaseViewContract {

        void checkPermissionsInfo(ArrayList<String> missingPermissions);

        void showPermissionsInfoDialog();

        void showPermissionsInfoActivity();

        void getUserLocation();

        void goToNextScreen();

        void goToTheEnd();

        /**
         * Receives the model built for an error; its error type decides what the buttons do.
         */
        void showErrorDialog(ConfirmationDialogModel model);

        void showDatabaseMigrationMessage();

        void requestPermissions();

        void onPermissionsReady();

        void onAdvertisingIdsRetrieved();

        void onGcmAndMapReady();

        void onStartupSettingsReady();
    }

    /**
     * Every operation here returns void, so results reach the screen only through View callbacks.
     */
    interface Presenter extends BasePresenterContract<SplashDataRepository> {

        void checkOnCreate();

        void initRemoteConfig();

        void getFallbackLocation();

        void markPermissionsInfoAsChecked();

        /**
         * SplashActivity always passes true, after it has registered the reported permissions.
         */
        void checkIfPermissionsInfoIsNeeded(boolean checkIsNeeded);

        void getErrorMessage(ConfirmationDialogModel.ErrorType errorType);

        void handleMissingPermissions(ArrayList<String> missingPermissions);

        void handleNonMandatoryMissingPermission(String missingPermission);

        void initDataRepository();

        void initDatabase();

        void initMap();

        void registerToGcm();

        void getStartupSettings();

        void getLocationStartupSettings();

        void sendFacebookEvent();

        void getAdvertisingIds();

        void updateLocation(Location location);

        void reportWithConversionId();
    }

    interface DataRepository extends BaseDataRepositoryContract {
        /**
         * Reports the missing permissions, together with whether they are mandatory, through the
         * two-argument onSuccess of its listener.
         */
        void handleMissingPermissions(ArrayList<String> missingPermissions, DataRepositoryPermissionsListener dataRepositoryPermissionsListener);

        void handleNonMandatoryPermission(String missingPermission, DataRepositoryConfirmationDialogModelListener dataRepositoryConfirmationDialogModelListener);

        void checkIfPermissionsInfoIsNeeded(DataRepositoryBooleanListener dataRepositoryBooleanListener);

        void getStartupSettings(DataRepositoryStartupSettingsListener dataRepositoryStartupSettingsListener);

        void getLocationStartupSettings(DataRepositoryLocationStartupSettingsResponseListener dataRepositoryLocationStartupSettingsResponseListener);

        /**
         * Delivers the ConfirmationDialogModel for the given error type through a typed listener.
         */
        void getErrorMessage(ConfirmationDialogModel.ErrorType errorType, DataRepositoryConfirmationDialogModelListener dataRepositoryConfirmationDialogModelListener);

        void initDatabase(DataRepositoryBooleanListener dataRepositoryBooleanListener);

        void initMap(DataRepositoryBooleanListener dataRepositoryBooleanListener);

        void initRemoteConfig(DataRepositoryBooleanListener dataRepositoryBooleanListener);

        void registerToGcm(DataRepositoryBooleanListener dataRepositoryBooleanListener);

        void sendFacebookEvent();

        void getAdvertisingIds(DataRepositoryObjectListener dataRepositoryObjectListener);

        void updateLocation(Location mLocation, DataRepositoryObjectListener dataRepositoryObjectListener);

        void reportWithConversionId(DataRepositoryObjectListener dataRepositoryObjectListener);

        void initDataRepository(DataRepositoryStringArrayListListener dataRepositoryStringArrayListListener);
    }

    abstract class DataRepositoryObjectListener extends BaseDataRepository.Listener<Object> {

    }

    /**
     * Extends the raw Listener type and adds a two-argument onSuccess carrying the missing
     * permissions and a mandatory flag. The inherited one-argument onSuccess is overridden as a
     * no-op, so implementers only need to supply the two-argument form.
     */
    abstract class DataRepositoryPermissionsListener extends BaseDataRepository.Listener {

        public abstract void onSuccess(ArrayList<String> missingPermissions, boolean isMandatory);

        @Override
        public void onSuccess(Object data) {

        }
    }

    abstract class DataRepositoryConfirmationDialogModelListener extends BaseDataRepository.Listener<ConfirmationDialogModel> {

    }

    /**
     * Adds an optional onShowMessageNeeded hook that does nothing unless a subclass overrides it.
     */
    abstract class DataRepositoryBooleanListener extends BaseDataRepository.Listener<Boolean> {


        public void onShowMessageNeeded() {

        }
    }

    abstract class DataRepositoryStartupSettingsListener extends BaseDataRepository.Listener<StartupSettingsResponse> {

    }

    abstract class DataRepositoryLocationStartupSettingsResponseListener extends BaseDataRepository.Listener<LocationStartupSettingsResponse> {
    }

    abstract class DataRepositoryStringArrayListListener extends BaseDataRepository.Listener<ArrayList<String>> {
    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
    }
}
