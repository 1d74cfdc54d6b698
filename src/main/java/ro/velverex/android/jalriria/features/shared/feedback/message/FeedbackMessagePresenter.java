/*
 * Passes the form's setters through to a lazily created repository and turns repository callbacks
 * into view calls. Every callback returns early when no view is attached, so a result that arrives
 * after the fragment is gone touches no views. A single repository instance holds the type, text
 * and order id between the setter calls and sendMessage.
 */
package ro.velverex.android.jalriria.features.shared.feedback.message;

import ro.velverex.android.jalriria.base.BasePresenter;
import ro.velverex.android.jalriria.features.shared.feedback.FeedbackActivity;

public class FeedbackMessagePresenter extends BasePresenter<FeedbackMessageContract.View> implements FeedbackMessageContract.Presenter {
    private FeedbackMessageDataRepository repository;

    public FeedbackMessagePresenter() {
    }

    @Override
    public FeedbackMessageDataRepository dataRepository() {
        // One repository per presenter, so values set earlier are still there when getTitle or
        // sendMessage runs.
        if (repository == null) {
            repository = new FeedbackMessageDataRepository();
        }
        return repository;
    }

    @Override
    public void getTitle() {
        dataRepository().getTitle(new FeedbackMessageContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String string) {
                if (!isViewAttached()) {
                    return;
                }
                view.get().showTitle(string);
            }
        });
    }

    @Override
    public void sendMessage() {
        dataRepository().sendMessage(new FeedbackMessageContract.DataRepositoryFeedbackResponseListener() {
            @Override
            public void onError(Error error) {
                // The base listener's handling runs before the view is updated.
                super.onError(error);

                if (!isViewAttached()) {
                    return;
                }

                // The form is restored before the error dialog so it is visible again once the
                // dialog is closed.
                view.get().hideLoading();
                view.get().showError();
            }

            @Override
            public void onLoading() {
                super.onLoading();
                if (!isViewAttached()) {
                    return;
                }
                // This runs synchronously inside sendMessage, before the network call is enqueued.
                view.get().showLoading();
            }

            @Override
            public void onSuccess(FeedbackMessageResponse feedbackMessageResponse) {
                if (!isViewAttached()) {
                    return;
                }
                // The spinner is hidden before the success dialog, whose button then closes the
                // screen.
                view.get().hideLoading();
                view.get().showSuccess();
            }
        });
    }

    @Override
    public void setFragmentType(FeedbackActivity.FragmentType fragmentType) {
        dataRepository().setFragmentType(fragmentType);
    }

    @Override
    public void setMessage(String msg) {
        dataRepository().setMessage(msg);
    }

    @Override
    public void setOrderId(long orderId) {
        dataRepository().setOrderId(orderId);
    }
}
