/*
 * Signs a user in on a local BackendServer, has a ride completed there, and rates that ride on the
 * rating screen. Each rating waits until the request log shows one more rateOrder line than before
 * the save button was pressed. The tests then check the locally stored rating, the server's driver
 * list, or how the screen shows the payment.
 */
package ro.velverex.android.jalriria.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.laidOut;
import static ro.velverex.android.jalriria.Shown.shown;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.LoginSyncRequest;
import ro.velverex.android.jalriria.api_mvp.services.LoginService;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.features.shared.order_history.Ride;
import ro.velverex.android.jalriria.features.shared.sign_up.SignupContract;
import ro.velverex.android.jalriria.features.shared.sign_up.SignupDataRepository;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.OrderDetails;
import ro.velverex.android.jalriria.utils.OrderUtils;

/** Rating the driver after a ride the backend stand-in handled, from the rating screen. */
@RunWith(RobolectricTestRunner.class)
public class InstantRatingActivityTest {

    /**
     * Shared by every test of the class; set in startBackend and stopped in stopBackend.
     */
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
    public void fiveStarsAndFavouriteReachTheBackendsDriverList() throws Exception {
        Ride.signIn("rating@example.com");
        OrderDetails order = Ride.ride(new JSONObject().put("method", "cash"));
        rate(order, 5, true);
        // getOrderRating answers -1 while no rating is stored for the order, so the wait ends once
        // the saved rating has been written locally.
        Ride.waitFor(() -> OrderUtils.getOrderRating(RuntimeEnvironment.getApplication(), order.getServerId()) != -1);

        assertEquals(5, OrderUtils.getOrderRating(RuntimeEnvironment.getApplication(), order.getServerId()));
        List<Driver> drivers = ServiceGenerator.createUserService(LoginService.class)
                .loginSync(RequestGenerator.createRequest(LoginSyncRequest.class).buildMap()).execute().body().getDrivers();
        // The rated driver must come first in the server's list, with the preference that the
        // favourite press set.
        assertEquals(order.getDriver().getUid(), drivers.get(0).getUid());
        assertEquals("favourite", drivers.get(0).getPreference());
    }

    @Test
    public void aRatingTheBackendRefusesIsNotStored() throws Exception {
        Ride.signIn("refused@example.com");
        OrderDetails order = Ride.ride(new JSONObject().put("method", "cash"));
        // Shifting the server id by 500 gives an order id that the ride did not create. No event
        // marks the refusal, so after the rating is sent the test waits half a second before
        // checking that nothing is stored under that id.
        order.setServerId(order.getServerId() + 500);
        rate(order, 4, false);
        long until = System.currentTimeMillis() + 500;
        Ride.waitFor(() -> System.currentTimeMillis() > until);

        assertEquals(-1, OrderUtils.getOrderRating(RuntimeEnvironment.getApplication(), order.getServerId()));
    }

    @Test
    public void aCardRideAndAGoCashRideShowHowTheyWerePaidAndTheTotal() throws Exception {
        Ride.signIn("card-rating@example.com");
        String card = Ride.addCard();
        // A sync login with a listener that overrides nothing pulls the new card into the
        // repository; the wait ends once getCard finds it by its numeric id.
        new SignupDataRepository().doSyncLogin(new SignupContract.DataRepositorySyncLoginListener() { });
        Ride.waitFor(() -> DataRepository.getInstance().getCard(Integer.parseInt(card)) != null);
        OrderDetails byCard = Ride.ride(new JSONObject().put("method", "card").put("card_id", card));
        OrderDetails goInCash = Ride.ride("clever_go", new JSONObject().put("method", "cash"));

        // A card ride's title is the card's number and a cash ride's title is the cash label in
        // upper case; each shows the order's total string as the amount.
        assertPaymentShown(open(byCard), DataRepository.getInstance().getCard(Integer.parseInt(card)).getCardNr(), byCard.getTotalString());
        assertPaymentShown(open(goInCash), RuntimeEnvironment.getApplication().getString(R.string.text_cash_payment).toUpperCase(), goInCash.getTotalString());
    }

    private static void assertPaymentShown(InstantRatingActivity_ activity, String title, String total) {
        // laidOut idles the looper so the views are measured and placed before shown checks their
        // area.
        laidOut(activity.getWindow().getDecorView());
        assertEquals(title, shown((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(total, shown((TextView) activity.findViewById(R.id.tvAmount)).getText().toString());
    }

    private static InstantRatingActivity_ open(OrderDetails order) {
        // The order reaches the screen as the lastOrderDetails extra of the intent, and setup then
        // takes a new instance up to a shown window.
        return ActivityController.of(new InstantRatingActivity_(),
                InstantRatingActivity_.intent(RuntimeEnvironment.getApplication()).lastOrderDetails(order).get()).setup().get();
    }

    private static void rate(OrderDetails order, int stars, boolean favourite) throws Exception {
        InstantRatingActivity_ activity = open(order);
        ((RatingBar) activity.findViewById(R.id.instantRatingBar)).setRating(stars);
        // Lets work posted by the rating change run before the favourite control is checked as
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        if (favourite) {
            shown(activity.findViewById(R.id.addDriverToFavouriteView)).performClick();
        }
        ((EditText) activity.findViewById(R.id.instantRatingOptionalFeedback)).setText("Smooth ride");
        // The count is taken before the save, so the wait below ends on this save's request and
        // not on an earlier one.
        long answered = rateOrderAnswers();
        shown(activity.findViewById(R.id.saveInstantRatingButton)).performClick();
        Ride.waitFor(() -> rateOrderAnswers() > answered);
    }

    private static long rateOrderAnswers() {
        // Counts the rateOrder lines in the request log at this path, and try-with-resources
        // closes the stream. A missing or unreadable file counts as zero, so the wait keeps
        // polling.
        try (Stream<String> lines = Files.lines(Paths.get("target/backend-replacement.log"))) {
            return lines.filter(line -> line.startsWith("GET /webservice2/rateOrder.php")).count();
        } catch (IOException e) {
            return 0;
        }
    }
}
