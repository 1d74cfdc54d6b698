package ro.velverex.android.jalriria.features.shared.order_history;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.backend.BackendServer;

/** Order history from its screen, against the rides the backend stand-in handled. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0, 0);
        backend.pointAppHere();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void theRideIsListedAndItsDetailsShowTheReceipt() throws Exception {
        Ride.signIn("history@example.com");
        Ride.ride(new JSONObject().put("method", "card").put("card_id", Ride.addCard()));
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        Ride.waitFor(() -> activity.findViewById(R.id.date_time) != null);
        assertTrue(texts(activity.findViewById(R.id.fragment_container)).contains("Merchants Street 3"));

        ((View) activity.findViewById(R.id.date_time).getParent()).performClick();
        Ride.waitFor(() -> activity.findViewById(R.id.receipt_view) != null);
        String receipt = texts(activity.findViewById(R.id.receipt_view));
        assertTrue(receipt, receipt.contains("Trip | 10.0 RON") && receipt.contains("Service fee | 1.0 RON") && receipt.contains("11.0 RON"));
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            all.append(((TextView) view).getText()).append(" | ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
