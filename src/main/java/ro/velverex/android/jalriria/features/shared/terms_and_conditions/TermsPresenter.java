/*
 * Connects the terms view to a TermsDataRepository created on first use. The repository calls back
 * straight away, so getTermsUrl and getTitle push the URL and title to the view within the same
 * call. checkTerms reports the stored acceptance flag, and acceptTerms, resetTerms and setTermsUrl
 * write through to preferences.
 */
package ro.velverex.android.jalriria.features.shared.terms_and_conditions;

import com.jalriria.sdk.dp.mvp.BasePresenter;

public class TermsPresenter extends BasePresenter<TermsContract.View> implements TermsContract.Presenter {
    private TermsDataRepository dataRepository;

    public void getTermsUrl() {
        dataRepository().getData(new TermsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String termsUrl) {
                view.get().setWebViewUrl(termsUrl);
            }
        });
    }

    @Override
    public TermsDataRepository dataRepository() {
        if(dataRepository==null)
            dataRepository = new TermsDataRepository();
        return dataRepository;
    }

    public void setTermsUrl(String url) {
        dataRepository().setUrlTerms(url);
    }

    public void checkTerms() {
        dataRepository().acceptedTerms(new TermsContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean isAccepted) {
                if (!isViewAttached()) return;
                view.get().onTermsCheck(isAccepted);
            }
        });
    }

    public void getTitle() {
        dataRepository().getTitle(new TermsContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String title) {
                view.get().setTitle(title);
            }
        });
    }

    public void acceptTerms() {
        dataRepository().acceptTerms();
    }

    /**
     * After this, checkTerms reports false until acceptTerms runs again.
     */
    public void resetTerms() {
        dataRepository().resetTerms();
    }

}
