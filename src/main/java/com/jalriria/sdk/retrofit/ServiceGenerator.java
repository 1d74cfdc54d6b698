/*
 * Creates Retrofit service proxies for three places web services that share one static builder and
 * one Retrofit instance. Each create method rebuilds that instance only when its base URL differs
 * from the one last built. Alternating between services therefore rebuilds on every call, while
 * repeated calls to one service reuse the same instance. Base URLs come from system properties
 * with built-in defaults.
 */
package com.jalriria.sdk.retrofit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ServiceGenerator {

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static Retrofit.Builder builder;
    private static Retrofit retrofit;

    // Base URL of the currently built Retrofit instance; it is rebuilt only when this changes
    private static String lastWebservice = "";
    private static final String GOOGLE_PLACES_WEBSERVICE = System.getProperty("jalriria.google_places", "https://maps.googleapis.com");
    private static final String PELIAS_WEBSERVICE = System.getProperty("jalriria.pelias", "https://geocoder.example");
    private static final String FOURSQUARE_WEBSERVICE = System.getProperty("jalriria.foursquare", "https://api.foursquare.com");

    public static <S> S createGooglePlacesRetrofit(Class<S> clazz) {
        if (!lastWebservice.equals(GOOGLE_PLACES_WEBSERVICE)) {
            // Reuses a builder kept from earlier calls or from setupBuilder, and otherwise falls
            // back to a new builder from RetrofitBuilderGenerator.
            builder = builder != null ? builder : RetrofitBuilderGenerator.getBuilder();

            if (httpClient.interceptors().isEmpty()) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // NONE level keeps the request URLs, with their key, and the bodies out of the log.
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
                // A logging interceptor is added only the first time this service becomes current.
                httpClient.addInterceptor(logging);
            }

            // Sets the client on the shared builder, so Pelias and Foursquare instances built
            // afterwards use it as well.
            builder.client(httpClient.build());
            builder.baseUrl(GOOGLE_PLACES_WEBSERVICE);

            retrofit = builder.build();
            lastWebservice = GOOGLE_PLACES_WEBSERVICE;
        }

        return retrofit.create(clazz);
    }

    public static <S> S createPeliasRetrofit(Class<S> clazz) {
        if (!lastWebservice.equals(PELIAS_WEBSERVICE)) {
            builder = builder != null ? builder : RetrofitBuilderGenerator.getBuilder();
            builder.baseUrl(PELIAS_WEBSERVICE);

            retrofit = builder.build();
            lastWebservice = PELIAS_WEBSERVICE;
        }

        return retrofit.create(clazz);
    }

    public static <S> S createFoursquareRetrofit(Class<S> clazz) {
        if (!lastWebservice.equals(FOURSQUARE_WEBSERVICE)) {
            builder = builder != null ? builder : RetrofitBuilderGenerator.getBuilder();
            builder.baseUrl(FOURSQUARE_WEBSERVICE);

            retrofit = builder.build();
            lastWebservice = FOURSQUARE_WEBSERVICE;
        }

        return retrofit.create(clazz);
    }

    public static void setupBuilder(Retrofit.Builder b) {
        // lastWebservice is not reset, so the new builder takes effect only at the next switch of
        // service; for example, after a Google call, another Google call still reuses the old
        // instance.
        builder = b;
    }
}
