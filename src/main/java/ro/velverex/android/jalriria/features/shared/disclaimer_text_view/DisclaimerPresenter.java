/*
 * Forwards each disclaimer request to a lazily created DisclaimerDataRepository and pushes the
 * returned HTML to the attached view. One shared listener serves all three requests, so results
 * reach the view in the order they arrive.
 */
package ro.velverex.android.jalriria.features.shared.disclaimer_text_view;

import com.jalriria.sdk.dp.mvp.BasePresenter;

public class DisclaimerPresenter extends BasePresenter<DisclaimerContract.View> implements DisclaimerContract.Presenter {

    private DisclaimerDataRepository repository;

    private DisclaimerContract.DataRepositoryStringListener stringListener = new DisclaimerContract.DataRepositoryStringListener() {
        @Override
        public void onSuccess(String data) {
            // Drops the result if no view is attached when it arrives.
            if (!isViewAttached()) return;
            view.get().setHtmlText(data);
        }
    };

    @Override
    public DisclaimerDataRepository dataRepository() {
        if (repository == null) repository = new DisclaimerDataRepository();
        return repository;
    }

    @Override
    public void getFeedbackText() {
        dataRepository().getFeedbackDisclaimer(stringListener);
    }

    @Override
    public void getLoginText() {
        dataRepository().getLoginDisclaimer(stringListener);
    }

    @Override
    public void getPhoneText() {
        dataRepository().getPhoneDisclaimer(stringListener);
    }
}
