/*
 * Lets the user send an email address and a comment as feedback, or open the dialer on a support
 * number. onCreate inflates the layout unless shouldInitRepo is set. doAfterViews prefills the
 * fields from orderRepo and from the launching intent's "email" and "message" extras, wires the
 * disclaimer links, and keeps the send button enabled only while the comment is non-empty.
 * sendFeedback validates both fields before calling CleverApi.sendFeedback. On success it clears
 * DebugApplication.showCallFeedBack and closes the screen. onResume focuses the comment field and
 * asks for the soft keyboard.
 */
package ro.velverex.android.jalriria.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalriria.sdk.utils.UiUtils;

import net.zenvevik.android.net.webrequest.WebRequest;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.baseclasses.ActivityBase;
import ro.velverex.android.jalriria.core.CleverApi;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.features.shared.disclaimer_text_view.DisclaimerContract;
import ro.velverex.android.jalriria.features.shared.disclaimer_text_view.DisclaimerTextView;
import ro.velverex.android.jalriria.features.shared.privacy_policy.PrivacyActivity;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsActivity;
import ro.velverex.android.jalriria.utils.AnalyticsHelper;
import ro.velverex.android.jalriria.utils.Util;

@EActivity
public class FeedbackActivity extends ActivityBase {

    @Click
    public void callHome() {

        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(DataManager.getAppParams().getSupportCallString()));

        // resolveActivity is null when no installed app handles the dial intent. The message
        // dialog replaces startActivity there, because startActivity would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {

            AnalyticsHelper.sendEvent("ui_action", "button_press", "callButtonFeedback");

            startActivity(intent);
        } else {
            UiUtils.showDialogWithMessage(getContext(), getString(R.string.pleasecallus), null);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with back clears the shared flag in the same way a successful send does.
        DebugApplication.showCallFeedBack = false;
        super.onBackPressed();
    }

    @Override
    public void finish() {

        // The keyboard is hidden before the window goes, since onResume asks for it to be shown.
        UiUtils.hideKeyboard(this, getCurrentFocus());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A NullPointerException from the lookup or from detach is printed and swallowed, so
        // destruction still completes.
        try {
            ((DisclaimerTextView) bindingHelper.getViewById(R.id.disclaimer)).detach();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @AfterViews
    public void doAfterViews() {

        ((TextView)findViewById(R.id.tvTitle)).setText(getString(R.string.feedback_activity_title).toUpperCase());

        // Uses equals on orderRepo.email, so the field must not be null; an empty string means no
        // stored email.
        if (!orderRepo.email.equals("")) {
            ((EditText) bindingHelper.getViewById(R.id.emailTextView)).setText(orderRepo.email);
        }
        // Extras are applied after the stored email, so an "email" extra overrides it.
        Intent intent = getIntent();

        String email = intent.getStringExtra("email");
        if (email != null)
            ((EditText) bindingHelper.getViewById(R.id.emailTextView)).setText(email);

        String message = intent.getStringExtra("message");
        if (message != null)
            ((EditText) bindingHelper.getViewById(R.id.commentTextView)).setText(message);

        // Receives the raw "message" extra, which may be null. With no extra the button starts
        // disabled and gray; with "Hi" it starts enabled and green.
        changeButtonStateforString(message);

        // Focus jumps to the comment only when an email is already present, so the user can start
        // typing the comment directly.
        String emailString = ((EditText) bindingHelper.getViewById(R.id.emailTextView)).getText().toString();
        if (emailString != null) {
            if (!emailString.equals("")) {
                bindingHelper.getViewById(R.id.commentTextView).requestFocus();
            }
        }

        ((DisclaimerTextView) bindingHelper.getViewById(R.id.disclaimer)).setComponentListener(new DisclaimerContract.ComponentListener() {

            @Override
            public void onTermsClicked() {
                TermsActivity.open(FeedbackActivity.this);
            }

            @Override
            public void onPrivacyClicked() {
                PrivacyActivity.open(FeedbackActivity.this, PrivacyActivity.ScreenType.POLICY);
            }
        });

        ((EditText) bindingHelper.getViewById(R.id.commentTextView))
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // Reads the field rather than s; after each edit both hold the same text,
                        // and the button state follows it.
                        String commentString = ((EditText) bindingHelper.getViewById(R.id.commentTextView)).getText().toString();
                        changeButtonStateforString(commentString);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

        // This info view is always hidden on this screen.
        bindingHelper.getViewById(R.id.reportAProblemInfoView).setVisibility(View.GONE);
    }

    /**
     * Null or empty turns the button gray and disabled; any other text turns it green and enabled.
     */
    private void changeButtonStateforString(String message) {
        if (StringUtils.isNullOrEmpty(message)) {
            bindingHelper.getViewById(R.id.sendFeedback).setEnabled(false);
            bindingHelper.getViewById(R.id.sendFeedback).setBackgroundResource(R.drawable.round_rect_gray);
        } else {
            bindingHelper.getViewById(R.id.sendFeedback).setEnabled(true);
            bindingHelper.getViewById(R.id.sendFeedback).setBackgroundResource(R.drawable.round_rect_green);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView, so the layout is never inflated and neither click
        // binding nor doAfterViews runs.
        if (shouldInitRepo)
            return;

        setContentView(R.layout.feedback_activity);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the dialer or the terms and privacy
        // screens.
        bindingHelper.getViewById(R.id.commentTextView).requestFocus();

        // Showing the keyboard is best-effort; any exception is only logged.
        try {
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(bindingHelper.getViewById(R.id.commentTextView), InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }

    }

    @Click
    public void sendFeedback() {

        String email = ((EditText) findViewById(R.id.emailTextView)).getText().toString();
        String comment = ((EditText) findViewById(R.id.commentTextView)).getText().toString();

        // Both fields are checked before returning, so both error messages can show at once.
        boolean hasError = false;
        if (!Util.isValidEmail(email)) {
            ((EditText) findViewById(R.id.emailTextView)).setError(getString(R.string.feedback_email_error));
            hasError = true;
        }
        // Only an exactly empty comment is rejected here; whitespace-only text passes.
        if (comment.equals("")) {
            ((EditText) findViewById(R.id.commentTextView)).setError(getString(R.string.feedback_comment_error));
            hasError = true;
        }

        if (hasError)
            return;

        AnalyticsHelper.sendEvent("ui_action", "button_press", "sendFeedback");

        // On error a dialog is shown and the screen stays open with the input kept, so the user
        // can retry. On success, the dialog's button clears the flag and closes the screen.
        CleverApi.sendFeedback(this, "0", email, comment, new WebRequest.WebRequestListener() {
            @Override
            public void onError(WebRequest.Response.Status status, WebRequest.Response response) {
                UiUtils.showDialogWithMessage(getContext(), getString(R.string.feedback_error_sent), null);
            }

            @Override
            public void onRequestSuccessful(WebRequest.Response response) {
                UiUtils.showDialogWithMessage(getContext(), getString(R.string.feedback_success_sent), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DebugApplication.showCallFeedBack = false;
                        finish();
                    }
                });

            }
        });


    }

}
