/*
 * Runs the app's startup sequence, playing the intro video while the presenter works through
 * remote config, startup settings, permissions, advertising ids and the database, and answering
 * each presenter callback with the next step. After startup settings the terms are checked:
 * unaccepted terms open onboarding, accepted ones lead to the location settings check, a one-shot
 * location request answered by event-bus messages, or the presenter's fallback location. Failures
 * arrive as ConfirmationDialogModel instances whose buttons retry, open system settings, fall back
 * or close the screen. The flow ends in the map screen or the end screen.
 */
package ro.velverex.android.jalriria.features.shared.splash;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.jalriria.sdk.features.location.LocationErrorMessage;
import com.jalriria.sdk.features.location.LocationRequestManager;
import com.jalriria.sdk.features.location.SingleLocationMessage;
import com.jalriria.sdk.utils.UiUtils;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.MapActivity_;
import ro.velverex.android.jalriria.base.BaseActivity;
import ro.velverex.android.jalriria.databinding.ActivitySplashBinding;
import ro.velverex.android.jalriria.features.shared.onboarding.OnboardingActivity;
import ro.velverex.android.jalriria.features.shared.permissions_info.PermissionsInfoActivity;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsContract;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsPresenter;
import ro.velverex.android.jalriria.features.shared.the_end.TheEndActivity;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;
import ro.velverex.android.jalriria.utils.RuntimePermissionUtils;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashPresenter> implements SplashContract.View, TermsContract.View, RuntimePermissionUtils.PermissionsListener {

    /**
     * Request code for the location settings resolution dialog; its answer is handled in
     * onActivityResult.
     */
    private final static int REQUEST_CODE_LOCATION = 10004;
    /**
     * Combined with the package name to form the package:<name> data that the app details settings
     * screen expects.
     */
    private static final String SCHEME_PACKAGE = "package";

    private AnimationDrawable animationDrawable;
    private TermsPresenter termsPresenter = new TermsPresenter();
    /**
     * Set once a LOCATION_DISABLED error has triggered a settings retry. Example: the first
     * location error re-runs the settings check, and the second goes straight to the fallback
     * location.
     */
    private boolean hasShownLocationError = false;
    private boolean waitingForResult = false;
    /**
     * Lets requestPermissions issue the system request only once; showSettings clears it so the
     * request may be issued again.
     */
    private boolean requestedPermissions = false;
    /**
     * Set by showSettings so that the next onStart, after the user returns from system settings,
     * runs initDataRepository exactly once.
     */
    private boolean attemptDatabaseCopy = false;
    /**
     * This activity registers itself as listener only for one request and unregisters on the first
     * update or error.
     */
    private LocationRequestManager locationRequestManager = LocationRequestManager.getInstance(this);

    /**
     * Asks Play services whether the device settings satisfy the manager's location request.
     * Success moves straight to getUserLocation, a resolvable failure shows the system dialog
     * whose answer returns to onActivityResult, and any other failure uses the fallback location.
     * Without fine location permission it does nothing and no further callback follows.
     */
    private void enableLocationServices() {

        boolean hasLocationPermission = getPermissionUtils().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequestManager.getLocationRequest());
            Task<LocationSettingsResponse> result =
                    LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
            result.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    getUserLocation();
                }
            });

            result.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                    // A failure that cannot be resolved falls back to the fallback location.
                    if (e instanceof ResolvableApiException) {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(SplashActivity.this, REQUEST_CODE_LOCATION);
                        } catch (IntentSender.SendIntentException sendEx) {
                            sendEx.printStackTrace();
                            // If the resolution dialog cannot be launched, startup still continues
                            // with the fallback location.
                            getPresenter().getFallbackLocation();
                        }
                    } else {
                        getPresenter().getFallbackLocation();
                    }
                }
            });
        }

    }

    /**
     * Opens this app's system details page so the user can grant permissions or free space. The
     * flags are reset first, so returning to the screen reinitialises the data repository in
     * onStart and allows a fresh permission request.
     */
    private void showSettings() {
        Intent intent = new Intent();
        requestedPermissions = false;
        attemptDatabaseCopy = true;
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts(SCHEME_PACKAGE, getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void startAnimation() {
        final String uri = String.format("android.resource://%s/%d", getPackageName(), R.raw.splash_screen);

        getBinding().video.setVideoURI(Uri.parse(uri));
        // The video stays hidden until it is prepared, then plays once without looping.
        getBinding().video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                getBinding().video.setVisibility(View.VISIBLE);
                mp.setLooping(false);
            }
        });
        getBinding().video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        try {
            getBinding().video.start();
        } catch (Exception e) {
            //Ignore if the video cannot be played
        }
    }

    /**
     * Called from onDestroy to release playback and remove the video from the layout.
     */
    private void stopAnimation() {
        getBinding().video.stopPlayback();
        getBinding().video.setVisibility(View.GONE);
    }

    @Override
    public void checkPermissionsInfo(ArrayList<String> permissions) {

        for (String permission : permissions) {
            getPermissionUtils().putPermission(permission);
        }

        getPresenter().checkIfPermissionsInfoIsNeeded(true);

    }

    @Override
    public void getUserLocation() {
        boolean hasLocationPermission = getPermissionUtils().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!hasLocationPermission) {
            getPresenter().getFallbackLocation();
            return;
        }
        locationRequestManager.registerListener(this);
        locationRequestManager.requestLocation();

    }

    @Override
    public void goToNextScreen() {

        if (isFinishing()) {
            return;
        }

        Intent originalIntent = getIntent();
        Intent newIntent = new Intent(originalIntent);
        newIntent.setClass(this, MapActivity_.class);

        startActivity(newIntent);
        finish();
    }

    @Override
    public void goToTheEnd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, TheEndActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2500);
    }

    @Override
    public boolean hasPermissionsFunctionality() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location and onboarding cases have no break inside their braces. The break right
        // after each closing brace ends the case.
        switch (requestCode) {
            case REQUEST_CODE_LOCATION: {
                if (resultCode == AppCompatActivity.RESULT_CANCELED) {
                    getPresenter().getFallbackLocation();
                } else {
                    // A non-cancelled result still needs high-accuracy mode before a location is
                    // requested; any other mode sends the user through the settings check again.
                    // Example: a device left in battery-saving mode gets the resolution prompt
                    // again.
                    try {
                        int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                        if (locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                            getUserLocation();
                        } else {
                            enableLocationServices();
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case OnboardingActivity.REQUEST_CODE: {
                // OK from the screen opened under request code 10001 moves on to the location
                // settings check, or to the fallback location without fine location permission.
                // Any other result closes the splash.
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    if (getPermissionUtils().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        enableLocationServices();
                    } else {
                        getPresenter().getFallbackLocation();
                    }
                } else {
                    finish();
                }
            }
            break;
            // Result of the permissions info screen
            case PermissionsInfoActivity.REQUEST_CODE:
                // The info screen counts as checked whichever way it was closed; OK continues to
                // the system permission request and any other result closes the splash.
                waitingForResult = false;
                getPresenter().markPermissionsInfoAsChecked();
                if (resultCode == Activity.RESULT_OK) {
                    requestPermissions();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onAdvertisingIdsRetrieved() {
        getPresenter().initDatabase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        termsPresenter.attachView(this);
        getPresenter().initRemoteConfig();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        termsPresenter.detachView();
        try {
            stopAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGcmAndMapReady() {
        getPresenter().getStartupSettings();
    }

    @Subscribe
    public void onLocationError(LocationErrorMessage message) {
        getPresenter().getErrorMessage(ConfirmationDialogModel.ErrorType.LOCATION_DISABLED);
        locationRequestManager.unregisterListener(this);
    }

    @Subscribe
    public void onLocationUpdate(SingleLocationMessage message) {

        locationRequestManager.unregisterListener(this);

        getPresenter().updateLocation(message.getLocation());
    }

    @Override
    public void onPermissionsReady() {
        getPresenter().sendFacebookEvent();
        getPresenter().getAdvertisingIds();
        getPresenter().reportWithConversionId();
    }

    @Override
    public void onPermissionsRejected(@NotNull ArrayList<String> missingPermissions) {
        getPresenter().handleMissingPermissions(missingPermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPermissionUtils().onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (attemptDatabaseCopy) {
            attemptDatabaseCopy = false;
            getPresenter().initDataRepository();
        }

        try {
            startAnimation();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBinding().placeholder.setVisibility(View.GONE);
                }
            }, 500);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBinding().progressBar.setVisibility(View.VISIBLE);
                }
            }, 3500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartupSettingsReady() {

        termsPresenter.checkTerms();
    }

    @Override
    public void onTermsCheck(boolean accepted) {

        if (!accepted) {
            OnboardingActivity.openForResult(this, true);
            return;
        }
        boolean hasLocationPermission = getPermissionUtils().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission) {
            enableLocationServices();
            return;
        }
        getPresenter().getFallbackLocation();
    }

    @Override
    public void requestPermissions() {
        getPresenter().markPermissionsInfoAsChecked();
        if (requestedPermissions) {
            return;
        }
        requestedPermissions = true;
        getPermissionUtils().requestMissingPermissions();
    }

    @Override
    public int setFragmentContainerId() {
        return 0;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public SplashPresenter setPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void setTitle(String title) {
        //Not needed here
    }

    @Override
    public void setWebViewUrl(String url) {
        //No webview in this screen
    }

    @Override
    public void showDatabaseMigrationMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SplashActivity.this, ResourceManager.string(R.string.toast_database_migration), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void showErrorDialog(final ConfirmationDialogModel model) {

        if (model.getErrorType() == ConfirmationDialogModel.ErrorType.LOCATION_DISABLED
                && hasShownLocationError) {
            getPresenter().getFallbackLocation();
            return;
        }

        if (model.getErrorType() == ConfirmationDialogModel.ErrorType.LOCATION_DISABLED) {
            hasShownLocationError = true;
            enableLocationServices();
            return;
        }

        if (ConfirmationDialogModel.ErrorType.UNKNOWN.equals(model.getErrorType())) {
            UiUtils.showDialogWithMessage(this, model.getMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            return;
        }

        // The positive button retries startup or location startup settings, or opens app settings
        // for missing permissions and insufficient storage. Dismissal is guarded because
        // dismissing a dialog whose window is already detached throws IllegalArgumentException.
        new AlertDialog.Builder(this)
                .setTitle(model.getTitle())
                .setMessage(model.getMessage())
                .setPositiveButton(model.getPositiveButtonText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (model.getErrorType()) {
                            case STARTUP_SETTINGS:
                                getPresenter().getStartupSettings();
                                break;
                            case LOCATION_DISABLED:
                                getPresenter().getFallbackLocation();
                                hasShownLocationError = true;
                                break;
                            case LOCATION_STARTUP_SETTINGS:
                                getPresenter().getLocationStartupSettings();
                                break;
                            case MISSING_PERMISSIONS:
                            case INSUFFICIENT_STORAGE:
                                showSettings();
                                break;
                        }
                        try {
                            dialog.dismiss();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(model.getNegativeButtonText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // On the negative button, LOCATION_DISABLED falls back to the default
                        // location, MISSING_PERMISSIONS continues startup as if permissions were
                        // ready, and every other type closes the splash.
                        if (model.getErrorType() == ConfirmationDialogModel.ErrorType.LOCATION_DISABLED) {
                            getPresenter().getFallbackLocation();
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        if (model.getErrorType() == ConfirmationDialogModel.ErrorType.MISSING_PERMISSIONS) {
                            onPermissionsReady();
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showPermissionsInfoActivity() {

        boolean gotAlreadySomePermissions = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (!gotAlreadySomePermissions) {
            waitingForResult = true;
            PermissionsInfoActivity.openForResult(this);
            return;
        }

        requestPermissions();
    }

    @Override
    public void showPermissionsInfoDialog() {

    }
}
