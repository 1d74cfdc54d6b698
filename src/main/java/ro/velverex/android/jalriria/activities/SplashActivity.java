/*
 * Runs the app's startup sequence behind a launch screen: it asks for runtime permissions, opens
 * the local database, starts push registration, loads startup settings from the server, checks
 * terms acceptance, gets the device location and finally opens the map screen with a copy of the
 * launch intent. The steps are chained through callbacks rather than called in sequence:
 * onPermissionsReady leads to initApp, then getStartupSettings, then onTermsCheck or
 * getUserLocation, then waitForGCMRegistration, getLocationStartupSettings and goToNextScreen.
 * Fields such as appInited, shownOnboarding and gcmRegistrationDone carry state between these
 * callbacks. Server failures offer a retry dialog whose cancel button closes the activity.
 */
package ro.velverex.android.jalriria.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalriria.sdk.utils.UiUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import net.zenvevik.android.utils.Logger;

import org.androidannotations.annotations.EActivity;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.CleverApi;
import ro.velverex.android.jalriria.core.CleverLocationManager;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.db.CleverSQLiteOpenHelper;
import ro.velverex.android.jalriria.features.shared.onboarding.OnboardingActivity;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsContract;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsPresenter;
import ro.velverex.android.jalriria.gcm.GcmRegistration;
import ro.velverex.android.jalriria.marketing.AdvertiserIds;
import ro.velverex.android.jalriria.utils.CompletionHandler;
import ro.velverex.android.jalriria.utils.RuntimePermissionUtils;

@EActivity
public class SplashActivity extends AppCompatActivity implements TermsContract.View, RuntimePermissionUtils.PermissionsListener {

	/**
	 * Kept so that a second call to noWifiAlert can dismiss and replace a dialog that is still
	 * showing.
	 */
	private AlertDialog dialogNoWifiAlert;

	private static final String API_KEY = "YOUR_API_KEY";
	
	private AnimationDrawable animationDrawable = null;
	/**
	 * Per-instance guards so that the stored wifi dialog and toast counters each rise by at most
	 * one per activity instance, even if the wifi check runs several times.
	 */
	private boolean incrementedWarningNumber = false;
	private boolean incrementedToastNumber = false;
	/**
	 * Request code passed to requestPermissions in checkForPermissions.
	 */
	private final int MY_PERMISSIONS_REQUEST = 100;
	/**
	 * Set by the push registration callback in initApp and polled by waitForGCMRegistration.
	 */
	private boolean gcmRegistrationDone = false;
	/**
	 * Shared data repository; assigned in initApp and filled in when the location arrives.
	 */
	private DataRepository orderRepo = null;
	/**
	 * Becomes true only after the database has opened and registration and settings loading have
	 * started, so later initApp calls just reload startup settings.
	 */
	private boolean appInited = false;
	
	private ImageView ivSplashAnimation;

	/**
	 * Drives the runtime permission prompt and reports back through onPermissionsReady or
	 * onPermissionsRejected.
	 */
	private RuntimePermissionUtils permissionUtils = new RuntimePermissionUtils<>(this, this);
	/**
	 * Null until onPermissionsReady runs; onActivityResult and getUserLocation dereference it.
	 */
	private CleverLocationManager cleverLocationManager;

	private TermsPresenter termsPresenter;
	/**
	 * Set on the first successful settings load so the terms check runs once per instance; later
	 * successful loads go straight to the location step.
	 */
	private boolean shownOnboarding = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter answers through onTermsCheck and is detached again in onDestroy.
		termsPresenter = new TermsPresenter();
		termsPresenter.attachView(this);
		Log.d("SPLASH_DEBUG", "onCreate");
		// Starts the whole chain; nothing else runs until the permission helper calls
		// onPermissionsReady.
		permissionUtils.requestMissingPermissions();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void checkForPermissions() {
		// Continues to initApp only when all five listed permissions are granted.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this,
						Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this,
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this,
						Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				) {

			initApp();

		} else {

			// Runtime permission prompts exist from API 23; on older versions this branch does
			// nothing.
			if (Build.VERSION.SDK_INT >= 23) {

				// If any permission warrants a rationale, the user is sent to the app's system
				// settings page instead of being prompted again.
				if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
						shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) ||
						shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) ||
						shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
						shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) ||
						shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS) ||
						shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
						) {

					UiUtils.showDialogWithMessage(this,
							getString(R.string.permissions_message), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									Intent intent = new Intent();
									intent.setAction(
											Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									// Builds a package URI naming this app so the settings screen
									// opens on its details page.
									Uri uri = Uri.fromParts("package", getPackageName(), null);
									intent.setData(uri);
									startActivity(intent);
								}
							});
				} else {

					// No explanation needed, we can request the permission.
					requestPermissions(
							new String[]{
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.ACCESS_COARSE_LOCATION,
									Manifest.permission.ACCESS_FINE_LOCATION,
									Manifest.permission.READ_PHONE_STATE,
							},
							MY_PERMISSIONS_REQUEST);
				}
			}
		}
	}

	/**
	 * Warns when wifi is off and then continues. On the first two warnings across launches it
	 * shows a dialog whose buttons handle moving on; after that it shows up to five long toasts
	 * and moves on directly. For example, with numWifiWarningDialog at 2 and numWifiWarningToast
	 * at 4, a toast is shown, the toast counter becomes 5, and later runs show no warning at all.
	 */
	private void checkWifiAndGoToNextScreen() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
			
		if ( wifiManager != null && !wifiManager.isWifiEnabled()) {
			SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
			int nr = settings.getInt("numWifiWarningDialog", 0);
			// The dialog path returns early, so from there goToNextScreen is reached only through
			// the dialog's OK button.
			if ( nr < 2 ) {
				// the dialog's buttons continue to the next screen
				noWifiAlert();
				
				if ( !incrementedWarningNumber ) {
					incrementedWarningNumber = true;
					Editor editor = settings.edit();
					// commit writes the preference synchronously before the method returns.
					editor.putInt("numWifiWarningDialog", nr + 1).commit();
				}
				return;
			} else {
				int nrToast = settings.getInt("numWifiWarningToast", 0);
				if ( nrToast < 5 ) {
					Toast.makeText(getApplicationContext(), R.string.wifi_not_enabled, Toast.LENGTH_LONG).show();
					if (!incrementedToastNumber) {
						Editor editor = settings.edit();
						editor.putInt("numWifiWarningToast", nrToast + 1).commit();
						incrementedToastNumber = true;
					}
				}
					
			}
		}
		
		goToNextScreen();
	}
	
	/**
	 * Loads startup settings from the server. On success, the first pass runs the terms check and
	 * later passes request the location. On failure, a retry dialog calls this method again and
	 * its cancel button finishes the activity.
	 */
	private void getStartupSettings() {
		CleverApi.getStartupSettings(SplashActivity.this, new CompletionHandler() {
			@Override
			public void success() {
				Log.d("SPLASH_DEBUG", "init 2 getLocation");
				if (!shownOnboarding) {
					termsPresenter.checkTerms();
					shownOnboarding = true;
				} else {
					getUserLocation();
				}
			}

			@Override
			public void error() {
				Log.d("SPLASH_DEBUG", "init 2 FAIL! getLocation");
				android.app.AlertDialog dialog = UiUtils.showDialogWithConfirmation(SplashActivity.this, SplashActivity.this.getString(R.string.title_connection_error), SplashActivity.this.getString(R.string.webviewErrorMessage), SplashActivity.this.getString(R.string.dialog_retry), SplashActivity.this.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getStartupSettings();
					}
				});
				if (dialog != null) {
					// Sets the negative button to finish the activity, so cancelling ends startup.
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							finish();
						}
					});
				}
			}
		});
	}

	private void goToNextScreen() {
		Log.d("SPLASH_DEBUG", "init 6 nextScreen");

        Intent intent = getIntent();

		// Copying the launch intent passes its action, data and extras to the map screen; only the
		// target class changes.
		Intent targetActivityIntent = new Intent(intent);
		targetActivityIntent.setClass(SplashActivity.this, MapActivity_.class);
		startActivity(targetActivityIntent);
        // Finishing removes the splash screen from the back stack.
        finish();
	}

	/**
	 * Fetches advertiser identifiers off the main thread; the Integer argument is not read.
	 */
	private class ServicesAdvertiserIdAsync extends AsyncTask<Integer, Void, Void> {
		
		@Override
		protected Void doInBackground(Integer... params) {
			AdvertiserIds.getIDs(getApplicationContext());
			return null;
			
		}		

	}
	
	/**
	 * Runs the one-time setup on the first successful call. Later calls only reload the startup
	 * settings.
	 */
	private void initApp() {

		Log.d("SPLASH_DEBUG", "initApp");

		if ( !appInited ) {
			orderRepo = DataRepository.getInstance();

			// Assigns the repository's static helper, so every user of DataRepository.dbHelper
			// shares this instance, which is created with this activity as its context.
			DataRepository.dbHelper = new CleverSQLiteOpenHelper(this);

	        try {
	        	// Opening the database for writing up front surfaces storage failures here, where
	        	// the user can be told and the activity closed.
	        	DataRepository.dbHelper.getWritableDatabase();
	        } catch (SQLiteException e) {
				Logger.d(e.getMessage());
				UiUtils.showDialogWithMessage(this, getString(R.string.insufficientSpace), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						SplashActivity.this.finish();
					}
				});
	        	// Returns before appInited is set, so another call would attempt the full setup
	        	// again.
	        	return;
	        }
	        Log.d("SPLASH_DEBUG", "initApp checkpoint 1");
	        orderRepo.initData(this);
	        
	        // Registration runs asynchronously; its callback only stores the id and raises the
	        // flag that waitForGCMRegistration polls.
	        new GcmRegistration(this, new OnSuccessListener<String>() {
				@Override
				public void onSuccess(String registerId) {
					DataManager.getAppParams().setRegisterId(registerId);
					gcmRegistrationDone = true;
				}
			}).execute();

	        Log.d("SPLASH_DEBUG", "initApp checkpoint 2");
	        getStartupSettings();
	        
			appInited = true;
		} else {
			getStartupSettings();
		}
	}
	
	/**
	 * Shows a non-cancelable dialog that offers wifi settings or continuing. A dialog that is
	 * still showing is dismissed and rebuilt. The settings button only opens settings, so the flow
	 * does not advance from it.
	 */
	private void noWifiAlert() {
		if ( isFinishing() ) return;
		if ( dialogNoWifiAlert != null && dialogNoWifiAlert.isShowing()) {
			dialogNoWifiAlert.dismiss();
			dialogNoWifiAlert = null;
		}
		
		if ( dialogNoWifiAlert == null ) {
	        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	        dialog.setMessage(getString(R.string.wifi_not_enabled));
	        dialog.setPositiveButton(getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	            	Intent myIntent = new Intent( Settings.ACTION_WIFI_SETTINGS);
	                startActivity(myIntent);
	                paramDialogInterface.dismiss();
	            }
	        });
	        
	        dialog.setCancelable(false);
	        dialog.setNegativeButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	            	// Each step is guarded separately so that a failed dismiss still lets the flow
	            	// move on to the next screen.
	            	try {
	            		paramDialogInterface.dismiss();
	            	} catch (Exception e) {
						Logger.d(e.getMessage());
	            	}
	            	try {
	                    goToNextScreen();
	            	} catch (Exception e) {
						Logger.d(e.getMessage());
	            	}
	            }
	        });
	        
	        
	        dialogNoWifiAlert = dialog.create();
		}

        if ( !dialogNoWifiAlert.isShowing() ) {
        	this.runOnUiThread(new Runnable() {
				public void run() {
					try {
						dialogNoWifiAlert.show();
					} catch (Exception e) {
						Logger.d(e.getMessage());
					}
				}
			});
        }
	}

	/**
	 * Back is ignored on the splash screen.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		termsPresenter.detachView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards every result to the location manager first; this needs onPermissionsReady to
		// have set it.
		cleverLocationManager.onActivityResult(requestCode, resultCode);

		// For request code 10000, success continues to the location step and any other result
		// closes the splash screen.
		if (requestCode == 10000) {
			if (resultCode == RESULT_OK) {
				getUserLocation();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Handing results to the helper leads to onPermissionsReady or onPermissionsRejected.
		permissionUtils.onPermissionResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onPermissionsReady() {
		// initialize services advertiser id
		new ServicesAdvertiserIdAsync().execute(1);

		AdWordsConversionReporter.reportWithConversionId(getApplicationContext(), "YOUR_CONVERSION_ID",
				"YOUR_CONVERSION_LABEL", "0.00", false);

		AppEventsLogger logger = AppEventsLogger.newLogger(this);
		logger.logEvent("Open app");

		// Must be set before initApp, since the later location steps use it.
		cleverLocationManager = CleverLocationManager.getInstance(this);
		initApp();
	}

	@Override
	public void onPermissionsRejected(ArrayList<String> rejectedPermissions) {
		finish();
	}

	/**
	 * Polls the push registration flag once per second. With tries at 5, the calls with 5, 4, 3,
	 * 2, 1 and 0 each wait one second while the flag is unset, and the call with 0 proceeds after
	 * its wait without checking again. The location settings request therefore starts after about
	 * six seconds at most, whether or not registration finished.
	 */
	public void waitForGCMRegistration(final int tries) {
		if ( gcmRegistrationDone ) {
			Log.d("SPLASH_DEBUG", "init 4 startupSettings");
			getLocationStartupSettings();
		} else {
	        // A Handler created this way uses the calling thread's looper, and the inner
	        // runOnUiThread keeps each retry on the main thread.
	        Handler handler = new Handler();
	        handler.postDelayed(new Runnable(){
	            @Override
	            public void run(){
	            	SplashActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (tries == 0) {
								Log.d("SPLASH_DEBUG", "init 4 startupSettings (no GCM)");
								getLocationStartupSettings();
							} else {
								Log.d("SPLASH_DEBUG", "init 3 checkpoint 3");
								waitForGCMRegistration(tries - 1);
							}
						}
					});
	            }
	        }, 1000);
		}
	}

	private final int GCM_REGISTER_MAX_TRIES = 5;

	/**
	 * Requests location-dependent settings. Success opens the map screen; failure offers a retry
	 * or finishes, as in getStartupSettings.
	 */
	public void getLocationStartupSettings() {
		CleverApi.getLocationStartupSettings(this, new CompletionHandler() {
			@Override
			public void success() {
				Log.d("SPLASH_DEBUG", "init 5 locationStartupSettings");
				goToNextScreen();
			}

			@Override
			public void error() {
				Log.d("SPLASH_DEBUG", "init 5 FAIL! locationStartupSettings");
				android.app.AlertDialog dialog = UiUtils.showDialogWithConfirmation(SplashActivity.this, SplashActivity.this.getString(R.string.title_connection_error), SplashActivity.this.getString(R.string.webviewErrorMessage), SplashActivity.this.getString(R.string.dialog_retry), SplashActivity.this.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getLocationStartupSettings();
					}
				});
				if (dialog != null) {
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							finish();
						}
					});
				}
			}
		});
	}

	/**
	 * The emitted object only triggers the chain, and observeOn makes the map step run on the main
	 * thread, so the location manager is called from there. When a fix arrives, it is stored in
	 * the repository as the real location and start coordinates, available companies are computed
	 * for those coordinates, and the push registration wait begins.
	 */
	public void getUserLocation() {

		Observable.just(new Object())
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Function<Object, Object>() {
					@Override
					public Object apply(Object o) throws Exception {
						cleverLocationManager.checkLocationSettings(new CleverLocationManager.LocationAvailabilityListener() {
							@Override
							public void canGetCurrentLocation(boolean canGet) {
								// The fix is requested whatever canGet reports.
								cleverLocationManager.getLocation(new CleverLocationManager.SingleLocationListener() {
									@Override
									public void locationReceived(Location location) {
										Log.d("SPLASH_DEBUG", "init 3 location");
										orderRepo.realLocation = location;
										orderRepo.startAddress.gps_lat = location.getLatitude();
										orderRepo.startAddress.gps_lng = location.getLongitude();
										orderRepo.computeAvailableCompanies(SplashActivity.this,
												location.getLatitude(),
												location.getLongitude());

										waitForGCMRegistration(GCM_REGISTER_MAX_TRIES);
									}
								});
							}
						});
						return new Object();
					}
				})
				.subscribe();
	}

	// ONBOARDING AND WEBVIEW
	@Override
	public void hideLoading() {

	}

	/**
	 * These view callbacks do nothing here; only onTermsCheck affects the startup flow.
	 */
	@Override
	public void setTitle(String title) {

	}

	@Override
	public void setWebViewUrl(String url) {

	}


	@Override
	public void showEmptyState() {

	}

	@Override
	public void showLoading() {

	}

	/**
	 * Answer to checkTerms: if the terms are not accepted, onboarding opens for a result; if they
	 * are accepted, the flow goes straight to the location step.
	 */
	@Override
	public void onTermsCheck(boolean hasAcceptedTerms) {
		if (!hasAcceptedTerms) {
			OnboardingActivity.openForResult(this, true);
		} else {
			getUserLocation();
		}
	}
}
