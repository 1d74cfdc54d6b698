/*
 * Declares the MVP roles for the info web page: the presenter stores a URL and later resolves it,
 * the repository returns it to a String listener, and the view receives either the resolved URL or
 * an error.
 */
package ro.velverex.android.jalriria.features.shared.phv_info;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

public interface PhvInfoContract {
    interface Presenter extends BasePresenterContract<PhvInfoDataRepository> {
        void setUrl(String url);

        void getUrl();
    }

    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryStringListener> {

    }

    interface View extends BaseViewContract {
        void onUrlAvailable(String url);
        void onUrlError();
    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
    }
}
