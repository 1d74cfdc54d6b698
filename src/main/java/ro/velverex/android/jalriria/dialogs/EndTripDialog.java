/*
 * Runs a two-stage bottom sheet for ending a trip: first a row of buttons, then, after End, a
 * message widget where the user types a booking description and sends it. The stages switch
 * through translation animations: the buttons slide off by the screen height while the widget
 * slides in from the same distance. Cancelling slides the widget down by its own height and brings
 * the buttons back once that animation ends. The keyboard appears after the widget settles and is
 * hidden on cancel, on send and on a backdrop tap. Sending dismisses the dialog before passing the
 * description to the listener.
 */
package ro.velverex.android.jalriria.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalriria.sdk.utils.UiUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.widgets.CustomMessageWidget;

public class EndTripDialog extends BottomSheetDialog {
    /**
     * Set in onCreate and used as the off-screen distance for the slide animations, so it must be
     * set before the buttons are wired.
     */
    private int screenHeight;
    private CustomMessageWidget customMessageWidget;
    private LinearLayout buttonsView;
    private OnEndButtonPressedListener listener;

    public EndTripDialog(@NonNull Context context, OnEndButtonPressedListener listener) {
        // ADJUST_RESIZE makes the window resize when the soft keyboard opens, so the message field
        // can stay above it.
        super(context, R.style.DialogTheme);
        setContentView(R.layout.end_trip_dialog);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.listener = listener;
    }


    /**
     * Slides the buttons down by the full screen height, then sets GONE so they stop taking layout
     * space. The animator from animate() belongs to the view and keeps a single listener, so
     * showButtons must set its own listener to keep this GONE step from firing after it.
     */
    private void hideButtons() {
        buttonsView.animate()
                .translationY(screenHeight)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        buttonsView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Slides the widget down by its own height rather than the screen height. When that ends it
     * hides the keyboard, sets GONE and only then calls showButtons, so the buttons return after
     * the widget is out of the way.
     */
    private void hideCustomMessage() {
        customMessageWidget.animate()
                .translationY(customMessageWidget.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        UiUtils.hideKeyboard(getContext(), getCurrentFocus());
                        customMessageWidget.setVisibility(View.GONE);
                        showButtons();
                    }
                });
    }


    /**
     * Called once from onCreate after screenHeight is measured.
     */
    private void prepareViews() {
        buttonsView = (LinearLayout) findViewById(R.id.buttonsView);

        // The backdrop hides the keyboard before dismissing because focus may be in the message
        // field; btnDismiss below dismisses without that step.
        findViewById(R.id.dismissView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(getContext(), getCurrentFocus());
                dismiss();
            }
        });
        findViewById(R.id.btnDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both animations start together, so the widget slides in while the buttons slide out.
        findViewById(R.id.btnEnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomMessage();
                hideButtons();
            }
        });

        customMessageWidget = (CustomMessageWidget) findViewById(R.id.customMessageView);
        customMessageWidget.prepareForEnd();
        customMessageWidget.setOnButtonsPressedListener(new CustomMessageWidget.OnButtonsPressedListener() {
            @Override
            public void cancelPressed() {
                hideCustomMessage();
            }

            @Override
            public void sendPressed(String bookingDesc) {
                // The keyboard is hidden while the focused view still exists, then the dialog is
                // dismissed, and only then does the listener receive the text.
                UiUtils.hideKeyboard(getContext(), getCurrentFocus());
                dismiss();
                listener.endPressed(bookingDesc);
            }
        });
    }

    /**
     * Made visible before animating because hideButtons left the row GONE. The row slides from its
     * off-screen offset back to 0, and the new end listener replaces the one that set GONE.
     */
    private void showButtons() {
        buttonsView.setVisibility(View.VISIBLE);
        buttonsView.animate()
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        buttonsView.setVisibility(View.VISIBLE);
                    }
                });
    }


    private void showCustomMessage() {
        // The widget is placed one screen height down before it becomes visible, so it slides up
        // from off-screen instead of showing at its final spot.
        customMessageWidget.setTranslationY(screenHeight);
        customMessageWidget.setVisibility(View.VISIBLE);
        customMessageWidget.animate()
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Focus is requested before the keyboard is shown so the keyboard targets
                        // the widget.
                        customMessageWidget.requestFocus();
                        UiUtils.showKeyboard(getContext(), customMessageWidget);
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // System display metrics give the full display height in pixels, not the dialog window's
        // height.
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        prepareViews();

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialog) {
                // Expands the sheet and clears the container's background so only the layout's own
                // views are drawn.
                FrameLayout bottomSheet = (FrameLayout) findViewById(android.support.design.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.setBackgroundResource(R.color.transparent);
            }
        });
    }


    /**************************
     ********* INTERFACES ******
     *****************************/


    public interface OnEndButtonPressedListener {
        /**
         * Receives the text the message widget hands to sendPressed.
         */
        void endPressed(String bookingDesc);
    }




}
