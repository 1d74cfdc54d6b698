package ro.velverex.android.jalriria.core.reversegeocoding;

import android.location.Address;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the reverse geocoders share: one HTTP client, a blocking GET (the map screen calls the
 * geocoders on a worker thread) and an empty Address at the asked position.
 */
final class GeocoderHttp {

    /**
     * Connect and read each give up after 10 s, so a slow provider fails with an IOException
     * instead of holding the worker thread.
     */
    private static final int TIMEOUT_SECONDS = 10;

    private static OkHttpClient client;

    private GeocoderHttp() {
    }

    /**
     * Synchronized so that two worker threads asking at once share one client instead of building
     * two.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Null for an empty or malformed URL, which means the provider is not configured.
     */
    static HttpUrl.Builder urlBuilder(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        HttpUrl parsed = HttpUrl.parse(url.trim());
        return parsed == null ? null : parsed.newBuilder();
    }

    /**
     * The body of a 2xx answer; any other status is an IOException.
     */
    static String get(HttpUrl url) throws IOException {
        // execute blocks. On the main thread Android would throw NetworkOnMainThreadException.
        Response response = client().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " from " + url.host());
            }
            return response.body().string();
        } finally {
            // Closing in finally releases the connection on every path, including the thrown
            // IOException.
            response.close();
        }
    }

    static Address newAddress(String locale, double latitude, double longitude) {
        // A language such as "ro" becomes new Locale("ro"), while null falls back to the device
        // default.
        Address address = new Address(locale == null ? Locale.getDefault() : new Locale(locale));
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /**
     * JSON strings read with optString come back as "" when missing; the Address fields stay null
     * instead.
     */
    static String orNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
