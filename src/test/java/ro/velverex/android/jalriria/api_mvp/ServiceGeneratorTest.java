/*
 * Runs the app's services, built by ServiceGenerator with bodies from RequestGenerator, against
 * one BackendServer that is started before any test and stopped after all of them. Each test calls
 * execute() synchronously and reads fields of body(). The three tests cover account creation
 * followed by login, the SMS validation-code round trip, and the startup settings list.
 */
package ro.velverex.android.jalriria.api_mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ro.velverex.android.jalriria.api_mvp.requests.LoginRequest;
import ro.velverex.android.jalriria.api_mvp.requests.StartupSettingsRequest;
import ro.velverex.android.jalriria.api_mvp.requests.ValidationCodeRequest;
import ro.velverex.android.jalriria.api_mvp.response.LoginResponse;
import ro.velverex.android.jalriria.api_mvp.response.StartupSettingsResponse;
import ro.velverex.android.jalriria.api_mvp.services.LoginService;
import ro.velverex.android.jalriria.api_mvp.services.SettingsService;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.features.shared.validate_phone_number.ValidatePhoneService;

/** The app's own requests, through its ServiceGenerator, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceGeneratorTest {

    /**
     * Static, so the one server answers every test of the class.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // pointAppHere runs once here, before any test builds a service through ServiceGenerator.
        backend = BackendServer.start(0, 0);
        backend.pointAppHere();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aNewAccountLogsInWithItsPasswordOnly() throws Exception {
        LoginService service = ServiceGenerator.createUserService(LoginService.class);
        // One map serves both calls: account creation with the name fields added to it, and then
        // login with those fields still present.
        HashMap<String, Object> account = RequestGenerator.createRequest(LoginRequest.class).setEmail("ana@example.com").setPass("secret1").buildMap();
        account.put("first_name", "Ana");
        account.put("last_name", "Pop");
        // A getError of 0 counts as success, and the other tests here check it the same way.
        assertEquals(0, service.doCreateAccount(account).execute().body().getError());

        LoginResponse login = service.login(account).execute().body();
        // Per these assertions, getLogin is 1 for accepted credentials and 0 for refused ones, and
        // an accepted login must carry a non-empty token.
        assertEquals(1, login.getLogin());
        assertFalse(login.getToken().isEmpty());
        // The same email with a different password must be refused, so getLogin must be 0.
        HashMap<String, Object> wrong = RequestGenerator.createRequest(LoginRequest.class).setEmail("ana@example.com").setPass("secret2").buildMap();
        assertEquals(0, service.login(wrong).execute().body().getLogin());
    }

    @Test
    public void onlyTheCodeSentBySmsValidatesTheNumber() throws Exception {
        ValidatePhoneService service = ServiceGenerator.createService(ValidatePhoneService.class);
        // The prefix, local number and clean number are all set, and the clean form +40722123456
        // is the one matched in the log below.
        ValidationCodeRequest request = RequestGenerator.createRequest(ValidationCodeRequest.class)
                .setPrefix("+40").setLocalNumber("0722123456").setCleanNumber("+40722123456");
        assertEquals(0, service.getCode(request.buildMap()).execute().body().getError());

        // The code is taken from the server's log file, and the last matching line wins. The
        // prefix "SMS to +40722123456: " is 7 + 12 + 2 = 21 characters, so substring(21) leaves
        // just the code.
        String code = null;
        for (String line : Files.readAllLines(Paths.get("target/backend-replacement.log"))) {
            code = line.startsWith("SMS to +40722123456: ") ? line.substring(21) : code;
        }
        // The wrong code always differs from the real one: it is 0000, or 0001 when the real code
        // is 0000. The wrong code must be rejected before the real code is accepted.
        request.setCode(code.equals("0000") ? "0001" : "0000");
        assertNotEquals(0, service.validateCode(request.buildMap()).execute().body().getError());
        request.setCode(code);
        assertEquals(0, service.validateCode(request.buildMap()).execute().body().getError());
    }

    @Test
    public void startupSettingsListTheCompanies() throws Exception {
        // createUserService is used here, as for login, while the phone validation test uses
        // createService.
        SettingsService service = ServiceGenerator.createUserService(SettingsService.class);
        StartupSettingsResponse settings = service.getStartupSettings(RequestGenerator.createRequest(StartupSettingsRequest.class).buildMap())
                .execute().body();
        // Only the first city is checked, and it must list at least one company.
        assertFalse(settings.getCitiesObject().getCities().get(0).getCompanies().isEmpty());
    }
}
