/*
 * Shows a non-cancelable dialog with a pulsing animation while a payment is pending. The caller
 * then calls paymentFinished, which stops the pulse and fades in the done view. paymentFinished
 * must come after onCreate, because the pulsator is looked up there.
 */
package ro.velverex.android.jalriria.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import ro.velverex.android.jalriria.R;

public class PaymentConfirmationDialog extends Dialog {
    private Context mContext;
    private PulsatorLayout pulsator;

    public PaymentConfirmationDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.payment_confirmation_dialog);
        // Back presses and touches outside do not close the dialog, so the caller must dismiss it.
        setCancelable(false);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
        // Each pulse cycle lasts 1800 ms.
        pulsator.setDuration(1800);
        pulsator.start();
    }

    public void paymentFinished() {
        final View doneView = findViewById(R.id.viewDone);
        // The pulse is hidden and stopped before the done view takes its place.
        pulsator.setVisibility(View.GONE);
        pulsator.stop();

        doneView.setVisibility(View.VISIBLE);
        // Starts fully transparent and fades in over 500 ms; the end listener sets full opacity
        // again so the view ends opaque.
        doneView.setAlpha(0);
        doneView.animate().alpha(1).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                doneView.setAlpha(1);
            }
        });
    }
}
