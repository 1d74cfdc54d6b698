/*
 * Loads the permissions content text from a repository that is created on first use, then passes
 * it to the view if one is still attached.
 */
package ro.velverex.android.jalriria.features.shared.permissions_info;

import ro.velverex.android.jalriria.base.BasePresenter;

public class PermissionsInfoPresenter extends BasePresenter<PermissionsInfoContract.View> implements
        PermissionsInfoContract.Presenter {

    /**
     * Stays null until dataRepository() is first called, and is reused afterwards.
     */
    private PermissionsInfoDataRepository repository;

    @Override public PermissionsInfoDataRepository dataRepository() {
        if (repository == null) {
            repository = new PermissionsInfoDataRepository();
        }

        return repository;
    }

    @Override public void getContentText() {
        dataRepository().getContentText(new PermissionsInfoContract.DataRepositoryStringListener() {
            @Override public void onSuccess(String response) {
                // The repository may answer after the view has gone, so the text is dropped in
                // that case.
                if (isViewAttached()) {
                    view.get().setContentText(response);
                }
            }
        });
    }
}
