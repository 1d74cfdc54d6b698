/*
 * Declares the MVP roles for the feedback form: what the view must display, what the presenter
 * accepts from the view, and what the data repository provides. It also declares two listener base
 * types the repository uses to report results.
 */
package ro.velverex.android.jalriria.features.shared.feedback.message;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.features.shared.feedback.FeedbackActivity;

public interface FeedbackMessageContract {

    interface View extends BaseViewContract {
        void showError();

        void showSuccess();

        void showTitle(String title);
    }

    interface Presenter extends BasePresenterContract<FeedbackMessageDataRepository> {
        void getTitle();

        void sendMessage();

        void setFragmentType(FeedbackActivity.FragmentType fragmentType);

        void setMessage(String message);

        void setOrderId(long orderId);
    }

    /**
     * The send result arrives through this listener as loading, success or error; success carries
     * an empty FeedbackMessageResponse.
     */
    abstract class DataRepositoryFeedbackResponseListener extends BaseDataRepository.Listener<FeedbackMessageResponse> {

    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {

    }

    /**
     * The title comes back through the string listener, and the message is posted through the
     * response listener.
     */
    interface DataRepository extends BaseDataRepositoryContract {
        void getTitle(DataRepositoryStringListener dataRepositoryStringListener);

        void sendMessage(DataRepositoryFeedbackResponseListener dataRepositoryFeedbackResponseListener);
    }
}
