package ro.velverex.android.jalriria.gcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnSuccessListener;

import net.zenvevik.android.utils.Logger;

/**
 * Returns the stored registration id, or "" when none is stored or the app version changed, and
 * passes it to the listener.
 */
public class GcmRegistration extends AsyncTask<Void, Void, String> {
	private OnSuccessListener<String> listener;

	private final static String TAG = "GCM";
	private Context context;
	private String SENDER_ID = "YOUR_GCM_SENDER_ID"; // Project ID
	private String regid;

	public GcmRegistration(Context context, OnSuccessListener<String> listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... params) {
		regid = getRegistrationId(context);

		// With an empty id this stores "" along with the current version code.
		if (regid.length() == 0) {
			try {
				storeRegistrationId(context, regid);
				return regid;
			} catch (Exception ex) {
				Crashlytics.logException(ex);
				return "";
			}
		}
		return regid;
	}

	@Override
	protected void onPostExecute(String msg) {
		super.onPostExecute(msg);
		// Listener must not be null when executed; removeRegistrationId users passing null must
		// not execute the task.
		listener.onSuccess(regid);
	}

	/**
	 * Gets the stored registration id for application on GCM service.
	 *
	 * @return registration id, or empty string if none is stored or the
	 *         app version changed.
	 */
	private String getRegistrationId(Context context) {
		final GCMPreferences_ prefs = new GCMPreferences_(context);

		String registrationId = prefs.gcmRegId().get();

		if (registrationId.length() == 0) {
			Log.i(TAG, "Registration not found.");
			return "";
		}

		// Check if app was updated
		int registeredVersion = prefs.gcmAppVers().get();
		int currentVersion = getAppVersion(context);
		// Any version code change invalidates the stored id, e.g. stored 41 versus current 42
		// returns "".
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * Stores the registration id and app versionCode in the
	 * application's {@code SharedPreferences}.
	 *
	 * @param context
	 *            application's context.
	 * @param regid
	 *            registration id
	 */
	private void storeRegistrationId(Context context, String regid) {
		final int appVersion = getAppVersion(context);
		Log.i(TAG, "Saving regId on app version " + appVersion);
		final GCMPreferences_ prefs = new GCMPreferences_(context);

		prefs.gcmRegId().put(regid);
		// The version is saved alongside the id so getRegistrationId can detect upgrades.
		prefs.gcmAppVers().put(appVersion);
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	public void removeRegistrationId() {
		// Only the id is removed; the stored app version stays.
		if(context == null) return;
		new GCMPreferences_(context).gcmRegId().remove();
		Logger.d("GCM: remove registration id");
	}

}
