/*
 * Links the fragment to a lazily created repository. setUrl stores the URL there, and getUrl asks
 * for it back and forwards success or error to the view.
 */
package ro.velverex.android.jalriria.features.shared.phv_info;

import ro.velverex.android.jalriria.base.BasePresenter;

public class PhvInfoPresenter extends BasePresenter<PhvInfoContract.View> implements PhvInfoContract.Presenter {
    private PhvInfoDataRepository repository;

    @Override
    public PhvInfoDataRepository dataRepository() {
        if (repository == null) repository = new PhvInfoDataRepository();
        return repository;
    }



    @Override
    public void getUrl() {
        dataRepository().getData(new PhvInfoContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String data) {
                // Both callbacks return early when isViewAttached reports no view, so a result
                // that arrives after detach is dropped.
                if(!isViewAttached()) return;
                view.get().onUrlAvailable(data);
            }

            @Override
            public void onError(Error error) {
                if(!isViewAttached()) return;
                view.get().onUrlError();
            }
        });
    }

    @Override
    public void setUrl(String url) {
        dataRepository().setUrl(url);
    }
}
