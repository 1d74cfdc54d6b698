/*
 * Groups the onboarding MVP types: a String listener for the repository, the presenter's URL
 * operations, the view's close and URL callbacks, and the hooks the hosting activity implements
 * for completion and close-button visibility.
 */
package ro.velverex.android.jalriria.features.shared.onboarding;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;
import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

public interface OnboardingContract {
    /**
     * An abstract class, not an interface, because it extends the SDK listener class; callers
     * subclass it anonymously.
     */
    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
    }

    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryStringListener> {
    }

    interface Presenter extends BasePresenterContract<OnboardingDataRepository> {
        void getWebViewUrl();
        void setOnboardingUrl(String url);
    }

    interface View extends BaseViewContract {
        void closeView();
        void setWebViewUrl(String url);
    }

    interface FragmentListener extends BaseFragmentListener {
        void onOnboardingComplete();
        void showCloseButton();
        void hideCloseButton();
    }
}
