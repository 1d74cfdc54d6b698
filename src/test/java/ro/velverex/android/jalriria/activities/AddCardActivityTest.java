package ro.velverex.android.jalriria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.core.Defines;
import ro.velverex.android.jalriria.widgets.WebViewJavascriptInterface;

/** The add card page is opened for the signed-in account, and its "card saved" call returns RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugApplication.class)
public class AddCardActivityTest {

    @Test
    public void opensTheCardPageForTheAccountAndReturnsOnceTheCardIsSaved() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        DataRepository.getInstance().initData(RuntimeEnvironment.getApplication());
        DataRepository.getInstance().account_id = "17";
        AddCardActivity_ activity = Robolectric.buildActivity(AddCardActivity_.class).setup().get();

        String url = shadowOf((WebView) activity.findViewById(R.id.webViewTaxiDir)).getLastLoadedUrl();
        assertTrue(url.startsWith(Defines.PAYMENT_URL() + "?"));
        assertTrue(url.contains("account_id=17"));

        new WebViewJavascriptInterface(activity, activity, activity.getIntent()).goBackToPaymentMethods();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
