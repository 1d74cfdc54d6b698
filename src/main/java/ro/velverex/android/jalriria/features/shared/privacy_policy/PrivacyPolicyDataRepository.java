/*
 * Supplies titles from string resources and page URLs from settings preferences, falling back to
 * built-in defaults when nothing is stored. Each getter answers its listener before returning.
 * setPrivacyUrl and setSettingsUrl write with commit, which finishes the write before returning,
 * so a later fetch reads the new URL. The repository also keeps a list of option rows that
 * fetchPrivacyOptionRows resets to empty.
 */
package ro.velverex.android.jalriria.features.shared.privacy_policy;

import java.util.ArrayList;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.BaseRequest;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.core.Defines;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class PrivacyPolicyDataRepository extends BaseDataRepository implements PrivacyPolicyContract.DataRepository {

    /**
     * Preference keys read by the URL getters and written by the two setters; both sides must use
     * the same key.
     */
    private static final String PREFS_POLICY_URL = "policy_url";
    private static final String PREFS_SETTINGS_URL = "settings_url";
    private static final String FALLBACK_SETTINGS = Defines.PRIVACY_SETTINGS_FALLBACK();
    private static final String FALLBACK_POLICY = Defines.PRIVACY_POLICY_FALLBACK();

    /**
     * Replaced rather than cleared on fetch, so a list taken earlier from getPrivacyOptionRows
     * keeps its old contents.
     */
    private ArrayList<PrivacyOptionRow> privacyOptionRows;

    public PrivacyPolicyDataRepository() {
        privacyOptionRows = new ArrayList<>();
    }

    private String formatUrl(String string) {
        return String.format(string, DataRepository.getInstance().getCurrentLocale(getContext()));
    }

    public void fetchPrivacyOptionRows() {
        privacyOptionRows = new ArrayList<>();
    }


    @Override
    public void getData(PrivacyPolicyContract.DataRepositoryStringListener listener) {
    }

    @Override
    public Object getService() {
        return null;
    }

    public ArrayList<PrivacyOptionRow> getPrivacyOptionRows() {
        return privacyOptionRows;
    }

    @Override
    public void getPolicyTitle(PrivacyPolicyContract.DataRepositoryStringListener listener) {
        listener.onSuccess(ResourceManager.string(R.string.drawer_privacy));
    }

    @Override
    public void getSettingsTitle(PrivacyPolicyContract.DataRepositoryStringListener listener) {
        listener.onSuccess(ResourceManager.string(R.string.drawer_privacy_settings));
    }

    @Override
    public void getPolicyUrl(PrivacyPolicyContract.DataRepositoryStringListener listener) {
        // Uses the stored URL, or FALLBACK_POLICY if the key was never written, and passes it
        // through the request builder before the view sees it.
        listener.onSuccess(RequestGenerator.createRequest(BaseRequest.class).buildUrl(ResourceManager.getSettingsPrefs().getString(PREFS_POLICY_URL, FALLBACK_POLICY)));
    }

    public void setPrivacyUrl(String url) {
        ResourceManager.getSettingsPrefs().edit().putString(PREFS_POLICY_URL, url).commit();
    }

    public void setSettingsUrl(String url) {
        ResourceManager.getSettingsPrefs().edit().putString(PREFS_SETTINGS_URL, url).commit();
    }


    @Override
    public void getSettingsUrl(PrivacyPolicyContract.DataRepositoryStringListener listener) {
        // Same steps as the policy URL, with the settings key and FALLBACK_SETTINGS.
        listener.onSuccess(RequestGenerator.createRequest(BaseRequest.class).buildUrl(ResourceManager.getSettingsPrefs().getString(PREFS_SETTINGS_URL, FALLBACK_SETTINGS)));
    }
}
