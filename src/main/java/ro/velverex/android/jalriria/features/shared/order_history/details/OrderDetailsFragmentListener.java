/*
 * Callbacks the order details screen sends to its host: opened on resume, closed on pause, and one
 * per user action, each action carrying the order id.
 */
package ro.velverex.android.jalriria.features.shared.order_history.details;

import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

public interface OrderDetailsFragmentListener extends BaseFragmentListener {
    void onOrderDetailsFragmentOpened();

    void onOrderDetailsFragmentClosed();

    void onFeedbackPressed(long orderId);

    void onFindLostItemPressed(long orderId);

    void onInvoicePressed(long orderId);

    /**
     * v is the new star value chosen by the user.
     */
    void onRatingChanged(float v, long orderId);
}
