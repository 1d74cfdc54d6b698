/*
 * Shows a fare receipt for one order in a full-screen dialog. The constructor sets the layout and
 * a semi-transparent backdrop and stores the order and context. onCreate finds the receipt view,
 * wires two dismiss targets and feeds the order's receipt JSON through a ReceiptPresenter. show()
 * also slides the container up from below the screen when the context is an Activity.
 */
package ro.velverex.android.jalriria.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.features.shared.receipt.ReceiptPresenter;
import ro.velverex.android.jalriria.features.shared.receipt.ReceiptView;
import ro.velverex.android.jalriria.models.OrderDetails;

public class FareDetailsDialog extends Dialog {
    private Context context;
    private OrderDetails orderDetails;
    ReceiptView receiptView;
    private ReceiptPresenter receiptPresenter;


    public FareDetailsDialog(@NonNull Context context, OrderDetails orderDetails) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.fare_details_dialog);
        // The constructor returns here when there is no window, so orderDetails and context are
        // assigned only when a window exists.
        if (getWindow() == null) return;
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_black)));
        this.orderDetails = orderDetails;
        this.context = context;
    }

    /**
     * Creates the presenter lazily and attaches the view only when it is not yet attached, so
     * repeated calls reuse one presenter. It depends on receiptView, which onCreate sets first.
     */
    private void showReceipt() {
        if (receiptPresenter == null) {
            receiptPresenter = new ReceiptPresenter();
        }
        if (!receiptPresenter.isViewAttached()) {
            receiptPresenter.attachView(receiptView);
        }
        receiptView.setMinFareHasLinkFlag(false);
        // The data source must be set before processReceiptData runs over it.
        receiptPresenter.dataRepository().setDataSource(orderDetails.getOrderReceiptJson());
        receiptPresenter.processReceiptData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiptView = (ReceiptView) findViewById(R.id.fare_details_receipt);

        findViewById(R.id.fare_details_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on the backdrop also closes the dialog.
        findViewById(R.id.fare_details_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        showReceipt();
    }


    @Override
    public void show() {
        // super.show() comes first so that onCreate has run and the container can be found.
        super.show();

        View container = findViewById(R.id.fare_details_container);

        if (context instanceof Activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The container is moved down by the display height and animated back to 0, so it
            // slides up. Without an Activity context it just appears in place.
            container.setTranslationY(metrics.heightPixels);
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            container.animate().translationY(0);
            container.setVisibility(View.VISIBLE);

        }
        container.setVisibility(View.VISIBLE);
    }

}
