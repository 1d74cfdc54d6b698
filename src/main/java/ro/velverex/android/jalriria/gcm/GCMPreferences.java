/*
 * Declares two stored values: an int app version defaulting to 0 and a string registration id
 * defaulting to empty.
 */
package ro.velverex.android.jalriria.gcm;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref
public interface GCMPreferences {
	@DefaultInt(0)
	int gcmAppVers();

	@DefaultString("")
	String gcmRegId();
}
