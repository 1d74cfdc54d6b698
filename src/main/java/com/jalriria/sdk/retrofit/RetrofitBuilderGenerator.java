package com.jalriria.sdk.retrofit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilderGenerator {

    /**
     * This builder is shared by every call; interceptors added to it stay for all later clients
     * built from it.
     */
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    public static Retrofit.Builder getBuilderWithInterceptor() {
        Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Logs full request and response bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The logging interceptor goes on a copy, so the shared builder stays without it and each
        // client logs a body once.
        builder.client(httpClient.build().newBuilder().addInterceptor(logging).build());

        return builder;
    }

    public static Retrofit.Builder getBuilder() {
        Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient.build());

        return builder;
    }
}
