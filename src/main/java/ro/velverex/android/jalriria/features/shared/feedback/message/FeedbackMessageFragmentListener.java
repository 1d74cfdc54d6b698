/*
 * Callbacks the form sends to its host: dial support, cancel, or close after a successful post.
 */
package ro.velverex.android.jalriria.features.shared.feedback.message;

import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

public interface FeedbackMessageFragmentListener extends BaseFragmentListener {
    void onCallSupport();

    void onCancelPressed();

    void onMessagePosted();
}
