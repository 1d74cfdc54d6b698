/*
 * Drives the order history screen under Robolectric against one BackendServer, started before the
 * first test and stopped after the last. Most tests go through openDetailsOfARide, which signs up
 * a fresh account, completes a card-paid ride through Ride, opens OrderHistoryActivity, checks
 * that the list shows the pickup street and clicks the row to reach the details fragment. Each
 * test then works one action of the details screen: the receipt, the invoice, re-rating, a problem
 * report, or the empty state of an account that has no rides. Asynchronous answers are awaited
 * with Ride.waitFor, which runs the main looper between polls.
 */
package ro.velverex.android.jalriria.features.shared.order_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;


import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.InstantRatingActivity_;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.features.shared.feedback.FeedbackActivity;
import ro.velverex.android.jalriria.features.shared.order_history.empty_state.OrderHistoryEmptyStateFragment;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivity;
import ro.velverex.android.jalriria.features.shared.profile.profile.ProfileContract;
import ro.velverex.android.jalriria.features.shared.profile.profile.ProfileDataRepository;
import ro.velverex.android.jalriria.model.HistoryItem;

/** Order history from its screen, against the rides the backend stand-in handled. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {

    /**
     * Static because the JUnit class hooks are static, so every test shares this one server; each
     * test passes its own e-mail, so each signs up a separate account on it.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class, before any sign-in or ride request in the tests is sent.
        backend = BackendServer.start(0, 0);
        backend.pointAppHere();
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once after all tests of the class have finished.
        backend.stop();
    }

    @Test
    public void theRideIsListedAndItsDetailsShowTheReceipt() throws Exception {
        OrderHistoryActivity activity = openDetailsOfARide("history@example.com");
        // texts joins every visible TextView with " | ", so a label view followed by its amount
        // view reads as "Trip | 10.0 RON".
        String receipt = texts(activity.findViewById(R.id.receipt_view));
        // The total is the trip plus the fee: 10.0 + 1.0 = 11.0 RON. The whole receipt text is the
        // failure message, so a mismatch shows what the screen held.
        assertTrue(receipt, receipt.contains("Trip | 10.0 RON") && receipt.contains("Service fee | 1.0 RON") && receipt.contains("11.0 RON"));
        // The details fragment gets the clicked ride as the parcelable argument "data", so the
        // ride's trip distance is read from there, not from the screen.
        HistoryItem ride = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getArguments().getParcelable("data");
        assertEquals(250, ride.getData().getOrder().getTripDistance());
    }

    @Test
    public void theInvoiceAnswersWithTheBackendsMessage() throws Exception {
        OrderHistoryActivity activity = openDetailsOfARide("invoice@example.com");
        // Scrolled into view first, so the click lands on a view that is actually on screen, as a
        // user's click would.
        shown(scrolledTo(activity.findViewById(R.id.invoice))).performClick();
        // The backend answers the invoice request asynchronously, so the test waits until a dialog
        // exists.
        Ride.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The message names the e-mail address the account signed up with.
        assertEquals("The invoice was sent to invoice@example.com.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aLoggedOutUserAskingForTheInvoiceIsSentToTheProfileScreen() throws Exception {
        OrderHistoryActivity activity = openDetailsOfARide("loggedout@example.com");
        // Logs out after the details are already open, so the screen was built for a signed-in
        // user but the invoice click meets a logged-out state. The listener is empty because
        // nothing waits on it.
        new ProfileDataRepository().logout(new ProfileContract.DataRepositoryVoidListener() {
            @Override
            public void onSuccess() {
            }
        });
        shown(scrolledTo(activity.findViewById(R.id.invoice))).performClick();
        // Runs posted work so the dialog exists before its button is read.
        shadowOf(Looper.getMainLooper()).idle();
        shown(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        Ride.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRideRatedAgainFromItsDetailsKeepsTheNewStars() throws Exception {
        OrderHistoryActivity activity = openDetailsOfARide("rerate@example.com");
        RatingBar stars = activity.findViewById(R.id.rating_bar);
        // Calling the listener with fromUser true acts like a user touching 3 stars, which starts
        // the rating screen.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 3, true);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The rating screen is built from the intent the star change started, and it should
        // already show the 3 stars.
        InstantRatingActivity_ rating = Robolectric.buildActivity(InstantRatingActivity_.class, opened).setup().get();
        assertEquals(3, ((RatingBar) rating.findViewById(R.id.instantRatingBar)).getRating(), 0);
        // Only log text after this length is searched below, so a rateOrder entry written earlier
        // in the run can't end the wait.
        int logged = Ride.serverLog().length();
        shown(scrolledTo(rating.findViewById(R.id.saveInstantRatingButton))).performClick();
        // Robolectric doesn't pass a result between separately built activities, so the rating
        // screen's result is handed to the history screen by hand.
        shadowOf(activity).receiveResult(opened, shadowOf(rating).getResultCode(), shadowOf(rating).getResultIntent());
        Ride.waitFor(() -> Ride.serverLog().substring(logged).contains("rateOrder.php -> 200"));

        // After the server accepted the rating, the bar keeps 3 stars and is read-only.
        assertEquals(3, stars.getRating(), 0);
        assertTrue(stars.isIndicator());
    }

    @Test
    public void aReportedProblemIsStoredByTheBackend() throws Exception {
        OrderHistoryActivity activity = openDetailsOfARide("report@example.com");
        shown(scrolledTo(activity.findViewById(R.id.report))).performClick();
        // The feedback screen is built from the intent that the report click started.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.input)).setText("I left my umbrella in the car");
        shown(feedback.findViewById(R.id.send)).performClick();
        // The screen finishes once the send has completed, which is the signal that the request
        // went out.
        Ride.waitFor(feedback::isFinishing);
        // ride stored the order id in DataRepository, so the logged request must carry that id
        // followed by the typed comment, in that key order.
        assertTrue(Ride.serverLog().contains("\"order_id\":\"" + DataRepository.getInstance().order_id + "\",\"comment\":\"I left my umbrella in the car\""));
    }

    @Test
    public void anAccountWithNoOrdersSeesTheEmptyState() throws Exception {
        // No ride is made here, so the account has no orders.
        Ride.signIn("empty@example.com");
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        // The container is filled only after the history request answers, so the test waits for
        // any fragment first.
        Ride.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OrderHistoryEmptyStateFragment);
    }

    /**
     * Signs up the given account, ends one ride for it, opens the history and clicks its row;
     * returns with the receipt view present.
     */
    private static OrderHistoryActivity openDetailsOfARide(String email) throws Exception {
        Ride.signIn(email);
        Ride.ride(new JSONObject().put("method", "card").put("card_id", Ride.addCard()));
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        // date_time exists only once a ride row has been laid out.
        Ride.waitFor(() -> activity.findViewById(R.id.date_time) != null);
        // The pickup address that Ride sets ("Merchants Street" "3") must appear in the list.
        assertTrue(texts(activity.findViewById(R.id.fragment_container)).contains("Merchants Street 3"));
        // The click goes to the parent of date_time, the row that holds it.
        shown((View) activity.findViewById(R.id.date_time).getParent()).performClick();
        Ride.waitFor(() -> activity.findViewById(R.id.receipt_view) != null);
        return activity;
    }

    /** Scrolls the screen as a user does until the view is on it. */
    private static View scrolledTo(View view) {
        // Runs pending layout first so getWidth and getHeight are real sizes, not 0.
        shadowOf(Looper.getMainLooper()).idle();
        // The rectangle covers the whole view in its own coordinates; true asks for an immediate
        // scroll rather than an animated one.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Lets the scroll take effect before the caller clicks.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Depth-first walk that appends each visible TextView's text plus " | ". Views under a hidden
     * parent aren't shown, so a hidden subtree adds nothing. A row with "Trip" and "10.0 RON"
     * gives "Trip | 10.0 RON | ".
     */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            all.append(((TextView) view).getText()).append(" | ");
        }
        // The instanceof test in the loop condition makes a leaf view end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
