package ro.velverex.android.jalriria.utils.webview_ssl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.driver.features.webviews.securewebviews.WebConfig;

/**
 * A WebView client that loads the page's https GET requests itself, through the certificate-pinned
 * client of {@link WebConfig}, and refuses a page whose server does not match its pin or whose
 * certificate is not valid. The {@link OnResultListener} hears of every page loaded and of every
 * load refused.
 */
public class SecureWebViewClient extends WebViewClient {

    public interface OnResultListener {
        void onLoaded(String url);

        void onPreventedLoading(String reason);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient pinnedClient;
    private OnResultListener onLoaderListener;
    /**
     * Set when a request of the current page was refused; the page then does not count as loaded.
     */
    private volatile boolean prevented;

    public SecureWebViewClient(Context context) {
        this.context = context;
    }

    public OnResultListener getOnLoaderListener() {
        return onLoaderListener;
    }

    public void setOnLoaderListener(OnResultListener onLoaderListener) {
        this.onLoaderListener = onLoaderListener;
    }

    /**
     * Built on first use from a WebView worker thread. It is synchronized so that concurrent
     * requests share one client.
     */
    private synchronized OkHttpClient pinnedClient() {
        if (pinnedClient == null) {
            pinnedClient = WebConfig.INSTANCE.createSecureOkHttpClient();
        }
        return pinnedClient;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Every new page starts unrefused, so a refusal on the previous page cannot hide this
        // page's load.
        prevented = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A page with any refused request reaches the listener only through onPreventedLoading,
        // never as loaded.
        if (!prevented && onLoaderListener != null) {
            onLoaderListener.onLoaded(url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels the load, so a page with an invalid certificate is never shown.
        handler.cancel();
        prevent(error.toString());
    }

    /**
     * Runs on a WebView worker thread. Requests other than https GET (which could not be sent
     * again with their body) are left to the WebView.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        // Returning null lets the WebView load the request itself, outside the pinned client.
        if (!"GET".equalsIgnoreCase(request.getMethod()) || !"https".equalsIgnoreCase(url.getScheme())) {
            return null;
        }
        Request.Builder pinnedRequest = new Request.Builder().url(url.toString());
        if (request.getRequestHeaders() != null) {
            // Without these conditional headers the server sends the full body instead of a 304,
            // whose empty body the WebView would take as the page.
            pinnedRequest.headers(Headers.of(request.getRequestHeaders()).newBuilder()
                    .removeAll("If-None-Match").removeAll("If-Modified-Since").build());
        }
        try {
            // execute blocks this worker thread until the response arrives.
            return toWebResponse(pinnedClient().newCall(pinnedRequest.build()).execute());
        } catch (SSLPeerUnverifiedException e) {
            // A pin mismatch: the page gets a short error text instead of the content.
            prevent(e.getMessage());
            return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(
                    ("<html><body><h3>" + context.getString(R.string.ssl_error) + "</h3></body></html>").getBytes()));
        } catch (IOException e) {
            // Not reachable through the pinned client: answered with an error, not loaded by the WebView.
            return new WebResourceResponse("text/plain", "utf-8", 502, "Bad Gateway",
                    new HashMap<String, String>(), new ByteArrayInputStream(new byte[0]));
        }
    }

    private static WebResourceResponse toWebResponse(Response response) {
        ResponseBody body = response.body();
        MediaType type = body != null ? body.contentType() : null;
        // A body without a content type is handed over as HTML.
        String mimeType = type != null ? type.type() + "/" + type.subtype() : "text/html";
        Charset charset = type != null ? type.charset() : null;
        Map<String, String> headers = new HashMap<>();
        // Repeated headers are joined with ", " because WebResourceResponse takes one value per
        // name.
        for (Map.Entry<String, List<String>> header : response.headers().toMultimap().entrySet()) {
            headers.put(header.getKey(), TextUtils.join(", ", header.getValue()));
        }
        // WebResourceResponse rejects an empty reason phrase, and OkHttp gives one for HTTP/2
        // responses, so "OK" is used.
        String reason = response.message().isEmpty() ? "OK" : response.message();
        return new WebResourceResponse(mimeType, charset != null ? charset.name() : null,
                response.code(), reason, headers, body != null ? body.byteStream() : new ByteArrayInputStream(new byte[0]));
    }

    private void prevent(final String reason) {
        // Set on the worker thread before the post. Being volatile, it is seen by onPageFinished
        // on the main thread.
        prevented = true;
        // The listener is always called on the main thread, even though the refusal may come from
        // a worker thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onLoaderListener != null) {
                    onLoaderListener.onPreventedLoading(reason);
                }
            }
        });
    }
}
