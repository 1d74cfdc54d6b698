package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.Defines;

/** The app's phone validation service against the backend stand-in, at the host Defines names. */
@RunWith(RobolectricTestRunner.class)
public class ValidatePhoneServiceTest {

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
    public void onlyTheCodeSentBySmsValidatesTheNumber() throws Exception {
        ValidatePhoneService service = new Retrofit.Builder().baseUrl(Defines.WEBSERVICE() + "webservice2/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ValidatePhoneService.class);
        HashMap<String, Object> request = new HashMap<>();
        request.put("tel", "+40722123456");
        assertEquals(0, service.getCode(request).execute().body().getError());

        String code = null;
        for (String line : Files.readAllLines(Paths.get("target/backend-replacement.log"))) {
            code = line.startsWith("SMS to +40722123456: ") ? line.substring(21) : code;
        }
        request.put("code", code.equals("0000") ? "0001" : "0000");
        assertNotEquals(0, service.validateCode(request).execute().body().getError());
        request.put("code", code);
        assertEquals(0, service.validateCode(request).execute().body().getError());
    }
}
