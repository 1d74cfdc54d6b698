package ro.velverex.android.jalriria.features.shared.disclaimer_text_view;

import android.support.annotation.NonNull;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

/**
 * MVP contract for a text view that shows a localized HTML disclaimer and reports clicks on its
 * links.
 */
public interface DisclaimerContract {
    interface View extends BaseViewContract {
        void setHtmlText(@NonNull String html);
    }

    interface Presenter extends BasePresenterContract<DisclaimerDataRepository> {
        void getLoginText();

        void getFeedbackText();

        void getPhoneText();
    }

    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryStringListener> {
        /**
         * @param listener get html formatted text
         */
        void getFeedbackDisclaimer(DataRepositoryStringListener listener);

        void getLoginDisclaimer(DataRepositoryStringListener listener);

        void getPhoneDisclaimer(DataRepositoryStringListener listener);
    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
    }

    /**
     * Receives link clicks matched by exact href value; links with any other href are not
     * reported.
     */
    interface ComponentListener {
        /**
         * will be send if url has a link href = policy. User clicked on Privacy url
         */
        void onPrivacyClicked();

        /**
         * will be send if url has a link href = tc. User clicked on Terms and Conditions url
         */
        void onTermsClicked();
    }
}
