/*
 * Defines the MVP contract for the terms screen: the presenter asks for the URL and title and
 * records acceptance, the view receives the URL to load, the title and the acceptance result, and
 * the data repository answers through the typed listeners declared here.
 */
package ro.velverex.android.jalriria.features.shared.terms_and_conditions;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;
import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

public interface TermsContract {

    interface Presenter extends BasePresenterContract<TermsDataRepository> {
        void getTermsUrl();

        void setTermsUrl(String url);

        void checkTerms();

        void getTitle();

        void acceptTerms();
    }

    interface View extends BaseViewContract {
        void onTermsCheck(boolean isAccepted);

        void setWebViewUrl(String url);

        void setTitle(String title);
    }

    interface TermsFragmentListener extends BaseFragmentListener {

    }

    interface DataRepository extends BaseDataRepositoryContract<TermsContract.DataRepositoryStringListener> {
        void getTitle(TermsContract.DataRepositoryStringListener listener);

        void acceptedTerms(TermsContract.DataRepositoryBooleanListener listener);
    }

    /**
     * Typed listener bases, so repository callbacks deliver a Boolean or a String without casts.
     */
    abstract class DataRepositoryBooleanListener extends BaseDataRepository.Listener<Boolean> {}

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {}
}
