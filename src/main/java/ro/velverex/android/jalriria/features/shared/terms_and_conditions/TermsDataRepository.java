/*
 * Keeps the terms URL and the accepted flag in the app's settings preferences and answers every
 * request by calling the listener straight away. The stored URL falls back to a default when none
 * has been saved, and the title comes from a string resource.
 */
package ro.velverex.android.jalriria.features.shared.terms_and_conditions;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.BaseRequest;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.Defines;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class TermsDataRepository extends BaseDataRepository implements TermsContract.DataRepository {

    private int titleId = R.string.drawer_terms_and_conditions;

    private static final String PREFS_URL = "terms_url";
    private static final String PREFS_TNC = "tnc";
    private static final String FALLBACK_URL = Defines.TERMS_CONDITIONS_FALLBACK();

    public void getData(TermsContract.DataRepositoryStringListener listener) {
        // Reads the saved URL, or the fallback when none is saved, and passes it through
        // BaseRequest's buildUrl before handing it to the listener.
        listener.onSuccess(RequestGenerator.createRequest(BaseRequest.class).buildUrl(ResourceManager.getSettingsPrefs().getString(PREFS_URL, FALLBACK_URL)));
    }

    @Override
    public Object getService() {
        return null;
    }


    public void getTitle(TermsContract.DataRepositoryStringListener listener) {
        listener.onSuccess(ResourceManager.string(titleId));
    }

    public void acceptTerms() {
        // commit writes synchronously, so a checkTerms call right after this sees the new value.
        ResourceManager.getSettingsPrefs().edit().putBoolean(PREFS_TNC, true).commit();
    }

    public void acceptedTerms(TermsContract.DataRepositoryBooleanListener listener) {
        listener.onSuccess(ResourceManager.getSettingsPrefs().getBoolean(PREFS_TNC, false));
    }

    public void setUrlTerms(String url) {
        ResourceManager.getSettingsPrefs().edit().putString(PREFS_URL, url).commit();
    }

    public void resetTerms() {
        ResourceManager.getSettingsPrefs().edit().putBoolean(PREFS_TNC, false).commit();
    }
}
