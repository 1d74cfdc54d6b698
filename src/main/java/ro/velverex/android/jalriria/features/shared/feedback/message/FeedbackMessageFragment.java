/*
 * Renders the feedback form: a title, a text input, and send, cancel and call-support buttons.
 * Send stays disabled while the input is empty, the form is hidden behind a spinner while sending,
 * and results are shown in dialogs. onCreate pushes the order id and type from the arguments into
 * the presenter before onViewCreated asks for the title, whose lookup switches on that type.
 * Sending goes through the presenter, while cancel, call-support and the post-success close go to
 * the host listener.
 */
package ro.velverex.android.jalriria.features.shared.feedback.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.utils.UiUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentFeedbackMessageBinding;
import ro.velverex.android.jalriria.features.shared.feedback.FeedbackActivity;

public class FeedbackMessageFragment extends BaseFragment<FragmentFeedbackMessageBinding, FeedbackMessagePresenter, FeedbackMessageFragmentListener> implements FeedbackMessageContract.View {
    private static final String ARG_FRAGMENT_TYPE = "fragment_type";
    private static final String ARG_ORDER_ID = "order_id";

    /**
     * Only primitives go into the arguments, so the fragment can be rebuilt from them.
     * fragmentType must be non-null because getValue is called on it.
     */
    public static FeedbackMessageFragment newInstance(long orderId, FeedbackActivity.FragmentType fragmentType) {
        FeedbackMessageFragment feedbackMessageFragment = new FeedbackMessageFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_ORDER_ID, orderId);
        arguments.putInt(ARG_FRAGMENT_TYPE, fragmentType.getValue());
        feedbackMessageFragment.setArguments(arguments);
        return feedbackMessageFragment;
    }

    @Override
    public void hideLoading() {
        // These are the same seven views that showLoading changes, restored to visible so the form
        // can be used again after an error.
        getBinding().progress.setVisibility(View.GONE);
        getBinding().title.setVisibility(View.VISIBLE);
        getBinding().cancel.setVisibility(View.VISIBLE);
        getBinding().input.setVisibility(View.VISIBLE);
        getBinding().send.setVisibility(View.VISIBLE);
        getBinding().callSupport.setVisibility(View.VISIBLE);
        getBinding().separator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type must reach the presenter here, before onViewCreated requests the title.
        if (getArguments() != null) {
            // getLong returns 0 when the key is absent.
            getPresenter().setOrderId(getArguments().getLong(ARG_ORDER_ID));
            getPresenter().setFragmentType(FeedbackActivity.FragmentType.fromInt(getArguments().getInt(ARG_FRAGMENT_TYPE)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is dismissed whenever the fragment leaves the foreground.
        UiUtils.hideKeyboard(getContext(), getBinding().input);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Send starts disabled; the text watcher below enables it once text appears.
        showEmptyState();
        getPresenter().getTitle();

        getBinding().input.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Deleting all text disables send again. Any non-empty text, even only spaces,
                // enables it.
                if (s == null || s.length() == 0) {
                    showEmptyState();
                } else {
                    getBinding().send.setEnabled(true);
                }
            }
        });
        getBinding().send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is clicked and stored in the repository before
                // the send starts.
                getPresenter().setMessage(getBinding().input.getText().toString());
                getPresenter().sendMessage();
            }
        });
        getBinding().cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and call-support bypass the presenter and go straight to the host.
                getListener().onCancelPressed();
            }
        });
        getBinding().callSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onCallSupport();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_feedback_message;
    }

    @Override
    public FeedbackMessagePresenter setPresenter() {
        return new FeedbackMessagePresenter();
    }

    @Override
    public void showEmptyState() {
        getBinding().send.setEnabled(false);
    }

    /**
     * The error dialog has no click handler, and the presenter has already called hideLoading, so
     * the form stays up with its text for another try.
     */
    @Override
    public void showError() {
        UiUtils.showDialogWithMessage(getContext(), getContext().getString(R.string.feedback_error_sent), null);
    }

    @Override
    public void showLoading() {
        // INVISIBLE rather than GONE keeps each view's layout space, so hiding the form does not
        // shift the layout around the spinner.
        getBinding().progress.setVisibility(View.VISIBLE);
        getBinding().title.setVisibility(View.INVISIBLE);
        getBinding().cancel.setVisibility(View.INVISIBLE);
        getBinding().input.setVisibility(View.INVISIBLE);
        getBinding().send.setVisibility(View.INVISIBLE);
        getBinding().callSupport.setVisibility(View.INVISIBLE);
        getBinding().separator.setVisibility(View.INVISIBLE);
        // The keyboard is hidden here because the input it served is no longer visible.
        UiUtils.hideKeyboard(getContext(), getBinding().input);
    }

    @Override
    public void showSuccess() {
        UiUtils.showDialogWithMessage(getContext(), getContext().getString(R.string.feedback_success_sent), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the success dialog's button leads to onMessagePosted. It hides the keyboard
                // for whatever view holds focus and dismisses the dialog before asking the host to
                // close.
                UiUtils.hideKeyboard(getContext(), getBinding().getRoot().findFocus());
                dialog.dismiss();
                getListener().onMessagePosted();
            }
        });
    }

    @Override
    public void showTitle(String title) {
        getBinding().title.setText(title);
    }
}
