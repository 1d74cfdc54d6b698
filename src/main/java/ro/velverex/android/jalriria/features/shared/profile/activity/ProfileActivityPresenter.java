/*
 * Connects the activity to its repository. Each call hands the repository a fresh listener whose
 * callback forwards the result to the view. The repository is created lazily and kept for the
 * presenter's lifetime, so the values stored by setSource and setUserChanged are the ones
 * getSource and getUserChanged read later.
 */
package ro.velverex.android.jalriria.features.shared.profile.activity;

import ro.velverex.android.jalriria.base.BasePresenter;

public class ProfileActivityPresenter extends BasePresenter<ProfileActivityContract.View>
        implements ProfileActivityContract.Presenter {
    private static final String TAG = "ProfileActivityPresenter";
    private ProfileActivityDataRepository repository;

    @Override
    public ProfileActivityDataRepository dataRepository() {
        if (repository == null) {
            repository = new ProfileActivityDataRepository();
        }

        return repository;
    }

    @Override
    public void getLoginState() {
        dataRepository().getLoginState(new ProfileActivityContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Every callback checks that the view is still attached before calling view.get(),
                // since a result, especially the asynchronous reset-password one, may arrive after
                // the activity has gone.
                if (!isViewAttached()) {
                    return;
                }

                view.get().onLoginState(aBoolean);
            }
        });
    }

    @Override
    public void getLoginStateForResult() {
        dataRepository().getLoginState(new ProfileActivityContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!isViewAttached()) {
                    return;
                }

                view.get().onLoginStateForResult(aBoolean);
            }
        });
    }

    @Override
    public void getMessage() {
        dataRepository().getMessage(new ProfileActivityContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }

                view.get().showMessage(s);
            }
        });
    }

    @Override
    public void getSource() {
        dataRepository().getSource(new ProfileActivityContract.DataRepositorySourceListener() {
            @Override
            void onSuccess(final ProfileActivity.SourceType sourceType , final String message) {
                if (!isViewAttached()) {
                    return;
                }

                view.get().processSourceAndFinish(sourceType , message);
            }
        });
    }

    @Override
    public void getUserChanged() {
        dataRepository().getUserChanged(new ProfileActivityContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!isViewAttached()) {
                    return;
                }

                view.get().processUserChanged(aBoolean);
            }
        });
    }

    @Override
    public void resetPassword(final String email) {
        dataRepository().resetPassword(new ProfileActivityContract.DataRepositoryResetPasswordListener(email) {
            @Override
            public void onError(Error error) {
                // Base error handling runs first. The view then gets the error's message, which is
                // null for an unsuccessful HTTP response.
                super.onError(error);

                if (!isViewAttached()) {
                    return;
                }

                view.get().onResetPasswordComplete(error.getMessage());
            }

            @Override
            public void onSuccess(ResetPasswordResponse object) {
                if (!isViewAttached()) {
                    return;
                }

                // The server's message text is shown to the user as is.
                view.get().onResetPasswordComplete(object.getMessage());
            }
        });
    }

    @Override
    public void setSource(final int sourceType, final String message) {
        dataRepository().setSourceType(sourceType);
        dataRepository().setMessage(message);
    }

    @Override
    public void setUserChanged() {
        // Only ever sets the flag to true; nothing in this presenter clears it.
        dataRepository().setUserChanged(true);
    }
}
