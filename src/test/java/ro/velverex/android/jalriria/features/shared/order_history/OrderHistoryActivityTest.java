package ro.velverex.android.jalriria.features.shared.order_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.features.shared.feedback.FeedbackActivity;
import ro.velverex.android.jalriria.features.shared.order_history.empty_state.OrderHistoryEmptyStateFragment;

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
        OrderHistoryActivity activity = openDetailsOfARide("history@example.com");
        String receipt = texts(activity.findViewById(R.id.receipt_view));
        assertTrue(receipt, receipt.contains("Trip | 10.0 RON") && receipt.contains("Service fee | 1.0 RON") && receipt.contains("11.0 RON"));
    }

    @Test
    public void theInvoiceAnswersWithTheBackendsMessage() throws Exception {
        OrderHistoryActivity activity = openDetailsOfARide("invoice@example.com");
        activity.findViewById(R.id.invoice).performClick();
        Ride.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The invoice was sent to invoice@example.com.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aReportedProblemIsStoredByTheBackend() throws Exception {
        OrderHistoryActivity activity = openDetailsOfARide("report@example.com");
        activity.findViewById(R.id.report).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.input)).setText("I left my umbrella in the car");
        feedback.findViewById(R.id.send).performClick();
        Ride.waitFor(feedback::isFinishing);
        String log = new String(Files.readAllBytes(Paths.get("target/backend-replacement.log")), StandardCharsets.UTF_8);
        assertTrue(log.contains("\"order_id\":\"" + DataRepository.getInstance().order_id + "\",\"comment\":\"I left my umbrella in the car\""));
    }

    @Test
    public void anAccountWithNoOrdersSeesTheEmptyState() throws Exception {
        Ride.signIn("empty@example.com");
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        Ride.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OrderHistoryEmptyStateFragment);
    }

    private static OrderHistoryActivity openDetailsOfARide(String email) throws Exception {
        Ride.signIn(email);
        Ride.ride(new JSONObject().put("method", "card").put("card_id", Ride.addCard()));
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        Ride.waitFor(() -> activity.findViewById(R.id.date_time) != null);
        assertTrue(texts(activity.findViewById(R.id.fragment_container)).contains("Merchants Street 3"));
        ((View) activity.findViewById(R.id.date_time).getParent()).performClick();
        Ride.waitFor(() -> activity.findViewById(R.id.receipt_view) != null);
        return activity;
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
