/*
 * Gives typed access to the private "Preferences" shared-preferences file, which is the same file
 * and key OrderUtils reads and writes directly for unlikedCompanies. The readers fall back to the
 * defaults declared in Preferences, "" and 0. edit() wraps the same underlying preferences in an
 * editor.
 */
package ro.velverex.android.jalriria.utils;

public final class Preferences_ extends org.androidannotations.api.sharedpreferences.SharedPreferencesHelper {

    public Preferences_(android.content.Context context) {
        super(context.getSharedPreferences("Preferences", 0));
    }

    public Preferences_.PreferencesEditor_ edit() {
        return new Preferences_.PreferencesEditor_(getSharedPreferences());
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField tutorialShowCount() {
        return intField("tutorialShowCount", 0);
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField unlikedCompanies() {
        return stringField("unlikedCompanies", "");
    }

    /**
     * Each field method returns a field typed on this editor, so calls can be chained before the
     * changes are applied.
     */
    public static final class PreferencesEditor_ extends org.androidannotations.api.sharedpreferences.EditorHelper<Preferences_.PreferencesEditor_> {

        PreferencesEditor_(android.content.SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<Preferences_.PreferencesEditor_> tutorialShowCount() {
            return intField("tutorialShowCount");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<Preferences_.PreferencesEditor_> unlikedCompanies() {
            return stringField("unlikedCompanies");
        }

    }

}
