/*
 * Prepares the state that the order history tests need. signIn creates and logs in an account
 * through the app's service interfaces, addCard posts a card to the payment URL, and ride places
 * an order over the raw order socket and answers packets until the trip ends, then stores the
 * order in the local history. The DataRepository singleton carries state between them: signIn
 * initialises it, addCard and ride read account_id and login_token from it, and ride sets
 * startAddress and order_id. So signIn has to run first. serverLog and waitFor let tests read the
 * server's log and wait on asynchronous work.
 */
package ro.velverex.android.jalriria.features.shared.order_history;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import hellojni.SocketCodec;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.LoginRequest;
import ro.velverex.android.jalriria.api_mvp.services.LoginService;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.features.shared.sign_up.SignupDataRepository;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.models.OrderDetails;
import ro.velverex.android.jalriria.utils.OrderUtils;

/**
 * Test set-up: a new account signed in as the app signs in, and a ride that the backend stand-in
 * handles on its order socket (pickup at a free car), ended once the car has driven one step
 * towards the destination and stored in the local history as MapActivity stores it at the end of a trip.
 */
public final class Ride {

    public static void signIn(String email) throws Exception {
        // A fixed ANDROID_ID is written before initData, so every test starts the repository with
        // the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        DataRepository.getInstance().initData(RuntimeEnvironment.getApplication());
        LoginService service = ServiceGenerator.createUserService(LoginService.class);
        // The one map serves both calls: the names are added for account creation, and the same
        // e-mail and password then log in.
        HashMap<String, Object> account = RequestGenerator.createRequest(LoginRequest.class).setEmail(email).setPass("secret1").buildMap();
        account.put("first_name", "Ana");
        account.put("last_name", "Pop");
        service.doCreateAccount(account).execute();
        // The login answer is stored through the sign-up repository, the same way the app stores
        // it after a sign-up.
        new SignupDataRepository().saveLoginDetails(service.login(account).execute().body());
    }

    /** Saves a card as the backend's add-card page does; answers its id. */
    public static String addCard() throws Exception {
        DataRepository repo = DataRepository.getInstance();
        // The URL comes from the system property jalriria.payment_url; if it is unset, new
        // URL(null) throws MalformedURLException.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("jalriria.payment_url")).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST.
        http.setDoOutput(true);
        http.getOutputStream().write(("action=save&cardno=4111111111111111&cardname=Ana+Pop&expires=12/40&cvc=123&account_id="
                + repo.account_id + "&token=" + repo.login_token).getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole response one token; the answer is JSON whose card
            // object holds the id.
            return new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("card").getString("id");
        }
    }

    /**
     * A null fleet type leaves the fleet choice to the backend.
     */
    public static OrderDetails ride(JSONObject payment) throws Exception {
        return ride(null, payment);
    }

    /** A ride in the fleet of that type (the backend's first fleet when null). */
    public static OrderDetails ride(String fleetType, JSONObject payment) throws Exception {
        // startAddress is set to the same pickup that the request sends, so the stored order and
        // the history list show "Merchants Street 3".
        DataRepository repo = DataRepository.getInstance();
        repo.startAddress = new OrderAddress();
        repo.startAddress.street = "Merchants Street";
        repo.startAddress.streetNo = "3";
        repo.startAddress.gps_lat = 44.43;
        repo.startAddress.gps_lng = 26.10;
        // Integer.getInteger returns null when jalriria.server_port is unset, and unboxing it then
        // throws NullPointerException.
        try (Socket socket = new Socket("127.0.0.1", Integer.getInteger("jalriria.server_port"))) {
            // putOpt leaves out fleet_type when it is null, so the request carries no fleet at
            // all.
            send(socket, new JSONObject().put("type", 1).put("account_id", Long.parseLong(repo.account_id)).put("auth_token", repo.login_token)
                    .put("company_id", 1).putOpt("fleet_type", fleetType).put("payment", payment)
                    .put("address", new JSONObject().put("lat", 44.43).put("lng", 26.10).put("street", "Merchants Street").put("street_no", "3"))
                    .put("destination", new JSONObject().put("lat", 44.4355).put("lng", 26.1010).put("street", "Academy Street").put("street_no", "14")));
            Driver driver = null;
            boolean inCar = false;
            // Reads frames until the server closes the stream. A type 3 packet brings the driver
            // and order id and is answered with a type 3 echo. The passenger_got_in_car event arms
            // inCar. The next type 4 packet then sends a type 10 request, and a type 10 packet
            // from the server ends the ride.
            for (JSONObject packet; (packet = receive(socket)) != null; ) {
                if (packet.getInt("type") == 3) {
                    driver = new Driver(packet);
                    repo.order_id = packet.getLong("order_id");
                    send(socket, new JSONObject().put("type", 3).put("order_id", repo.order_id).put("driver_uid", driver.getUid()));
                } else if ("passenger_got_in_car".equals(packet.optString("event"))) {
                    inCar = true;
                } else if (inCar && packet.getInt("type") == 4) {
                    // Cleared so that later type 4 packets don't send the type 10 request again.
                    inCar = false;
                    send(socket, new JSONObject().put("type", 10).put("order_id", repo.order_id));
                } else if (packet.getInt("type") == 10) {
                    // Uses the driver from the type 3 packet; it is null if no such packet came
                    // first.
                    OrderDetails order = new OrderDetails(driver);
                    order.setOrderState(OrderDetails.ORDER_STATE_ENDED);
                    order.setEndDate(System.currentTimeMillis());
                    // The type 10 packet carries the end-of-trip payment that the receipt shows.
                    order.setEndTripPaymentDetails(packet);
                    OrderUtils.addOrderToHistory(RuntimeEnvironment.getApplication(), order);
                    return order;
                }
            }
        }
        // Reached when the stream closes before a type 10 packet arrives.
        throw new AssertionError("the ride did not end");
    }

    /** What the backend stand-in has logged so far. */
    public static String serverLog() {
        try {
            // The path is relative to the working directory of the test run.
            return new String(Files.readAllBytes(Paths.get("target/backend-replacement.log")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 polls of 50 ms give at most 10 s. On timeout it returns without failing, and the
        // caller's assertion fails instead.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs any work that was posted by the change that ended the wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(Socket socket, JSONObject packet) throws Exception {
        OutputStream out = socket.getOutputStream();
        out.write(SocketCodec.encode(packet.toString()));
        out.flush();
    }

    private static JSONObject receive(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        StringBuilder frame = new StringBuilder();
        // A zero byte ends each frame. Each byte before it is appended as a char and the frame
        // text is decoded by SocketCodec into UTF-8 JSON.
        for (int c; (c = in.read()) != -1; ) {
            if (c == 0) {
                return new JSONObject(new String(SocketCodec.decode(frame.toString()), StandardCharsets.UTF_8));
            }
            frame.append((char) c);
        }
        // End of stream: any partial frame read so far is dropped.
        return null;
    }
}
