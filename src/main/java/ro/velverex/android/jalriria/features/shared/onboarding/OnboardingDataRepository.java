/*
 * Keeps the onboarding page URL in the settings preferences and hands it to listeners after
 * passing it through a request object's buildUrl. When nothing is stored, the fallback from
 * Defines is used. setOnboardingUrl overwrites the stored value for later reads.
 */
package ro.velverex.android.jalriria.features.shared.onboarding;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.Defines;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class OnboardingDataRepository extends BaseDataRepository implements OnboardingContract.DataRepository {
    private static final String PREFS_URL = "onboarding_url";
    private static final String FALLBACK_URL = Defines.ONBOARDING_FALLBACK();

    @Override
    public void getData(OnboardingContract.DataRepositoryStringListener listener) {
        // The listener is called within getData itself, with the stored or fallback URL run
        // through buildUrl.
        listener.onSuccess(RequestGenerator.createRequest(BaseRequest.class).buildUrl(ResourceManager.getSettingsPrefs().getString(PREFS_URL, FALLBACK_URL)));
    }

    @Override
    public Object getService() {
        // There is no remote service; this repository only reads and writes preferences.
        return null;
    }

    public void setOnboardingUrl(String url) {
        // commit writes synchronously, so a getData call after this returns reads the new URL.
        ResourceManager.getSettingsPrefs().edit().putString(PREFS_URL, url).commit();
    }
}
