/*
 * Feeds SecureWebViewClient the WebView callbacks of two page loads by hand: the first gets a
 * certificate error, the second loads cleanly. It checks three things: the error cancels the
 * handler and raises onPreventedLoading, the failed page's finish reports no load, and the clean
 * page does report one.
 */
package ro.velverex.android.jalriria.utils.webview_ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SecureWebViewClientTest {

    @Test
    public void aCertificateErrorStopsTheLoadAndThePageDoesNotCountAsLoaded() {
        final List<String> events = new ArrayList<>();
        SecureWebViewClient client = new SecureWebViewClient(RuntimeEnvironment.getApplication());
        client.setOnLoaderListener(new SecureWebViewClient.OnResultListener() {
            @Override
            public void onLoaded(String url) {
                events.add("loaded " + url);
            }

            @Override
            public void onPreventedLoading(String reason) {
                events.add("prevented");
            }
        });
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // SslErrorHandler has no public constructor, so Robolectric's reflection helper builds one
        // whose cancel call the shadow can record.
        SslErrorHandler handler = ReflectionHelpers.callConstructor(SslErrorHandler.class);

        client.onPageStarted(view, "https://bad.example/", null);
        // An untrusted-certificate error carrying no certificate object.
        client.onReceivedSslError(view, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://bad.example/"));
        client.onPageFinished(view, "https://bad.example/");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(handler).wasCancelCalled());

        client.onPageStarted(view, "https://good.example/", null);
        client.onPageFinished(view, "https://good.example/");
        // Exactly these two events in this order, so the bad page's onPageFinished produced no
        // onLoaded.
        assertEquals("[prevented, loaded https://good.example/]", events.toString());
    }
}
