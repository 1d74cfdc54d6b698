/*
 * Empty success marker passed to onSuccess; the response body is never read into it.
 */
package ro.velverex.android.jalriria.features.shared.feedback.message;

public class FeedbackMessageResponse {

    public FeedbackMessageResponse() {
    }
}
