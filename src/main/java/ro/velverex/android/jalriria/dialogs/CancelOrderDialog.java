/*
 * Bottom sheet that asks why an order is being cancelled and reports the chosen reason through
 * OnCancelButtonPressedListener. Each of the two preset buttons passes its own label as the
 * reason. The "other" button slides the button row off screen and slides a CustomMessageWidget in
 * for free text. Sending from that widget passes the typed message; cancelling slides it away and
 * brings the buttons back. The slide animations use screenHeight, which onCreate reads before
 * wiring the views, and the show listener forces the sheet fully open.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalriria.sdk.utils.UiUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.widgets.CustomMessageWidget;

public class CancelOrderDialog extends BottomSheetDialog {

    /**
     * Receives the reason string. Each path that reports a reason calls it after dismiss().
     */
    private OnCancelButtonPressedListener listener;
    private CustomMessageWidget customMessageWidget;
    private LinearLayout buttonsView;
    /**
     * Full display height in pixels. Translating a view by this amount moves it below the visible
     * area.
     */
    private int screenHeight;

    /**
     * BottomSheetDialog constructor with style.
     *
     * @param context  the context the dialog runs in
     * @param listener notified with the chosen cancel reason
     */
    public CancelOrderDialog(@NonNull Context context, OnCancelButtonPressedListener listener) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.cancel_order_dialog);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.listener = listener;
    }


    /**
     * Slides the button row down by the screen height and removes it from the layout once the
     * slide ends.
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
     * Slides the message widget down by its own height. When the slide ends, it hides the
     * keyboard, removes the widget and then brings the buttons back, so the buttons slide in only
     * after the widget is gone.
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

    private void prepareViews() {
        buttonsView = (LinearLayout) findViewById(R.id.buttonsView);
        findViewById(R.id.btnReasonOne).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports the button's label, so the listener receives
                // exactly the text shown on the button.
                dismiss();
                listener.cancelOrderPressed(((Button) v).getText().toString());
            }
        });
        findViewById(R.id.btnReasonTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancelOrderPressed(((Button) v).getText().toString());
            }
        });
        customMessageWidget = (CustomMessageWidget) findViewById(R.id.customMessageView);
        customMessageWidget.prepareForCancel();
        customMessageWidget.setOnButtonsPressedListener(new CustomMessageWidget.OnButtonsPressedListener() {
            @Override
            public void cancelPressed() {
                hideCustomMessage();
            }

            @Override
            public void sendPressed(String message) {
                UiUtils.hideKeyboard(getContext(), getCurrentFocus());
                dismiss();
                listener.cancelOrderPressed(message);
            }
        });
        // Starts sliding the widget in and the button row out at the same time.
        findViewById(R.id.btnOther).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomMessage();
                hideButtons();
            }
        });
        findViewById(R.id.btnDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Closes the sheet without reporting a reason. The keyboard is hidden first in case the
        // message field has focus.
        findViewById(R.id.dismissView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(getContext(), getCurrentFocus());
                dismiss();
            }
        });
    }

    /**
     * Makes the row visible before animating its translation back to 0.
     */
    private void showButtons() {
        buttonsView.setVisibility(View.VISIBLE);
        // animate() returns the same ViewPropertyAnimator for a view every time, so this listener
        // replaces the one set in hideButtons. Without it, the old listener would run at the end
        // of this slide and set the row to GONE again.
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
        // Places the widget at the screen-height offset first, so it slides up from below even on
        // its first show.
        customMessageWidget.setTranslationY(screenHeight);
        customMessageWidget.setVisibility(View.VISIBLE);
        customMessageWidget.animate()
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Focus and keyboard wait until the slide has finished, so the keyboard
                        // opens on a widget that is already in place.
                        customMessageWidget.requestFocus();
                        UiUtils.showKeyboard(getContext(), customMessageWidget);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any button can start a slide. It is read here, before prepareViews
        // wires the click handlers.
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        prepareViews();
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // design_bottom_sheet is the support library's container for the sheet content.
                // Expanding it shows the whole layout without the user dragging it up. The
                // transparent background lets the layout's own background show through.
                FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.setBackgroundResource(R.color.transparent);
            }
        });
    }

    /**
     * Implemented by the caller to receive the reason: either a preset button's label or the typed
     * custom message.
     */
    public interface OnCancelButtonPressedListener {
        void cancelOrderPressed(String reason);
    }

}
