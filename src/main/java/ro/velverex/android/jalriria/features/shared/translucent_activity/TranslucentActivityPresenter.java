/*
 * Asks the repository whether the terms are accepted and passes the answer to the attached view
 * through onTermsCheck. acceptTerms only records acceptance and tells the view nothing.
 */
package ro.velverex.android.jalriria.features.shared.translucent_activity;

import ro.velverex.android.jalriria.base.BasePresenter;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsContract;

public class TranslucentActivityPresenter extends BasePresenter<TranslucentActivityContract.View>
        implements TranslucentActivityContract.Presenter {

    private TranslucentActivityDataRepository dataRepository;

    @Override
    public TranslucentActivityDataRepository dataRepository() {
        // Created on first use, so checkTerms and acceptTerms share one repository.
        if (dataRepository == null) {
            dataRepository = new TranslucentActivityDataRepository();
        }
        return dataRepository;
    }

    @Override
    public void checkTerms() {
        dataRepository().getData(new TermsContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean accepted) {
                // The answer may arrive after the view has detached; it is then dropped.
                if (!isViewAttached()) return;
                view.get().onTermsCheck(accepted);
            }
        });
    }

    @Override
    public void acceptTerms() {
        dataRepository().acceptTerms();
    }
}
