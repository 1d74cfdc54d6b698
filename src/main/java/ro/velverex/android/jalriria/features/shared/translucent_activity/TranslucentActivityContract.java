package ro.velverex.android.jalriria.features.shared.translucent_activity;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsContract;

/**
 * Contract of the translucent host screen: before it closes after a login or a validation, it
 * checks that the user has accepted the terms.
 */
public interface TranslucentActivityContract {

    interface View extends BaseViewContract {
        /**
         * Called with the stored acceptance, and only while the view is still attached.
         */
        void onTermsCheck(boolean accepted);
    }

    interface Presenter extends BasePresenterContract<TranslucentActivityDataRepository> {
        /**
         * Reads the same terms flag as the terms screen and reports it through View.onTermsCheck.
         */
        void checkTerms();

        void acceptTerms();
    }

    /**
     * getData tells whether the terms are accepted.
     */
    interface DataRepository extends BaseDataRepositoryContract<TermsContract.DataRepositoryBooleanListener> {
        /**
         * Writes the flag that getData reads.
         */
        void acceptTerms();
    }
}
