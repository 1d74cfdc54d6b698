package ro.velverex.android.jalriria.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.ApiCallback;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.response.LoginResponse;
import ro.velverex.android.jalriria.api_mvp.services.LoginService;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.core.Defines;
import ro.velverex.android.jalriria.utils.PaymentApiManager;

/** The payment methods screen against the backend stand-in, for an account holding one card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugApplication.class)
public class PaymentMethodsActivityTest {

    private static BackendServer backend;
    private static int accounts;
    private JsonObject methods;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0, 0);
        backend.pointAppHere();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signInWithACard() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        DataRepository repository = DataRepository.getInstance();
        repository.initData(RuntimeEnvironment.getApplication());
        LoginService service = ServiceGenerator.createUserService(LoginService.class);
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("email", "ana" + (++accounts) + "@example.com");
        fields.put("pass", "secret1");
        fields.put("first_name", "Ana");
        fields.put("last_name", "Pop");
        service.doCreateAccount(fields).execute();
        LoginResponse login = service.login(fields).execute().body();
        repository.account_id = String.valueOf(login.getAccid());
        repository.login_token = login.getToken();
        repository.loggedIN = true;
        HttpURLConnection connection = (HttpURLConnection) new URL(Defines.PAYMENT_URL()).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("action=save&cardno=4111111111111111&cardname=Ana+Pop&expires=12/39&cvc=123&account_id="
                    + repository.account_id + "&token=" + URLEncoder.encode(repository.login_token, "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private ViewGroup openList() throws InterruptedException {
        PaymentMethodsActivity_ activity = Robolectric.buildActivity(PaymentMethodsActivity_.class).setup().get();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.paymentMethodsList);
        for (int i = 0; i < 50 && list.getChildCount() < 2; i++) {
            idle();
        }
        return list;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listsCashAndTheCardOfTheAccount() throws Exception {
        ViewGroup list = openList();

        assertEquals(2, list.getChildCount());
        assertEquals("1111", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString().trim());
    }

    @Test
    public void tappingCashMakesItTheAccountsDefault() throws Exception {
        ViewGroup list = openList();
        list.getChildAt(0).performClick();
        for (int i = 0; i < 10; i++) {
            idle();
        }
        PaymentApiManager.getPaymentMethods(new ApiCallback<JsonObject>() {
            @Override
            public void onFailure(Error error) {
            }

            @Override
            public void onSuccess(JsonObject data) {
                methods = data;
            }
        });
        for (int i = 0; i < 50 && methods == null; i++) {
            idle();
        }

        assertEquals("cash", DataRepository.getInstance().defaultPaymentMethod);
        assertEquals("cash", methods.get("default_payment_method").getAsString());
    }
}
