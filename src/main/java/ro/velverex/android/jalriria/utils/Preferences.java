/*
 * Declares two preference keys through AndroidAnnotations: unlikedCompanies, which defaults to an
 * empty string, and tutorialShowCount, which defaults to zero. Preferences_ exposes both.
 */
package ro.velverex.android.jalriria.utils;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref
public interface Preferences {
    @DefaultString("")
    String unlikedCompanies();

    @DefaultInt(0)
    int tutorialShowCount();
}
