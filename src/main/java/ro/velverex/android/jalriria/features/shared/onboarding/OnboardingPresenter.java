/*
 * Passes the stored onboarding URL from a lazily created repository to the view, and saves a new
 * URL through the same repository.
 */
package ro.velverex.android.jalriria.features.shared.onboarding;

import com.jalriria.sdk.dp.mvp.BasePresenter;

public class OnboardingPresenter extends BasePresenter<OnboardingContract.View> implements OnboardingContract.Presenter {
    private OnboardingDataRepository repository;

    @Override
    public OnboardingDataRepository dataRepository() {
        if (repository == null) {
            repository = new OnboardingDataRepository();
        }
        return repository;
    }

    @Override
    public void getWebViewUrl() {
        dataRepository().getData(new OnboardingContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String result) {
                // The repository calls back within getData, so this runs before getWebViewUrl
                // returns.
                view.get().setWebViewUrl(result);
            }
        });
    }

    @Override
    public void setOnboardingUrl(String url) {
        dataRepository().setOnboardingUrl(url);
    }
}
