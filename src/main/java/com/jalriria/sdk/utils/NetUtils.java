/*
 * Answers connectivity questions from the active network reported by ConnectivityManager and
 * builds a Retrofit client that maps JSON with Gson over an OkHttp client. When no
 * ConnectivityManager is available, both checks show a message dialog and return true.
 */
package com.jalriria.sdk.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetUtils {
    public static boolean checkInternetConnection(@NonNull Context ctx) {
        ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr == null) {
            UiUtils.showDialogWithMessage(ctx, "No connectivityManager found", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            return true;
        }
        // No active network gives false; a network that is still connecting counts as connected.
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        if (info != null) {
            return info.isConnectedOrConnecting();
        } else {
            return false;
        }
    }

    public static boolean checkWiFiStatus(Context ctx) {
        ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr == null) {
            UiUtils.showDialogWithMessage(ctx, "No connectivityManager found", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            return true;
        }
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        // True only when the active network is of type Wi-Fi; mobile data or no network give
        // false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static Retrofit provideRetrofit(String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // NONE level keeps request and response headers and bodies out of the log.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        // Retrofit requires the base URL to end with a slash and throws IllegalArgumentException
        // otherwise; the Gson converter maps JSON bodies to and from model classes.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
    }
}
