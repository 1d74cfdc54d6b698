/*
 * Declares the MVP roles for the privacy screens. The presenter fetches a title and a URL for
 * either the policy or the settings screen and can store replacement URLs. The repository answers
 * each fetch through a String listener, and the view shows the title and loads the URL.
 */
package ro.velverex.android.jalriria.features.shared.privacy_policy;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;
import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

public interface PrivacyPolicyContract {
    interface Presenter extends BasePresenterContract<PrivacyPolicyDataRepository> {
        void getPolicyTitle();

        void getPolicyUrl();

        void getSettingsTitle();

        void getSettingsUrl();

        void setPolicyUrl(String url);

        void setSettingsUrl(String url);
    }

    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryStringListener> {

        void getPolicyTitle(DataRepositoryStringListener listener);

        void getSettingsTitle(DataRepositoryStringListener listener);

        void getPolicyUrl(DataRepositoryStringListener listener);

        void getSettingsUrl(DataRepositoryStringListener listener);
    }

    interface View extends BaseViewContract {
        void setTitle(String title);

        void setWebViewUrl(String url);

    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
    }

    /**
     * Marker listener for the hosting activity; it adds no callbacks of its own.
     */
    interface PolicyFragmentListener extends BaseFragmentListener {
    }
}
