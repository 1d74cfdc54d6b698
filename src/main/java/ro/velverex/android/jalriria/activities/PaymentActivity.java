/*
 * Lets the user set the tip for the current trip and shows the trip's chosen payment method. Every
 * change is kept in the shared PaymentDetails singleton rather than in the activity. A tip change
 * writes straight to PaymentDetails and raises its changed flag, and the continue button turns
 * that flag into the activity result. A successful return from the method picker makes both views
 * show the updated state.
 */
package ro.velverex.android.jalriria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.baseclasses.ActivityBase;
import ro.velverex.android.jalriria.payment.PaymentDetails;
import ro.velverex.android.jalriria.widgets.SelectedPaymentMethodView;
import ro.velverex.android.jalriria.widgets.TipPicker;
import ro.velverex.android.jalriria.widgets.TipPicker_;

/**
 * How the current trip is paid: the method and tip held in PaymentDetails. The method view opens
 * PaymentMethodsActivity in payment mode (request code 1); confirming returns RESULT_OK when the
 * trip's payment changed, so the caller can send it.
 */
public class PaymentActivity extends ActivityBase {

    /**
     * Only results carrying this code refresh the views in onActivityResult.
     */
    private static final int REQUEST_PAYMENT_METHOD = 1;

    private SelectedPaymentMethodView selectedPaymentMethodView;
    private TipPicker_ tipPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class sets shouldInitRepo, no layout is inflated and both view fields stay
        // unassigned.
        if (shouldInitRepo)
            return;

        setContentView(R.layout.payment_activity);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.will_pay_by).toUpperCase());

        selectedPaymentMethodView = (SelectedPaymentMethodView) findViewById(R.id.selectedPaymentMethod);
        selectedPaymentMethodView.setPaymentEnabled(true);

        tipPicker = (TipPicker_) findViewById(R.id.tipPicker);
        tipPicker.setRoadTrip(true);
        // Both callbacks raise the changed flag, so setting a tip and then clearing it still
        // counts as a change; -1 is how no tip is stored.
        tipPicker.setOnTipSelectionChangeListener(new TipPicker.OnSelectedTipChangedListener() {
            @Override
            public void onSelectTip(int tip) {
                PaymentDetails.getInstance().setTip(tip);
                PaymentDetails.getInstance().setPaymentMethodsChanged(true);
            }

            @Override
            public void onDeselectTip() {
                PaymentDetails.getInstance().setTip(-1);
                PaymentDetails.getInstance().setPaymentMethodsChanged(true);
            }
        });

        findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is shared state: in trip mode the payment method picker sets it too, so
                // a method change made only there still yields RESULT_OK here.
                setResult(PaymentDetails.getInstance().isPaymentMethodsChanged() ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both views as they were.
        if (requestCode == REQUEST_PAYMENT_METHOD && resultCode == RESULT_OK) {
            // The picker changed PaymentDetails; both views read it again.
            selectedPaymentMethodView.setPaymentEnabled(true);
            tipPicker.setRoadTrip(true);
        }
    }
}
