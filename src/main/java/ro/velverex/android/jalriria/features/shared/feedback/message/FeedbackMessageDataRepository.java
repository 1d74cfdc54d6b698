/*
 * Holds the form type, message text and order id pushed in by the presenter. It turns the type
 * into a title string and posts the message as a form-encoded Retrofit request. The setters must
 * run before getTitle and sendMessage, because both read the stored fields. The Retrofit service
 * is created on first use and cached.
 */
package ro.velverex.android.jalriria.features.shared.feedback.message;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.features.shared.feedback.FeedbackActivity;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class FeedbackMessageDataRepository extends BaseDataRepository<FeedbackMessageService> implements FeedbackMessageContract.DataRepository {
    private FeedbackActivity.FragmentType fragmentType;
    private String message;
    private long orderId;
    private FeedbackMessageService service;

    public FeedbackMessageDataRepository() {
    }

    @Override
    public void getData(com.jalriria.sdk.dp.mvp.BaseDataRepository.Listener listener) {

    }

    @Override
    public FeedbackMessageService getService() {
        // The service is created once per repository and reused by later sends.
        if (service == null) {
            service = ServiceGenerator.createService(FeedbackMessageService.class);
        }
        return service;
    }

    @Override
    public void getTitle(FeedbackMessageContract.DataRepositoryStringListener dataRepositoryStringListener) {
        int resId;
        // A switch on a null enum throws NullPointerException, so setFragmentType must have run
        // before this. PROBLEM falls through to the default and shares its title.
        switch (fragmentType) {
            case FIND_LOST_ITEM:
                resId = R.string.feedback_title_lost_item;
                break;
            case FEEDBACK:
                resId = R.string.feedback_title_default;
                break;
            case PROBLEM:
            default:
                resId = R.string.report_the_problem;
                break;
        }
        // The title is delivered synchronously, before getTitle returns.
        dataRepositoryStringListener.onSuccess(ResourceManager.string(resId));
    }

    @Override
    public void sendMessage(final FeedbackMessageContract.DataRepositoryFeedbackResponseListener dataRepositoryFeedbackResponseListener) {
        // cityid is left at its default of 0 because no setter is called for it here.
        FeedbackMessageRequest request = RequestGenerator.createRequest(FeedbackMessageRequest.class);
        request.setOrderId(orderId);
        request.setComment(message);
        request.setCompanyId(DataManager.getAppParams().getCompanyID());
        // The email comes from the shared DataRepository instance rather than from the form.
        request.setEmail(DataRepository.getInstance().email);

        // onLoading fires before the call is enqueued, so the view switches to its progress state
        // first.
        dataRepositoryFeedbackResponseListener.onLoading();

        // Retrofit runs the call asynchronously, and on Android its callbacks arrive on the main
        // thread.
        Call<Void> call = getService().reportProblem(request.buildMap());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                // Network or conversion failures become an Error carrying the throwable's message.
                dataRepositoryFeedbackResponseListener.onError(new Error(throwable.getLocalizedMessage()));
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any non-2xx status becomes an Error with no message. Because the body type is
                // Void, success just passes a new empty response.
                if (response.isSuccessful()) {
                    dataRepositoryFeedbackResponseListener.onSuccess(new FeedbackMessageResponse());
                } else {
                    dataRepositoryFeedbackResponseListener.onError(new Error());
                }
            }
        });
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public FeedbackMessageDataRepository setFragmentType(FeedbackActivity.FragmentType fragmentType) {
        this.fragmentType = fragmentType;
        return this;
    }

    public FeedbackMessageDataRepository setMessage(String message) {
        this.message = message;
        return this;
    }

    public FeedbackMessageDataRepository setOrderId(long orderId) {
        this.orderId = orderId;
        return this;
    }
}
