/*
 * Gives typed access to the two values declared in GCMPreferences, kept in a private preferences
 * file named "GCMPreferences". Reads go through field objects that carry the defaults 0 and "".
 * Writes go through the nested editor, which names each key without a default.
 */
package ro.velverex.android.jalriria.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMPreferences_ extends org.androidannotations.api.sharedpreferences.SharedPreferencesHelper {

	public GCMPreferences_(Context context) {
		super(context.getSharedPreferences("GCMPreferences", Context.MODE_PRIVATE));
	}

	public GCMPreferencesEditor_ edit() {
		return new GCMPreferencesEditor_(getSharedPreferences());
	}

	public org.androidannotations.api.sharedpreferences.IntPrefField gcmAppVers() {
		return intField("gcmAppVers", 0);
	}

	public org.androidannotations.api.sharedpreferences.StringPrefField gcmRegId() {
		return stringField("gcmRegId", "");
	}

	/**
	 * Each editor method returns a field typed to this editor, so several puts can be chained
	 * before the changes are applied.
	 */
	public final static class GCMPreferencesEditor_ extends org.androidannotations.api.sharedpreferences.EditorHelper<GCMPreferencesEditor_> {

		GCMPreferencesEditor_(SharedPreferences sharedPreferences) {
			super(sharedPreferences);
		}

		public org.androidannotations.api.sharedpreferences.IntPrefEditorField<GCMPreferencesEditor_> gcmAppVers() {
			return intField("gcmAppVers");
		}

		public org.androidannotations.api.sharedpreferences.StringPrefEditorField<GCMPreferencesEditor_> gcmRegId() {
			return stringField("gcmRegId");
		}

	}

}
